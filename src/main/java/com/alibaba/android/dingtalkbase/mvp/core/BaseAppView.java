package com.alibaba.android.dingtalkbase.mvp.core;

/**
 * A view driven by a presenter.
 */
public interface BaseAppView {
}
