/*
 * Stores and reads string values by key within a named bucket.
 */
package com.alibaba.ariver.kernel.common.storage;

/**
 * Key-value storage of the mini-app kernel, in buckets.
 */
public interface KVStorageProxy {
    String getString(String bucket, String key);

    void putString(String bucket, String key, String value);
}
