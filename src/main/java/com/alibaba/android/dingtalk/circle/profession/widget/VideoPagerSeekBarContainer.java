/*
 * Stacks a time label above a seek bar and forwards the bar's events to one outside listener,
 * keeping its own bookkeeping. tracking is true while the user drags, and the label hides when the
 * drag ends. Callers show the label with showSeekTime during a drag and feed playback through
 * setProgress, which is ignored while dragging so the thumb stays under the finger. The bar's
 * range is 0 to 100 unless setRange changes it.
 */
package com.alibaba.android.dingtalk.circle.profession.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * The video page's seek bar with the time shown while it is dragged. It stays hidden while
 * forceHidden is set; an inactive bar is drawn faint.
 */
public class VideoPagerSeekBarContainer extends LinearLayout {
    public boolean forceHidden;
    public boolean tracking;
    private final SeekBar seekBar;
    private final TextView timeView;
    private SeekBar.OnSeekBarChangeListener listener;

    public VideoPagerSeekBarContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        timeView = new TextView(context);
        timeView.setVisibility(GONE);
        addView(timeView);
        seekBar = new SeekBar(context);
        seekBar.setMax(100);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // This inner listener stays attached for the view's life; setOnSeekBarChangeListener only
        // swaps the outside listener it forwards to, and null is allowed.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (listener != null) {
                    listener.onProgressChanged(bar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // Set before forwarding, so the outside listener already sees tracking as true.
                tracking = true;
                if (listener != null) {
                    listener.onStartTrackingTouch(bar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                tracking = false;
                // The label hides here, so callers need not hide it after a drag.
                timeView.setVisibility(GONE);
                if (listener != null) {
                    listener.onStopTrackingTouch(bar);
                }
            }
        });
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    public void setSeekBarVisible(boolean visible) {
        // INVISIBLE keeps the bar's space in the layout, so the label and container don't shift.
        seekBar.setVisibility(visible && !forceHidden ? View.VISIBLE : View.INVISIBLE);
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    /** Shows "position / length" for a drag to progress (0-100) of a video of the given seconds. */
    public void showSeekTime(int videoSeconds, int progress) {
        // Integer math; e.g. a 125 s video at progress 40 gives 50 s, shown as "0:50 / 2:05".
        int at = videoSeconds * progress / 100;
        timeView.setText(String.format(Locale.ROOT, "%d:%02d / %d:%02d", at / 60, at % 60, videoSeconds / 60, videoSeconds % 60));
        timeView.setVisibility(VISIBLE);
    }

    public void setProgress(int progress) {
        if (!tracking) {
            seekBar.setProgress(progress);
        }
    }

    public void setSeekBarActive(boolean active) {
        seekBar.setAlpha(active ? 1f : 0.4f);
    }

    public void setRange(int min, int max) {
        // SeekBar.setMin needs API level 26 or later.
        seekBar.setMin(min);
        seekBar.setMax(max);
    }

    public void setSeekEnabled(boolean enabled) {
        seekBar.setEnabled(enabled);
    }
}
