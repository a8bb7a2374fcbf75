/*
 * Dialog whose content is built in onCreate from its public fields, so they must be set before the
 * dialog is first shown. The content is a vertical layout: the message text, then the negative and
 * positive buttons, which take the platform ids button2 and button1.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with a title, a message and a negative and a positive button, set through its fields
 * before show().
 */
public class CustomDialog extends Dialog {
    public String titleText;
    public boolean cancelable = true;
    public String negativeText;
    public View.OnClickListener negativeListener;
    public String positiveText;
    public View.OnClickListener positiveListener;
    private String messageText;

    public CustomDialog(Context context) {
        super(context);
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title and cancelable are read once, at creation; later field changes are not
        // applied.
        setTitle(titleText);
        setCancelable(cancelable);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(getContext());
        message.setText(messageText);
        layout.addView(message);
        // These are plain Buttons, so a click closes the dialog only if its listener does so; a
        // null listener leaves the button doing nothing.
        layout.addView(button(negativeText, negativeListener, android.R.id.button2));
        layout.addView(button(positiveText, positiveListener, android.R.id.button1));
        setContentView(layout);
    }

    private Button button(String text, View.OnClickListener listener, int id) {
        Button button = new Button(getContext());
        button.setId(id);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }
}
