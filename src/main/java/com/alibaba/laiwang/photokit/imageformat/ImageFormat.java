/*
 * Enum of recognized image formats, with UNKNOWN for anything else.
 */
package com.alibaba.laiwang.photokit.imageformat;

/**
 * Image file formats, told apart by their first bytes.
 */
public enum ImageFormat {
    JPEG, PNG, GIF, WEBP, HEIF, BMP, UNKNOWN
}
