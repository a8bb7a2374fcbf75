/*
 * EditText that turns emoji into pictures after every edit. A watcher added in the constructor
 * runs addEmojis over the whole text, sized to the current text size, once each change is done.
 * Paste, copy and cut picks from the context menu are reported to a listener as Menu values before
 * the normal handling runs; other items get only the normal handling.
 */
package com.alibaba.android.dingtalkbase.widgets.views.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.alibaba.android.rimet.emoj.EmojIcons;

/**
 * An edit box that shows each emoji code point of its text as the emoji's image, and tells a
 * listener which context-menu item (cut, copy, paste) was chosen.
 */
public class EmojiconEditText extends EditText {
    private OnTextContextMenuClickListener contextMenuListener;

    public EmojiconEditText(Context context) {
        this(context, null);
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        // Both shorter constructors end in the three-argument one with the standard editTextStyle,
        // so every instance gets the watcher.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EmojiconEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addTextChangedListener(new EmojiWatcher());
    }

    public void setOnTextContextMenuClickListener(OnTextContextMenuClickListener listener) {
        contextMenuListener = listener;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (contextMenuListener != null) {
            if (id == android.R.id.paste) {
                contextMenuListener.onClick(OnTextContextMenuClickListener.Menu.PASTE);
            } else if (id == android.R.id.copy) {
                contextMenuListener.onClick(OnTextContextMenuClickListener.Menu.COPY);
            } else if (id == android.R.id.cut) {
                contextMenuListener.onClick(OnTextContextMenuClickListener.Menu.CUT);
            }
        }
        // The listener is told before the action runs and cannot cancel it; the super call's
        // result is always returned.
        return super.onTextContextMenuItem(id);
    }

    /** Puts an image span over each emoji of the text that has no span yet. */
    public static void addEmojis(Context context, Spannable text, int size) {
        int i = 0;
        while (i < text.length()) {
            // Steps by code point, so a surrogate pair such as U+1F600 is looked up as one
            // character and i advances by 2.
            int cp = Character.codePointAt(text, i);
            int len = Character.charCount(cp);
            int res = EmojIcons.getEmojiResource(cp);
            // A resource id of 0 means the code point is not an emoji. An existing ImageSpan over
            // the range is left in place, so rerunning after each edit adds no duplicates.
            if (res != 0 && text.getSpans(i, i + len, ImageSpan.class).length == 0) {
                Drawable d = context.getResources().getDrawable(res, null);
                // A square of size pixels: a 42 px text size gives a 42 by 42 image.
                d.setBounds(0, 0, size, size);
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the span.
                text.setSpan(new ImageSpan(d), i, i + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i += len;
        }
    }

    private final class EmojiWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Scans the whole text, not just the changed range, on every edit.
            addEmojis(getContext(), s, (int) getTextSize());
        }
    }
}
