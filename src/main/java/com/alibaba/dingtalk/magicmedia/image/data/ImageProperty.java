/*
 * Non-instantiable holder of image cache settings, here the CacheType enum.
 */
package com.alibaba.dingtalk.magicmedia.image.data;

/**
 * Properties of cached images.
 */
public final class ImageProperty {

    /** Which caches an image goes to. */
    public enum CacheType {
        MEMORY, DISK, ALL
    }

    private ImageProperty() {
    }
}
