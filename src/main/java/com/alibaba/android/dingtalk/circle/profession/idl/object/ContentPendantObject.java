/*
 * Serializable ad model held in ContentObject.adsModel, of which ContentObject.getAdObject returns
 * only the first.
 */
package com.alibaba.android.dingtalk.circle.profession.idl.object;

import java.io.Serializable;
import java.util.Map;

/**
 * An ad hung on a post: its link, title and the tracking URLs in extraInfo.
 */
public class ContentPendantObject implements Serializable {
    public String type;
    public String title;
    public String link;
    public Map<String, String> extraInfo;
    public Map<String, String> eventTracking;
    /** Whether the ad's show was reported while it was last visible. */
    public boolean exposed;
}
