package com.alibaba.android.teleconf.mozi.biz.subtitle.presenter

import com.alibaba.android.dingtalkbase.mvp.base.BasePresenter
import com.alibaba.android.dingtalkbase.mvp.core.BaseAppView

/**
 * 实时字幕管理类
 */
interface ITeleConfSubtitlePresenter :BasePresenter<BaseAppView> {
    /**
     *  开启实时字幕
     */
    fun activeSubtitle(listenerLanguage:String,speakLanguage:String, callback: (Boolean)-> Unit)

    /**
     *  结束实时字幕
     */
    fun closeSubtitle(callback: (Boolean) -> Unit)

    /**
     * 修改收听语言
     */
    fun changeListenLanguage(targetLanguage: String, callback: (Boolean) -> Boolean)

    /**
     * 修改说话语言
     */
    fun changeSpeakLanguage(targetLanguage: String, callback: (Boolean) -> Boolean)

    /**
     * 打开字幕语言设置
     */
    fun openSubtitleSetting()
}
