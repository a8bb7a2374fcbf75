/*
 * An EmojiconEditText that also passes input-connection setup and private IME commands to the
 * listeners held in its ListenerList, so outside code can watch or adjust them.
 */
package com.alibaba.android.dingtalkbase.widgets.views.expand

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import com.alibaba.android.dingtalkbase.widgets.views.emoji.EmojiconEditText
import unnamed.InputEventListener
import unnamed.ListenerList

class ExpandEditText : EmojiconEditText {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    /** Listeners notified of input events. */
    val listeners = ListenerList()

    //region Overrides that propagate events to listeners.

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        val result = super.onCreateInputConnection(outAttrs)

        // Listeners run after super has built the connection, so they see outAttrs as super left
        // it and can still change it before the result is returned.
        listeners.listeners.forEach { it.onCreateInputConnection(outAttrs) }

        return result
    }

    override fun onPrivateIMECommand(action: String?, data: Bundle?): Boolean {

        // Listeners are told before super handles the command; only super's return value counts.
        listeners.listeners.forEach { it.onPrivateIMECommand(action, data) }

        return super.onPrivateIMECommand(action, data)
    }
    //endregion

    fun removeListener(listener: InputEventListener?) {
        // A null listener is ignored.
        when (listener) {
            null -> return
            else -> listeners.listeners.remove(listener)
        }
    }
}
