package com.alibaba.android.dingtalkbase.mvp.base;

/**
 * A presenter driving a view of type V.
 */
public interface BasePresenter<V> {
}
