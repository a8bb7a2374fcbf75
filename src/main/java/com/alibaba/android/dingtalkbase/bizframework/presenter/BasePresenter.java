/*
 * A presenter only has to answer destroy.
 */
package com.alibaba.android.dingtalkbase.bizframework.presenter;

/**
 * A screen's presenter; destroy releases it when its view goes away.
 */
public interface BasePresenter {
    void destroy();
}
