/*
 * Abstract callback base for a load, with one success hook and one failure hook, both empty.
 */
package unnamed;

/**
 * Load listener with empty defaults; subclasses override what they need.
 */
public abstract class SimpleLoadListener {
    public void onLoadSuccess(Object result) {
    }

    public void onException(String code, String reason, Throwable cause) {
    }
}
