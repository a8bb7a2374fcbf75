/*
 * Infers the soft keyboard from the layout's own height. onSizeChanged keeps the tallest height
 * seen so far as the keyboard-free height and treats the current shortfall from it as the keyboard
 * height. The keyboard counts as shown when that shortfall exceeds a quarter of the display
 * height. The listener hears every height change, and a show or hide only when that state flips.
 */
package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Tells its listener when the soft keyboard shows or hides, seen as the layout's height shrinking
 * or growing back by more than a quarter of the screen's height.
 */
public class KeyboardDetectionLinearLayout extends LinearLayout {
    private KeyboardListener keyboardListener;
    /**
     * Tallest height seen so far; it never decreases.
     */
    private int maxHeight;
    private boolean keyboardShown;

    public KeyboardDetectionLinearLayout(Context context) {
        super(context);
    }

    public void setKeyboardListener(KeyboardListener listener) {
        this.keyboardListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        maxHeight = Math.max(maxHeight, h);
        int keyboardHeight = maxHeight - h;
        // With a 2000 px display, a max of 1800 and a current height of 1200, the shortfall of 600
        // exceeds 500, so the keyboard is shown; at 1400, 400 does not, so it is hidden.
        boolean shown = keyboardHeight > getResources().getDisplayMetrics().heightPixels / 4;
        // The state is tracked even without a listener, so attaching one later does not fire a
        // stale show or hide.
        if (keyboardListener == null) {
            keyboardShown = shown;
            return;
        }
        keyboardListener.onKeyboardHeightChanged(keyboardHeight);
        if (shown != keyboardShown) {
            keyboardShown = shown;
            if (shown) {
                keyboardListener.onKeyboardShow();
            } else {
                keyboardListener.onKeyboardHide();
            }
        }
    }

    public interface KeyboardListener {
        void onKeyboardHeightChanged(int height);

        void onKeyboardShow();

        void onKeyboardHide();
    }
}
