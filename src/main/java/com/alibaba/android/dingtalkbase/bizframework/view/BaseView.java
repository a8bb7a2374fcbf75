/*
 * Contract a presenter uses to drive its screen: it hands itself in, switches the loading state,
 * shows an error with a button label, and asks isActive.
 */
package com.alibaba.android.dingtalkbase.bizframework.view;

import com.alibaba.android.dingtalkbase.bizframework.presenter.BasePresenter;

/**
 * A screen driven by a presenter of type P. The presenter hands itself in through setPresenter,
 * which takes any BasePresenter so that views may narrow it themselves.
 */
public interface BaseView<P extends BasePresenter> {
    void setPresenter(BasePresenter presenter);

    void showLoading();

    void dismissLoading();

    void showError(String error, String buttonLabel);

    boolean isActive();
}
