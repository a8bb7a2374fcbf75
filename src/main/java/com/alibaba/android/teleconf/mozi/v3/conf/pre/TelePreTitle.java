/*
 * A header view that inflates its own layout when built and shows one line of text, either a title
 * passed in or a string formatted from a user's nick.
 */
package com.alibaba.android.teleconf.mozi.v3.conf.pre;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.teleconf.mozi.object.McsUserInfo;

import unnamed.R;

public class TelePreTitle extends FrameLayout {

    private TextView titleView;

    public TelePreTitle(Context context) {
        super(context);
        initView();
    }

    public TelePreTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TelePreTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the inflated views to this view, so the lookup below
        // finds the title text view.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tele_pre_title, this);

        titleView = findViewById(R.id.tele_pre_title);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setUser(McsUserInfo userInfo) {
        // A null user leaves whatever text is already shown.
        if (userInfo != null) {
            titleView.setText(getContext().getString(R.string.dt_conf_pre_join_video_conf_name, userInfo.getNick()));
        }
    }
}
