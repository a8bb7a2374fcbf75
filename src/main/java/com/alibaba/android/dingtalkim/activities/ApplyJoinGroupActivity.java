/*
 * Builds its layout in code: a title naming the group from the Intent's "conversation" extra, and
 * an Apply button. Tapping Apply returns RESULT_OK with the conversation id and inviter id to the
 * opener, then finishes.
 */
package com.alibaba.android.dingtalkim.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.wukong.im.Conversation;

import unnamed.R;

/**
 * Asks to join a group whose owner approves members: shows the group, and on "Apply" hands the
 * request (conversation id, inviter) back to the page that opened it.
 */
public class ApplyJoinGroupActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Conversation conversation = (Conversation) getIntent().getSerializableExtra("conversation");
        // When the opener passes no inviter this is 0, and the 0 is returned as it is.
        long inviterId = getIntent().getLongExtra("inviter_id", 0);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        // A missing conversation gives an empty title argument instead of throwing.
        title.setText(getString(R.string.dt_im_apply_join_group, conversation == null ? "" : conversation.title()));
        Button apply = new Button(this);
        apply.setText(R.string.dt_im_apply);
        // With no conversation the button stays disabled, so the click handler below never reads a
        // null conversation.
        apply.setEnabled(conversation != null);
        apply.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("conversation_id", conversation.conversationId())
                    .putExtra("inviter_id", inviterId));
            finish();
        });
        root.addView(title);
        root.addView(apply);
        setContentView(root);
    }
}
