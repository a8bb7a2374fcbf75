/*
 * Shows a one-time hint over the chat input. canShowGuide checks that no hint exists, the parent
 * is shown and a stored flag is unset. showGuide opens the input board, adds a hint view to the
 * parent that hides itself when tapped, and sets the flag so later screens skip it.
 */
package com.dingtalk.slashcommand;

import android.content.Context;
import android.os.MessageQueue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.views.InputPanelView;

import unnamed.PreferenceStore;
import unnamed.R;

/** Shows the "type / for commands" guide once over the chat's input box. */
public class SlashCommandGuideHelper {
    static final String PREF_SHOWN = "pref_key_slash_command_guide_shown";

    public MessageQueue.IdleHandler guideIdleHandler;
    private final Context context;
    private final IInputInjector injector;
    /**
     * This is non-null once the hint is added and stays set after a tap hides the view, so this
     * helper never adds a second one.
     */
    TextView guideView;

    public SlashCommandGuideHelper(Context context, InputPanelView inputBar, IInputInjector injector) {
        this.context = context;
        this.injector = injector;
    }

    /** Not yet shown, and the input box is on screen. */
    public boolean canShowGuide(ViewGroup parent) {
        return guideView == null && parent != null && parent.isShown()
                && !PreferenceStore.getBoolean(null, PREF_SHOWN, false);
    }

    void showGuide(ViewGroup parent) {
        if (guideView != null) {
            return;
        }
        injector.showInputBoard();
        guideView = new TextView(context);
        guideView.setId(R.id.slash_command_guide);
        guideView.setText(R.string.dt_im_slash_command_guide);
        guideView.setOnClickListener(v -> v.setVisibility(View.GONE));
        parent.addView(guideView);
        // The flag is written as soon as the hint appears, not when it is dismissed.
        PreferenceStore.putBoolean(null, PREF_SHOWN, true);
    }

    public interface IInputInjector {
        void showInputBoard();
    }
}
