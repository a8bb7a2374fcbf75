/*
 * Eager singleton for the home module's actions used by other modules; opening a conversation
 * casts the IM interface to IMInterfaceImpl and passes false as the last argument.
 */
package com.alibaba.dingtalk.launcherbase;

import android.app.Activity;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.impls.IMInterfaceImpl;

/**
 * The home module's entry points for other modules.
 */
public class MainModuleInterface {
    /**
     * Created when the class loads; getInstance always returns it.
     */
    private static final MainModuleInterface INSTANCE = new MainModuleInterface();

    public static MainModuleInterface getInstance() {
        return INSTANCE;
    }

    /** Opens the conversation by id from the home module. */
    public void openConversation(Activity activity, String cid) {
        ((IMInterfaceImpl) IMInterface.getInstance()).openConversationById(activity, cid, false);
    }
}
