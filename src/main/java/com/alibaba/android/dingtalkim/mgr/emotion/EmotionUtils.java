/*
 * Copies the text into a SpannableStringBuilder and lets EmojiconEditText.addEmojis mark the emoji
 * at the given size, then returns the copy.
 */
package com.alibaba.android.dingtalkim.mgr.emotion;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.alibaba.android.dingtalkbase.widgets.views.emoji.EmojiconEditText;

/** Turns text into text whose emoji show as images. */
public final class EmotionUtils {
    private EmotionUtils() {
    }

    public static CharSequence getEmotionSpannable(Context context, CharSequence text, int size,
            boolean animated, boolean large) {
        // Null text gives null, not an empty spannable, so callers must check the result.
        if (text == null) {
            return null;
        }
        SpannableStringBuilder out = new SpannableStringBuilder(text);
        EmojiconEditText.addEmojis(context, out, size);
        return out;
    }
}
