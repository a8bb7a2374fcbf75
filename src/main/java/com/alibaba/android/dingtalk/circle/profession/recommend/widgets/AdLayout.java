/*
 * A text view that renders one ad pendant. After bind it always shows the collapsed ad tag, and
 * setExpandState swaps in the pendant title only when the ad is expanded and a pendant is bound.
 */
package com.alibaba.android.dingtalk.circle.profession.recommend.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentPendantObject;

import java.util.Map;

import unnamed.AdUploader;
import unnamed.R;

/**
 * One ad of a video page: a small "Ad" tag while collapsed, its title once expanded. Its show is
 * reported once each time it becomes visible.
 */
public class AdLayout extends TextView {

    /** The video the ad hangs on, for the click report. */
    public interface AdContext {
        int getContentProgress();

        int getContentDuration();
    }

    private ContentPendantObject pendant;

    public AdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(ContentPendantObject pendant, Map<String, String> utParams) {
        this.pendant = pendant;
        setExpandState(false, false);
        // The exposed flag lives on the pendant and is set before the upload, so binding the same
        // pendant again, for example in a recycled view, reports no second show.
        if (pendant != null && !pendant.exposed) {
            pendant.exposed = true;
            AdUploader.uploadShowEvent(pendant);
        }
    }

    public void setAdContext(AdContext adContext) {
    }

    public void setExpandState(boolean multiple, boolean expanded) {
        if (expanded && pendant != null) {
            setText(pendant.title);
        } else {
            setText(R.string.dt_circle_ad_tag);
        }
    }
}
