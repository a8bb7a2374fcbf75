/*
 * Shows a three-item dialog for one message and acts on the chosen index. show dismisses any
 * earlier dialog first, so only the latest one is kept. Index 0 stamps a fresh seed on the
 * activity and broadcasts the reply locally, index 2 loads comments, and any other index copies
 * the message text.
 */
package com.alibaba.android.dingtalkim.activities;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import unnamed.MessageMenuParams;
import unnamed.R;

/**
 * A message's long-press menu: reply (told to the screen by broadcast, with the menu's seed),
 * copy, and the message's comments.
 */
public class MessageMenu {
    private final ChatMsgActivity activity;
    /**
     * Null until show is first called; isShowing and dismiss both allow for that.
     */
    private AlertDialog dialog;

    public MessageMenu(ChatMsgActivity activity) {
        this.activity = activity;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void show(Conversation conversation, Message message, MessageMenuParams params) {
        dismiss();
        // onItem chooses by index, so reply, copy and comments must stay at positions 0, 1 and 2.
        String[] items = {activity.getString(R.string.dt_im_menu_reply), activity.getString(R.string.dt_im_menu_copy),
                activity.getString(R.string.dt_im_menu_comments)};
        dialog = new AlertDialog.Builder(activity)
                .setItems(items, (d, which) -> onItem(which, message))
                .show();
    }

    private void onItem(int which, Message message) {
        MessageContent content = message.messageContent();
        // A message with no content copies an empty string.
        String text = content == null ? "" : content.text();
        if (which == 0) {
            // The seed is stored on the activity and put into the intent, so both hold the same
            // value.
            activity.menuSeed = System.nanoTime();
            Intent intent = new Intent(ChatMsgActivity.ACTION_REPLY);
            intent.putExtra("message", message);
            intent.putExtra("intent_key_menu_seed", activity.menuSeed);
            intent.putExtra("user_name", activity.nameOf(message));
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        } else if (which == 2) {
            activity.loadComments(message);
        } else {
            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText("message", text));
        }
    }
}
