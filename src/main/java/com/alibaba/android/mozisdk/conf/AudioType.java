/*
 * The three output routes an AbstractAudioDevice can report.
 */
package com.alibaba.android.mozisdk.conf;

public enum AudioType {
    Earpiece,
    Speaker,
    WiredHeadset
}
