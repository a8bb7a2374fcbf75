// Stand-in for the mail client's screens (not part of the app): keeps the screens it is asked to
// open.
package com.alibaba.dingtalk.cmailbase.mail;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class MailInterface {
    private static final MailInterface INSTANCE = new MailInterface();
    public final List<String> opened = new ArrayList<>();

    public static MailInterface getInstance() {
        return INSTANCE;
    }

    public void openMailAccountSetting(Activity activity) {
        opened.add("account_setting");
    }
}
