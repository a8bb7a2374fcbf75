/*
 * Hands the window parameters straight to NotificationBehavior and adds nothing of its own.
 */
package unnamed;

/**
 * The view of a reminder calendar notification.
 */
public class RemindBehavior extends NotificationBehavior {
    public RemindBehavior(FloatWindowParam2 info) {
        super(info);
    }
}
