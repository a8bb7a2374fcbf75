/*
 * Read-only view of a barrage line that views and plugins exchange; BarrageData is one
 * implementation.
 */
package com.alibaba.android.avbase.barrage;

/**
 * One barrage line: who said what, and when.
 */
public interface IBarrageData {
    Object getId();

    long getTimestamp();

    String getNick();

    String getContent();

    /** Colour resource of the text, 0 for the view's own. */
    int getTextColorRes();
}
