/*
 * Handles each edit of the chat input through three callbacks. onTextChange opens the at-member
 * picker, sends typing events, and updates the send button, the quick panel and emotion
 * recommendations. beforeTextChange sets fields that afterTextChanged reads, so the two must run
 * as a pair around each change. afterTextChanged removes whole at-names, offers a pasted image URL
 * for sending, restarts the idle timer and finally hands the text back to the activity.
 */
package com.alibaba.android.dingtalkim.activities

import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextUtils
import android.webkit.MimeTypeMap
import android.widget.ImageView

import com.alibaba.android.dingtalk.userbase.UserEngineInterface
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog
import com.alibaba.android.dingtalkbase.widgets.views.InputPanelView
import com.alibaba.android.dingtalkim.imtools.ConversationUtils
import com.alibaba.android.dingtalkim.imtools.fastemotion.FastSendEmotionManager
import com.alibaba.laiwang.photokit.utils.ImageUtils
import com.alibaba.wukong.im.Conversation

import unnamed.ActivityStateChecker
import unnamed.EmotionSearchResult
import unnamed.AtUserSelectorLauncher
import unnamed.ImageLoader
import unnamed.ResourceIds
import unnamed.SendImageClickListener

/**
 * 聊天输入框文本变化监听器
 */
class ChatInputListener(
    private val chatActivity: ChatMsgActivity,
) : InputPanelView.OnTextChangedListener {

    private var pendingAtDelete = false
    private var pendingAtStart = 0
    private var pendingAtEnd = 0
    /**
     * Holds whether the box was empty before the current change. afterTextChanged reads it to tell
     * a change that left an empty box empty from a real edit.
     */
    private var wasEmpty = false

    override fun onTextChange(sequence: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int) {
        val s = sequence.toString()
        val conversation = chatActivity.conversation
        // The picker opens only for a pure insertion (lengthBefore 0) whose inserted chunk ends
        // with '@'. For example, typing "@" at start 3 checks s.substring(3, 4). A type 1
        // conversation also needs ConversationUtils.isAtEnabled, and the picker is skipped while
        // atMode is on.
        if (lengthBefore == 0 &&
            s.substring(start, lengthAfter + start).endsWith("@") && conversation != null
            && (conversation.type() != 1 || ConversationUtils.isAtEnabled(conversation))
            && !chatActivity.atMode && ActivityStateChecker.isAvailable(chatActivity)
        ) {
            val atParams = Bundle()
            atParams.putString("conversation_id", conversation.conversationId())
            // With Int.MAX_VALUE there is no cap on how many members can be picked.
            atParams.putInt("count_limit", Int.MAX_VALUE)
            atParams.putBoolean("filter_myself", true)
            atParams.putString("activity_identify", "ACTIVITY_IDENTIFY_AT")
            // The same timestamp goes into chatActivity.atSeed and the bundle, so each launch
            // carries a fresh value that the activity also holds.
            chatActivity.atSeed = System.currentTimeMillis()
            atParams.putLong("intent_key_at_seed", chatActivity.atSeed)
            val uncheckedList: MutableList<UserIdentityObject> = ArrayList()
            // The current user is passed as unchecked, and filter_myself is set to true.
            uncheckedList.add(UserIdentityObject.getUserIdentityObject(UserEngineInterface.getInstance().getCurrentUser()))
            atParams.putParcelableArrayList("unchecked_users", uncheckedList as ArrayList<out Parcelable?>)
            AtUserSelectorLauncher.launch(chatActivity, atParams)
        }
        if (s.isNotEmpty()) {
            val now = System.currentTimeMillis()
            // Typing events are throttled to one per 5000 ms. With lastTypingSent at 1000 and now
            // at 5500, the 4500 ms gap skips the send. A send also needs a type 1 conversation,
            // typingEnabled, and either typingExpireTime 0 or no more than 60000 ms since it.
            if (now - chatActivity.lastTypingSent >= 5000L &&
                conversation != null &&
                conversation.type() == 1 &&
                chatActivity.typingEnabled &&
                (chatActivity.typingExpireTime == 0L || System.currentTimeMillis() - chatActivity.typingExpireTime <= 60000L)
            ) {
                conversation.sendTypingEvent(Conversation.TypingCommand.TYPING, Conversation.TypingType.TEXT)
                // Recording TYPING lets the empty-text branch send CANCEL only once after a run of
                // typing.
                chatActivity.typingCommand = Conversation.TypingCommand.TYPING
                chatActivity.lastTypingSent = now
            }
            if (chatActivity.sendButtonState != null) {
                chatActivity.sendButtonState.setHasText(true)
            }
        } else {
            // When the box is empty, CANCEL is sent only if TYPING was the last command.
            // typingCommand then flips, so further empty edits send nothing.
            if (conversation != null && conversation.type() == 1 &&
                chatActivity.typingEnabled &&
                chatActivity.typingCommand == Conversation.TypingCommand.TYPING
            ) {
                conversation.sendTypingEvent(Conversation.TypingCommand.CANCEL, Conversation.TypingType.TEXT)
                chatActivity.typingCommand = Conversation.TypingCommand.CANCEL
            }
            if (chatActivity.sendButtonState != null) {
                chatActivity.sendButtonState.setHasText(false)
            }
        }
        val manager = chatActivity.quickPanel
        if (manager != null) {
            // With inputMode 0 the quick panel is hidden on any edit; otherwise the activity
            // receives the new sequence.
            if (chatActivity.inputMode == 0) {
                manager.hide()
            } else {
                chatActivity.onInputSequence(sequence)
            }
        }
        val fastSendEmotionManager = chatActivity.fastSendEmotionManager
        if (fastSendEmotionManager != null && !fastSendEmotionManager.isDisabled()) {
            // Recommendations are looked up only for text of 1 to 20 characters. Empty or longer
            // text dismisses them.
            if (!TextUtils.isEmpty(s) && s.length <= 20) {
                var existEmotionList: MutableList<String>? = null
                var inputResult: List<String>? = null
                val recommendSearchHelper = fastSendEmotionManager.recommendSearchHelper
                // inputResult comes from the keyword map only when the helper is enabled, the text
                // fits maxKeywordLength and the map has entries. Otherwise the search receives
                // null.
                if (recommendSearchHelper.enabled && !TextUtils.isEmpty(s) && s.length <= recommendSearchHelper.maxKeywordLength &&
                    !recommendSearchHelper.keywordMap.isEmpty()
                ) {
                    inputResult = recommendSearchHelper.keywordMap.get(s)
                }
                var lastEmotionList: MutableList<String>? = null
                // The cached list for this exact text is used when the text fits
                // cacheKeyMaxLength. The result never exceeds 15 entries: a cache of 15 or more is
                // cut to its first 15 and the search is skipped, and a smaller cache is topped up
                // with search results.
                if (s.length <= fastSendEmotionManager.cacheKeyMaxLength &&
                    fastSendEmotionManager.emotionCache[s].also { existEmotionList = it } != null
                ) {
                    if (existEmotionList!!.size >= 15) {
                        lastEmotionList = ArrayList(existEmotionList!!.subList(0, 15))
                    } else {
                        lastEmotionList = existEmotionList
                        val result = EmotionSearchResult.search(inputResult, s)
                        if (result != null) {
                            FastSendEmotionManager.filterResult(result)
                            if (result.emotions != null && !result.emotions.isEmpty()) {
                                if (existEmotionList!!.size + result.emotions.size <= 15) {
                                    val list = ArrayList<String>(result.emotions.size + existEmotionList!!.size)
                                    list.addAll(existEmotionList!!)
                                    list.addAll(result.emotions)
                                    lastEmotionList = list
                                } else {
                                    // Only the free slots are filled. With 10 cached and 8 found,
                                    // 18 exceeds 15, so subListSize is 5 and the first 5 found are
                                    // appended to make 15.
                                    val subListSize = 15 - existEmotionList!!.size
                                    if (subListSize > 0 && subListSize <= result.emotions.size) {
                                        val list = ArrayList<String>(15)
                                        list.addAll(existEmotionList!!)
                                        list.addAll(result.emotions.subList(0, subListSize))
                                        lastEmotionList = list
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Without a cache hit, the search result alone is used, cut to its first 15
                    // entries when it is longer.
                    val result = EmotionSearchResult.search(inputResult, s)
                    if (result != null) {
                        FastSendEmotionManager.filterResult(result)
                        if (result.emotions != null && !result.emotions.isEmpty()) {
                            lastEmotionList = if (result.emotions.size > 15) {
                                ArrayList(result.emotions.subList(0, 15))
                            } else {
                                result.emotions
                            }
                        }
                    }
                }
                if (lastEmotionList != null && !lastEmotionList!!.isEmpty()) {
                    // Pending messages 2 and 3 are removed before a new message 2 with the list is
                    // posted, so only the latest list stays queued.
                    fastSendEmotionManager.handler.removeMessages(2)
                    fastSendEmotionManager.handler.removeMessages(3)
                    fastSendEmotionManager.handler.sendMessage(
                        fastSendEmotionManager.handler.obtainMessage(2, lastEmotionList)
                    )
                } else {
                    fastSendEmotionManager.dismissRecommend()
                }
            } else {
                fastSendEmotionManager.dismissRecommend()
            }
        }
        // In atMode, the activity is told of every edit that leaves text in the box.
        if (chatActivity.atMode && !TextUtils.isEmpty(s)) {
            chatActivity.onTextChangedWithContent()
        }
    }

    override fun beforeTextChange(sequence: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int) {
        // Only a pure deletion is checked for at-names, and each such change clears
        // pendingAtDelete first.
        if (lengthAfter == 0) {
            pendingAtDelete = false
            var pos = start
            if (start < sequence.length && sequence[start] == '\u0007') {
                pos--
                while (true) {
                    if (pos < 0) break
                    if (sequence[pos] == '@') {
                        val name = sequence.subSequence(pos + 1, start).toString()
                        if (chatActivity.atUidMap.containsValue(name)) {
                            pendingAtDelete = true
                            pendingAtStart = pos
                            pendingAtEnd = start
                            break
                        }
                    }
                    pos--
                }
            }
        }
        wasEmpty = sequence.isEmpty()
    }

    override fun afterTextChanged(editable: Editable) {
        // inputChecker sees every change before any edit made here.
        chatActivity.inputChecker?.checkInput(editable)
        if (pendingAtDelete) {
            // This removes the '@' and name that remain after the marker is gone, so one keystroke
            // deletes the whole at-name. The range ends exactly where the removed marker stood.
            editable.delete(pendingAtStart, pendingAtEnd)
        }
        if (chatActivity.pendingPaste) {
            // The flag is cleared before the clipboard is read, so a paste is handled once even
            // when it holds no image.
            chatActivity.pendingPaste = false
            val sender = chatActivity.chatMessageSender
            if (sender != null) {
                val clipboard = chatActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                var imageUrl = ""
                if (clipboard != null) {
                    val clip = com.alibaba.wireless.security.aopsdk.replace.android.content.ClipboardManager.getPrimaryClip(clipboard)
                    if (clip != null && clip.itemCount != 0) {
                        val clipItem = clip.getItemAt(0)
                        if (clipItem != null) {
                            val text = if (TextUtils.isEmpty(clipItem.text)) "" else clipItem.text.toString()
                            val uri = clipItem.uri
                            if (ImageUtils.isImageExtension(MimeTypeMap.getFileExtensionFromUrl(text))) {
                                if (text.startsWith("http://") || text.startsWith("https://")) {
                                    imageUrl = text
                                }
                            } else if (uri != null &&
                                ImageUtils.isImageExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()))
                            ) {
                                imageUrl = uri.toString()
                            }
                        }
                    }
                }
                // An image URL opens a confirm dialog with a preview, and its send button hands
                // the URL and sender to SendImageClickListener.
                if (!TextUtils.isEmpty(imageUrl)) {
                    val imageView = ImageView(chatActivity)
                    imageView.setPadding(0, 20, 0, 0)
                    ImageLoader.load(imageUrl, imageView)
                    val dialogBuilder = DDAppCompatAlertDialog.Builder(chatActivity)
                    dialogBuilder.setTitle(ResourceIds.string.dt_im_copy_send_image).setView(imageView)
                        .setNegativeButton(ResourceIds.string.cancel, null as DialogInterface.OnClickListener?)
                        .setPositiveButton(ResourceIds.string.dt_send, SendImageClickListener(sender, imageUrl))
                    dialogBuilder.show()
                    // The first occurrence of the URL is removed from the input; if it is not
                    // found, nothing is removed.
                    val index = editable.toString().indexOf(imageUrl)
                    if (index >= 0) {
                        editable.delete(index, index + imageUrl.length)
                    }
                }
            }
        }
        // Every edit restarts the 10000 ms idle timer, except one that leaves an empty box empty.
        // Removing the callback first keeps a single pending run.
        if (!wasEmpty || editable.length != 0) {
            chatActivity.handler.removeCallbacks(chatActivity.idleRunnable)
            chatActivity.handler.postDelayed(chatActivity.idleRunnable, 10000L)
        }
        // onInputEmptied fires only on the change that turns non-empty text empty, and only when
        // clearOnEmpty is set.
        if (chatActivity.clearOnEmpty && !wasEmpty && editable.length == 0) {
            chatActivity.onInputEmptied()
        }
        // This always runs last, after every edit made above.
        chatActivity.onAfterTextChanged(editable)
    }
}
