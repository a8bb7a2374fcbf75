/*
 * Builds a TextView inside the given parent, registers itself as the model's listener and redraws
 * text and visibility from the model on every change. The text depends on the type: a formatted
 * brightness or volume percent, elapsed over total time, or the raw tip.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The gesture overlay: a text added to the parent that shows the model while it is showing.
 */
public final class AdjustIndicatorView {
    public final TextView view;
    private final AdjustIndicatorModel model;

    public AdjustIndicatorView(ViewGroup parent, RelativeLayout.LayoutParams params, AdjustIndicatorModel model) {
        this.model = model;
        view = new TextView(parent.getContext());
        view.setId(R.id.live_adjust_indicator);
        view.setBackgroundResource(R.color.live_overlay_color);
        view.setTextColor(parent.getContext().getResources().getColor(R.color.live_text_color));
        view.setPadding(24, 12, 24, 12);
        parent.addView(view, params);
        // Replaces any earlier listener, so only the latest view bound to this model is updated;
        // the render that follows shows the model's current state at once.
        model.listener = this::render;
        render();
    }

    private void render() {
        // A progress that was never set counts as 0.
        long progress = model.progress.get() == null ? 0 : model.progress.get();
        String text;
        if (model.type == 0) {
            text = view.getContext().getString(R.string.live_adjust_brightness, progress);
        } else if (model.type == 1) {
            text = view.getContext().getString(R.string.live_adjust_volume, progress);
        } else if (model.type == 2) {
            // Both values are narrowed to int before formatting, and total is read straight from
            // the plain field.
            text = TopActivityHolder.formatTime((int) progress) + " / " + TopActivityHolder.formatTime((int) model.total);
        } else {
            text = model.tip.get();
        }
        view.setText(text);
        // GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
        view.setVisibility(model.showing ? View.VISIBLE : View.GONE);
    }
}
