// Stand-in for the web/mini-app runtime (not part of the app): keeps the web pages it is asked
// to open and gives them back as the recent links.
package com.alibaba.dingtalk.runtimebase;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class LightAppRuntimeReverseInterface {
    private static final LightAppRuntimeReverseInterface INSTANCE = new LightAppRuntimeReverseInterface();
    public final List<String> opened = new ArrayList<>();

    public static LightAppRuntimeReverseInterface getInterfaceImpl() {
        return INSTANCE;
    }

    public void navToCommonWebView(Activity activity, Bundle bundle) {
        opened.add(bundle.getString("url"));
    }

    public String getRecentWebLinks() {
        return String.join(",", opened);
    }
}
