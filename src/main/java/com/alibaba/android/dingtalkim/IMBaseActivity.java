/*
 * Gives IM screens tracking arguments built from an overridable page name and spm. It also holds
 * one progress dialog that cannot be cancelled, that shows at most once at a time, and that is
 * dismissed before the activity is destroyed.
 */
package com.alibaba.android.dingtalkim;

import android.app.ProgressDialog;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the IM screens: the page name and spm used by click tracking, and a loading dialog.
 */
public class IMBaseActivity extends DingtalkBaseActivity {
    private ProgressDialog loadingDialog;

    public String getPageName() {
        return getClass().getSimpleName();
    }

    public String getPageSpmCnt() {
        // Subclasses override this; by default "spm-cnt" is sent empty.
        return "";
    }

    /** The page's tracking arguments, sent with each click. */
    public Map<String, String> getPageArgs() {
        Map<String, String> args = new HashMap<>();
        args.put("page", getPageName());
        args.put("spm-cnt", getPageSpmCnt());
        return args;
    }

    public void showLoadingDialog() {
        // The dialog is created on the first call and reused afterwards.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        // Showing is skipped while finishing, and no second show happens while it is already up.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing runs before super.onDestroy so no showing dialog outlives the activity.
        dismissLoadingDialog();
        super.onDestroy();
    }
}
