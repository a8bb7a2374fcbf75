/*
 * Holds what the gesture overlay shows and runs a single listener synchronously after setType,
 * setShowing and each Value.set; total is a plain field that is only picked up by renders those
 * setters trigger.
 */
package unnamed;

/**
 * State of the gesture overlay: 0 brightness, 1 volume, 2 progress, 3 a tip; its values notify
 * the view that shows them.
 */
public final class AdjustIndicatorModel {
    public long total;
    public final Value<Long> progress = new Value<>();
    public final Value<String> tip = new Value<>();
    int type;
    boolean showing;
    /**
     * Only one listener is held; the view assigns it, and while it is null changes notify nobody.
     */
    Runnable listener;

    public final class Value<T> {
        private T value;

        public void set(T value) {
            this.value = value;
            changed();
        }

        public T get() {
            return value;
        }
    }

    public void setType(int type) {
        this.type = type;
        changed();
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
        changed();
    }

    public boolean isShowing() {
        return showing;
    }

    private void changed() {
        if (listener != null) {
            listener.run();
        }
    }
}
