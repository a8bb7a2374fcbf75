/*
 * Once a user's chat info resolves, records their display name on the activity and inserts an
 * @name mention into the input field at the cursor, then refreshes the input board. Info that is
 * null or has no display name changes nothing.
 */
package com.alibaba.android.dingtalkim.activities

import android.text.SpannableString
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject
import com.alibaba.android.dingtalkbase.widgets.views.emoji.EmojiconEditText
import com.alibaba.wukong.Callback
import unnamed.ChatUserInfo
import unnamed.StringUtils2

internal class MentionUserInfoCallback(
    internal val activity: ChatMsgActivity,
    internal val userIdentityObject: UserIdentityObject,
    internal val emojiconEditText: EmojiconEditText
) : Callback<ChatUserInfo> {

    override fun onSuccess(userInfo: ChatUserInfo?) {
        if (userInfo == null || !userInfo.hasDisplayName()) {
            return
        }
        // The first resolved name for a uid wins; existing entries are not overwritten.
        if (!activity.mentionNames.containsKey(userIdentityObject.uid)) {
            activity.mentionNames.put(userIdentityObject.uid, userInfo.displayName)
        }
        // Unlike mentionNames, this map is overwritten on every success. Its key is the uid as
        // text, the form MessageSender.buildText expects.
        activity.atUidMap.put(userIdentityObject.uid.toString(), userInfo.displayName)
        val spanStr = SpannableString(StringUtils2.concat("@", userInfo.displayName, "\u0007"))
        // The span covers only the final terminator character. For the name Ann the text is @Ann
        // plus the terminator, length 5, so the range is 4 to 5.
        spanStr.setSpan(" ", spanStr.length - 1, spanStr.length, 17)
        val selectionStart = emojiconEditText.selectionStart
        // A negative selection start means no cursor, so the mention goes at the end.
        if (selectionStart < 0) {
            emojiconEditText.append(spanStr)
        } else {
            emojiconEditText.text.insert(selectionStart, spanStr)
        }
        activity.updateInputBoard()
    }

    /**
     * Failures are ignored; no mention is inserted.
     */
    override fun onException(code: String?, reason: String?) {
    }

    override fun onProgress(data: ChatUserInfo?, progress: Int) {
    }
}
