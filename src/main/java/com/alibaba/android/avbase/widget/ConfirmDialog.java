/*
 * Builds a one-button AlertDialog: title and message are set as public fields, the button through
 * setPositiveButton, and build creates the dialog without showing it.
 */
package com.alibaba.android.avbase.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A dialog with a title, a message and one confirming button.
 */
public final class ConfirmDialog {
    private ConfirmDialog() {
    }

    public static final class Builder {
        private final Context context;
        public String title;
        public String message;
        /**
         * String resource id; stays 0 until setPositiveButton is called.
         */
        private int positiveText;
        private DialogInterface.OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
            this.positiveText = textRes;
            this.positiveListener = listener;
            return this;
        }

        /**
         * Each call makes a new AlertDialog from the current fields; the caller must still show
         * it.
         */
        public AlertDialog build() {
            return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                    .setPositiveButton(positiveText, positiveListener).create();
        }
    }
}
