/*
 * A single factory method: given a Context, the implementing page returns the share helper it
 * wants used.
 */
package com.alibaba.android.dingtalk.circle.profession.share;

import android.content.Context;

/**
 * A page that builds the share helper for its post.
 */
public interface IProfessionShareHelperCreator {
    ProfessionShareHelper createProfessionShareHelper(Context context);
}
