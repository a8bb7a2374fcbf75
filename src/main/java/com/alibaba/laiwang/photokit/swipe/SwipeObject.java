/*
 * Serializable, mutable record of a frame's size and centre point.
 */
package com.alibaba.laiwang.photokit.swipe;

import java.io.Serializable;

/**
 * The on-screen frame a full-screen preview opens from and closes back into.
 */
public class SwipeObject implements Serializable {
    public int width;
    public int height;
    public float centerX;
    public float centerY;
}
