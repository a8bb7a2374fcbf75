/*
 * Holder class that cannot be instantiated; its Builder is the platform AlertDialog.Builder with
 * no changes.
 */
package com.alibaba.android.dingtalkbase.widgets.appcompatdialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The app's alert dialog; built with {@link Builder}.
 */
public final class DDAppCompatAlertDialog {
    private DDAppCompatAlertDialog() {
    }

    public static class Builder extends AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
