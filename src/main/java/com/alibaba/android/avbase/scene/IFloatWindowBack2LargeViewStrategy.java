package com.alibaba.android.avbase.scene;

/**
 * How a small floating player goes back to the full screen.
 */
public interface IFloatWindowBack2LargeViewStrategy {
}
