/*
 * Hook through which callers adjust a navigation intent before it is started.
 */
package com.alibaba.doraemon.navigator;

import android.content.Intent;

/**
 * Adds extras and flags to the intent a navigation builds, before it starts.
 */
public interface IntentRewriter {
    Intent onIntentRewrite(Intent intent);
}
