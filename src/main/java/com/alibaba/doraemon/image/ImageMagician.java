/*
 * Image cache keyed by string, with a lookup and a fill from a file path.
 */
package com.alibaba.doraemon.image;

/**
 * The image cache: whether a key is cached, and storing an image file under a key.
 */
public interface ImageMagician {
    boolean hasImageCache(String key);

    void fillImage2Cache(String key, String imagePath);
}
