/*
 * Maps each bucket to a private preferences file named "kv_" plus the bucket, so buckets never
 * share keys; a missing key reads as null.
 */
package unnamed;

import android.content.Context;

import com.alibaba.ariver.kernel.common.storage.KVStorageProxy;

/**
 * The mini-app kernel's key-value storage, one preferences file per bucket.
 */
public class PrefsKVStorage implements KVStorageProxy {
    private final Context mContext;

    public PrefsKVStorage(Context context) {
        mContext = context;
    }

    @Override
    public String getString(String bucket, String key) {
        return mContext.getSharedPreferences("kv_" + bucket, Context.MODE_PRIVATE).getString(key, null);
    }

    @Override
    public void putString(String bucket, String key, String value) {
        // Saved with apply, so the disk write finishes later.
        mContext.getSharedPreferences("kv_" + bucket, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
