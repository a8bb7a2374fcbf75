/*
 * Input bar bound to its children after inflation. onFinishInflate finds the send_message_et edit
 * box and the btn_voice_record button, and attaches a watcher that forwards every text change to
 * the listener. Voice mode swaps which of the two is visible. Methods that use editText or
 * voiceButton need inflation to have finished; until then these fields are null.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import unnamed.R;

/**
 * The chat's input bar: the message edit box, or the hold-to-talk button in voice mode. It
 * passes the box's text changes to its OnTextChangedListener.
 */
public class InputPanelView extends LinearLayout {
    private EditText editText;
    private View voiceButton;
    private boolean voiceMode;
    private OnTextChangedListener textChangedListener;

    public InputPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // If send_message_et is missing, editText is null and the addTextChangedListener call
        // below throws.
        editText = findViewById(R.id.send_message_et);
        voiceButton = findViewById(R.id.btn_voice_record);
        editText.addTextChangedListener(new Watcher());
    }

    public void setOnTextChangedListener(OnTextChangedListener listener) {
        textChangedListener = listener;
    }

    public EditText getSendMessageEditText() {
        return editText;
    }

    public ViewGroup getSendMessageEditTextParent() {
        // Returns null when the box has no parent.
        return (ViewGroup) editText.getParent();
    }

    public boolean isVoiceMode() {
        return voiceMode;
    }

    /**
     * Only the visibility of the two children changes; the box keeps its text.
     */
    public void setVoiceMode(boolean voice) {
        voiceMode = voice;
        editText.setVisibility(voice ? GONE : VISIBLE);
        voiceButton.setVisibility(voice ? VISIBLE : GONE);
    }

    /** Inserts text at the cursor, or appends it when the box has no cursor. */
    public void insertText(CharSequence text) {
        int at = editText.getSelectionStart();
        Editable editable = editText.getText();
        // getSelectionStart is -1 when there is no cursor. A selected range is not replaced; the
        // text goes in before it, so with the cursor at 3 in "hello", inserting "X" gives
        // "helXlo".
        if (at < 0) {
            editable.append(text);
        } else {
            editable.insert(at, text);
        }
    }

    /** Nothing closes the bar: it is always open. */
    public boolean isOpen() {
        return true;
    }

    public void open() {
        setVisibility(VISIBLE);
    }

    /** Ready once laid out on screen. */
    public boolean isReady() {
        return isAttachedToWindow();
    }

    public interface OnTextChangedListener {
        void onTextChange(CharSequence sequence, int start, int lengthBefore, int lengthAfter);

        /**
         * The watcher passes TextWatcher's count and after through unchanged as lengthBefore and
         * lengthAfter.
         */
        void beforeTextChange(CharSequence sequence, int start, int lengthBefore, int lengthAfter);

        void afterTextChanged(Editable editable);
    }

    /**
     * Reads the listener field at each call, so setting or clearing it takes effect at once.
     */
    private final class Watcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (textChangedListener != null) {
                textChangedListener.beforeTextChange(s, start, count, after);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (textChangedListener != null) {
                textChangedListener.onTextChange(s, start, before, count);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (textChangedListener != null) {
                textChangedListener.afterTextChanged(s);
            }
        }
    }
}
