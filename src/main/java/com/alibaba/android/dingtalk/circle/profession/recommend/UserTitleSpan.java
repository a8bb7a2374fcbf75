/*
 * An absolute-size span for user titles. When drawn, it also sets the text color from the
 * white_alpha_40 resource and turns off fake bold text.
 */
package com.alibaba.android.dingtalk.circle.profession.recommend;

import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;

import unnamed.AppHolder;
import unnamed.R;

public class UserTitleSpan extends AbsoluteSizeSpan {
    public UserTitleSpan(int size, boolean dip) {
        super(size, dip);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(AppHolder.getColor(R.color.white_alpha_40));
        ds.setFakeBoldText(false);
    }
}
