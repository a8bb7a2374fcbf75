/*
 * Serializable holder of a picked item's type code and file path; its fields are public and
 * mutable.
 */
package com.alibaba.laiwang.photokit.picker;

import java.io.Serializable;

/** A picked photo (type 1) or video (type 0). */
public class PhotoPickResult implements Serializable {
    public int type;
    public String path;

    public PhotoPickResult(int type, String path) {
        this.type = type;
        this.path = path;
    }
}
