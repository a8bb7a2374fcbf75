/*
 * Base activity for calendar screens: the home item finishes the screen, and permission results go
 * on to PermissionRequester after the framework's own handling. Subclasses may override the page
 * name, which defaults to the simple class name, and the spm counter.
 */
package com.alibaba.android.calendar.activity;

import android.app.Activity;
import android.view.MenuItem;

import unnamed.PermissionRequester;

/**
 * Base of the calendar's screens: page names for tracking, home closes the screen, and
 * permission results go to {@link PermissionRequester}.
 */
public abstract class CalendarBaseActivity extends Activity {

    public String getPageName() {
        return getClass().getSimpleName();
    }

    public String getPageSpmCnt() {
        // Empty by default; screens that have a tracking counter override it.
        return "";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionRequester.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
