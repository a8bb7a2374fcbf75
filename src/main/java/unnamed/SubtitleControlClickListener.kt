/*
 * Dialog button handler that shows the subtitle control fragment, then closes the dialog.
 */
package unnamed

import android.content.Context
import android.content.DialogInterface

import androidx.fragment.app.FragmentActivity

import com.alibaba.android.teleconf.mozi.biz.subtitle.control.TeleConfSubtitleControlFragment

class SubtitleControlClickListener(
    private val context: Context?
): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        (context as FragmentActivity?)?.also {
            TeleConfSubtitleControlFragment.show(it.supportFragmentManager)
        }
        dialog.dismiss()
    }
}
