/*
 * A DialogFragment that inflates the sheet layout, pins its window to the bottom of the screen
 * when it starts, and wires two option rows to report 1 or 2 before dismissing itself.
 * initScopeOptions runs from onCreateView. It looks up the six views, sets the default subscribe
 * and unsubscribe titles and hides both subtitles, leaving the protected view fields available to
 * subclasses.
 */
package com.alibaba.android.dingtalk.circle.profession.widget;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import unnamed.R;

/**
 * Bottom sheet with two options (subscribe and unsubscribe by default). The chosen option (1 or
 * 2) goes to the listener and the sheet closes.
 */
public class ProfessionCircleSubscribeActionBottomSheet extends DialogFragment {

    public interface OnOptionSelectedListener {
        void onOptionSelected(int option);
    }

    protected View firstOptionLayout;
    protected View secondOptionLayout;
    protected TextView firstOptionTitle;
    protected TextView firstOptionSubtitle;
    protected TextView secondOptionTitle;
    protected TextView secondOptionSubtitle;

    private OnOptionSelectedListener listener;

    public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.circle_subscribe_action_sheet, container, false);
        initScopeOptions(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog returns null when the fragment is not shown as a dialog, and a dialog can lack
        // a window, so gravity is set only when both exist.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    public void initScopeOptions(View containerView) {
        firstOptionLayout = containerView.findViewById(R.id.ll_circle_sheet_option_first);
        secondOptionLayout = containerView.findViewById(R.id.ll_circle_sheet_option_second);
        firstOptionTitle = containerView.findViewById(R.id.tv_circle_sheet_option_first_title);
        firstOptionSubtitle = containerView.findViewById(R.id.tv_circle_sheet_option_first_subtitle);
        secondOptionTitle = containerView.findViewById(R.id.tv_circle_sheet_option_second_title);
        secondOptionSubtitle = containerView.findViewById(R.id.tv_circle_sheet_option_second_subtitle);
        // These titles and the hidden subtitles override whatever the layout itself sets.
        firstOptionTitle.setText(R.string.dt_circle_subscribe);
        secondOptionTitle.setText(R.string.dt_circle_unsubscribe);
        firstOptionSubtitle.setVisibility(View.GONE);
        secondOptionSubtitle.setVisibility(View.GONE);
        // Options are numbered by position, 1 for the first row and 2 for the second, whatever
        // their titles say.
        firstOptionLayout.setOnClickListener(v -> select(1));
        secondOptionLayout.setOnClickListener(v -> select(2));
    }

    private void select(int option) {
        if (listener != null) {
            listener.onOptionSelected(option);
        }
        // The listener runs before the dismiss; allowing state loss avoids an exception when the
        // tap arrives after the host has saved its state.
        dismissAllowingStateLoss();
    }
}
