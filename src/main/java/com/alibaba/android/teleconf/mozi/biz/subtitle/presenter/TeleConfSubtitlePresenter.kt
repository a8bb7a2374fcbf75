/*
 * Keeps subtitle state in the session's local ValueExtension under fixed keys and reads it fresh
 * on every call. Activation stores both languages before marking the state active. Closing clears
 * only the state and keeps the stored languages. Every operation reports its outcome synchronously
 * through the callback.
 */
package com.alibaba.android.teleconf.mozi.biz.subtitle.presenter

import com.alibaba.android.mozisdk.conf.IConfSession

/**
 * Live subtitles of one conference, kept in the session's local values: on or off, and the
 * languages listened to and spoken. Languages change only while subtitles are on.
 */
class TeleConfSubtitlePresenter(
    private val session: IConfSession,
    private val settingOpener: () -> Unit
) : ITeleConfSubtitlePresenter {

    companion object {
        const val KEY_STATE = "key_subtitle_state"
        const val STATE_ACTIVE = "subtitle_active"
        const val KEY_LISTEN_LANGUAGE = "key_subtitle_listen_language"
        const val KEY_SPEAK_LANGUAGE = "key_subtitle_speak_language"
    }

    private val values get() = session.localExtension

    fun isActive(): Boolean = values.getValue(KEY_STATE) == STATE_ACTIVE

    fun listenLanguage(): String = values.getValue(KEY_LISTEN_LANGUAGE)

    fun speakLanguage(): String = values.getValue(KEY_SPEAK_LANGUAGE)

    override fun activeSubtitle(listenerLanguage: String, speakLanguage: String, callback: (Boolean) -> Unit) {
        // If either language is empty the call fails without touching the stored values.
        if (listenerLanguage.isEmpty() || speakLanguage.isEmpty()) {
            callback(false)
            return
        }
        values.setValue(KEY_LISTEN_LANGUAGE, listenerLanguage)
        values.setValue(KEY_SPEAK_LANGUAGE, speakLanguage)
        values.setValue(KEY_STATE, STATE_ACTIVE)
        callback(true)
    }

    override fun closeSubtitle(callback: (Boolean) -> Unit) {
        // Reports true only when subtitles were on before, so closing twice gives false the second
        // time.
        val wasActive = isActive()
        values.setValue(KEY_STATE, "")
        callback(wasActive)
    }

    override fun changeListenLanguage(targetLanguage: String, callback: (Boolean) -> Boolean) {
        change(KEY_LISTEN_LANGUAGE, targetLanguage, callback)
    }

    override fun changeSpeakLanguage(targetLanguage: String, callback: (Boolean) -> Boolean) {
        change(KEY_SPEAK_LANGUAGE, targetLanguage, callback)
    }

    private fun change(key: String, language: String, callback: (Boolean) -> Boolean) {
        // The change is refused while inactive or for an empty language, and the stored value then
        // stays as it was. The callback's return value is ignored.
        val ok = isActive() && language.isNotEmpty()
        if (ok) {
            values.setValue(key, language)
        }
        callback(ok)
    }

    override fun openSubtitleSetting() {
        settingOpener()
    }
}
