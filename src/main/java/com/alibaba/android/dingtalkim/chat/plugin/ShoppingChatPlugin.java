/*
 * Only a holder for the listener interface; the private constructor prevents instances.
 */
package com.alibaba.android.dingtalkim.chat.plugin;

/** Holds the quick-reply click callback of the shop chat's toolbar. */
public final class ShoppingChatPlugin {
    private ShoppingChatPlugin() {
    }

    public interface OnQuickReplyMessageClickListener {
        void onClick();
    }
}
