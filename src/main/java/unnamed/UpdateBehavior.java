/*
 * Passes the float-window info straight to NotificationBehavior and adds nothing of its own.
 */
package unnamed;

/**
 * The view of an updated calendar notification.
 */
public class UpdateBehavior extends NotificationBehavior {
    public UpdateBehavior(FloatWindowParam2 info) {
        super(info);
    }
}
