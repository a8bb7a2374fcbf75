package com.alibaba.android.dingtalkbase;

import android.app.Activity;

/**
 * Base class of the app's activities.
 */
public class DingtalkBaseActivity extends Activity {
}
