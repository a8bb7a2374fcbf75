/*
 * Base for a permission request's outcome: subclasses must implement grant and override the empty
 * denial hooks only when they need to react.
 */
package unnamed;

/**
 * Result of a runtime permission request: grant() when granted; the denial callbacks do nothing
 * unless overridden.
 */
public abstract class PermissionCallback {
    public abstract void grant();

    public void onDenied() {
    }

    public void onNeverAsk() {
    }
}
