/*
 * Builds a subtitle dialog bound to the current MoziSession. Without a session it shows only a
 * no-conference message and wires no buttons. Otherwise it creates a presenter whose setting
 * callback reveals the hidden settings panel, and it shows the controls. Each button calls the
 * presenter and then refreshes the status text from the presenter's stored state. The language
 * buttons cycle through LANGUAGES.
 */
package com.alibaba.android.teleconf.mozi.biz.subtitle.control

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.alibaba.android.dingtalkbase.mvp.core.BaseAppView
import com.alibaba.android.mozisdk.mozi.client.MoziSession
import com.alibaba.android.teleconf.mozi.biz.subtitle.presenter.TeleConfSubtitlePresenter
import unnamed.R
import java.util.Locale

/**
 * The live-subtitle controls of the current conference: start, stop, and (behind "Languages") the
 * listen and speak languages, each press moving to the next language.
 */
class TeleConfSubtitleControlFragment : DialogFragment(), BaseAppView {

    companion object {
        const val TAG = "TeleConfSubtitleControl"
        val LANGUAGES = listOf("zh", "en", "ja")

        fun show(fragmentManager: FragmentManager) {
            TeleConfSubtitleControlFragment().show(fragmentManager, TAG)
        }

        /**
         * Cycles zh, en, ja and back to zh. A language not in the list gives index -1, and (-1 +
         * 1) % 3 = 0, so it moves to zh.
         */
        fun next(language: String): String = LANGUAGES[(LANGUAGES.indexOf(language) + 1) % LANGUAGES.size]
    }

    private var presenter: TeleConfSubtitlePresenter? = null
    private lateinit var statusView: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.layout_tele_conf_subtitle_control, container, false)
        statusView = view.findViewById<TextView>(R.id.tele_subtitle_status)!!
        val settingPanel = view.findViewById<View>(R.id.tele_subtitle_setting_panel)!!
        val session = MoziSession.getCurrent()
        if (session == null) {
            statusView.setText(R.string.dt_conf_subtitle_no_conference)
            return view
        }
        // The lambda runs when the presenter's openSubtitleSetting is called, which happens from
        // the settings button below.
        val p = TeleConfSubtitlePresenter(session) { settingPanel.visibility = View.VISIBLE }
        presenter = p
        view.findViewById<View>(R.id.tele_subtitle_controls)!!.visibility = View.VISIBLE
        // Starting uses the device language for both listening and speaking when it is in
        // LANGUAGES, and zh otherwise. For example, a French locale starts with zh.
        val language = Locale.getDefault().language.takeIf { it in LANGUAGES } ?: LANGUAGES[0]
        view.findViewById<Button>(R.id.tele_subtitle_activate)!!.setOnClickListener {
            p.activeSubtitle(language, language) { refresh() }
        }
        view.findViewById<Button>(R.id.tele_subtitle_close)!!.setOnClickListener {
            p.closeSubtitle { refresh() }
        }
        view.findViewById<Button>(R.id.tele_subtitle_setting)!!.setOnClickListener { p.openSubtitleSetting() }
        view.findViewById<Button>(R.id.tele_subtitle_listen)!!.setOnClickListener {
            // After refreshing, the callback returns its input unchanged, as the Boolean-returning
            // callback type requires. The presenter refuses the change while subtitles are off.
            p.changeListenLanguage(next(p.listenLanguage())) { refresh(); it }
        }
        view.findViewById<Button>(R.id.tele_subtitle_speak)!!.setOnClickListener {
            p.changeSpeakLanguage(next(p.speakLanguage())) { refresh(); it }
        }
        refresh()
        return view
    }

    private fun refresh() {
        // With no presenter (no conference) this leaves the no-conference message in place.
        val p = presenter ?: return
        statusView.text = if (p.isActive()) {
            getString(R.string.dt_conf_subtitle_on, p.listenLanguage(), p.speakLanguage())
        } else {
            getString(R.string.dt_conf_subtitle_off)
        }
    }
}
