/*
 * A notification behavior that adds nothing to the base NotificationBehavior for the event info it
 * is given.
 */
package unnamed;

/**
 * The view of a plain calendar notification.
 */
public class DefaultBehavior extends NotificationBehavior {
    public DefaultBehavior(FloatWindowParam2 info) {
        super(info);
    }
}
