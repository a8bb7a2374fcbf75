/*
 * Opens the message menu when a chat list row is long-pressed. The row position is mapped to an
 * adapter message, and system messages and multi-select mode are skipped. A parameter object
 * carries the menu, views and context to either the launcher or the menu itself, chosen by a
 * feature switch, and a drag helper, when present, starts dragging the message.
 */
package com.alibaba.android.dingtalkim.activities

import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import com.alibaba.android.dingtalkim.imtools.reply.MarkdownReplyUtils
import com.alibaba.wukong.im.Message
import unnamed.ChatFeatureSwitch
import unnamed.CombinedCardUtils
import unnamed.MessageContentUtils
import unnamed.MessageMenuLauncher
import unnamed.MessageMenuParams
import unnamed.ResourceIds

internal class ItemLongClickListener : AdapterView.OnItemLongClickListener {
    private val activity: ChatMsgActivity

    internal constructor(activity: ChatMsgActivity) {
        this.activity = activity
    }

    override fun onItemLongClick(adapterView: AdapterView<*>?, view: View, i: Int, l: Long): Boolean {
        if (activity.conversation != null && activity.messageAdapter != null) {
            val isTextSelectable = if (view is TextView) view.isTextSelectable else false
            // List positions count header rows, e.g. with 2 headers position 5 maps to message 3;
            // negative or out-of-range indices show no menu.
            val index = i - activity.msgListView.listView.headerViewsCount
            if (index >= 0 && index < activity.messageAdapter.count) {
                val message = activity.messageAdapter.getMessage(index)
                if (message != null && message.creatorType() != Message.CreatorType.SYSTEM && !activity.isSelectingMessages()) {
                    // getChildAt takes an index among visible children, so the first visible
                    // position is subtracted; it yields null for a row that is off screen.
                    val childAt = adapterView!!.getChildAt(i - adapterView.firstVisiblePosition)
                    val longPressParams = MessageMenuParams()
                    longPressParams.menu = activity.messageMenu
                    longPressParams.itemView = view
                    longPressParams.context = activity
                    // Card and combined-card rows anchor the menu on their inner content view,
                    // falling back to the pressed view when that view is not found.
                    if (childAt != null && (MessageContentUtils.isCardMessage(message) || MessageContentUtils.isDynamicCardMessage(message))) {
                        longPressParams.anchorView = childAt.findViewById<View>(ResourceIds.id.chatting_content_view_stub) ?: view
                    } else if (CombinedCardUtils.isCombinedCard(message)) {
                        longPressParams.anchorView = childAt.findViewById<View>(ResourceIds.id.combined_card_view) ?: view
                    } else {
                        longPressParams.anchorView = view
                    }
                    longPressParams.isTextSelectable = isTextSelectable
                    longPressParams.isLongPress = true
                    // For content types 1200 and 1205 with no stored markdown, the text is read
                    // from the row view and cached on the message under NormalMarkdownText.
                    if (message.messageContent() != null && (message.messageContent().type() == 1200 || message.messageContent().type() == 1205) && TextUtils.isEmpty(MarkdownReplyUtils.getMarkdownText(message))) {
                        longPressParams.markdownText = MessageContentUtils.extractMarkdownText(childAt)
                        message.putMemoryCache("NormalMarkdownText", longPressParams.markdownText)
                    }
                    if (ChatFeatureSwitch.isNewMessageMenuEnabled()) {
                        MessageMenuLauncher.show(activity.messageMenu, activity.conversation, message, longPressParams)
                    } else {
                        activity.messageMenu.show(activity.conversation, message, longPressParams)
                    }
                    if (activity.dragHelper != null) {
                        activity.dragHelper.startDrag(view.findViewById<View>(ResourceIds.id.chatting_content_view_stub) ?: view, message)
                    }
                }
            }
            // Selectable text returns false so the event is not consumed; every other row consumes
            // it, even when no menu was shown.
            return !isTextSelectable
        }
        return false
    }
}
