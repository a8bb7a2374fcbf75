/*
 * Plain data. keywords maps each keyword to a list of strings and starts empty, not null.
 */
package com.alibaba.android.dingtalkim.models;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** An emotion package: its name, and the emotions it recommends for each keyword typed. */
public class EmotionPackageObject {
    public String name;
    public Map<String, List<String>> keywords = new HashMap<>();
}
