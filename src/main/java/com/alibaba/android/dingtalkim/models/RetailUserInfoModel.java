/*
 * The private constructor prevents instances, so the class only serves as a holder for the nested
 * interface.
 */
package com.alibaba.android.dingtalkim.models;

/** Holds the callback told when a shop customer's info is updated. */
public final class RetailUserInfoModel {
    private RetailUserInfoModel() {
    }

    public interface OnUserInfoUpdateCallback {
        void onUpdate();
    }
}
