/*
 * Dialog button handler that runs the optional action first, then always closes the dialog.
 */
package unnamed

import android.content.DialogInterface

class RunnableClickListener(
    private val runnable: Runnable?
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        runnable?.run()
        dialog.dismiss()
    }

}
