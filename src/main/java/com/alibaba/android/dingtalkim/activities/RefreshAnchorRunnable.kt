/*
 * Chooses which anchor tip, if any, to show once messages have loaded, then renders scene content
 * again. For non-emotion anchors with unread messages, it fetches the oldest unread message and
 * may compare offsets to decide between a targeted tip and a generic one. The emotion anchor gets
 * its own tip until the conversation's expiry time passes. The tip logic runs in callbacks after
 * run returns; the rendering at the end runs immediately.
 */
package com.alibaba.android.dingtalkim.activities

import android.text.TextUtils
import com.alibaba.android.dingtalkim.imtools.SpecialTipType
import com.alibaba.android.dingtalkim.imtools.scene.ChaosSceneRender
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.eventbus.EventButler
import com.alibaba.wukong.Callback
import com.alibaba.wukong.im.Message
import unnamed.BooleanUtils
import unnamed.ExpiryChecker
import unnamed.ImLogger
import unnamed.ResourceIds
import unnamed.SceneUtils

class RefreshAnchorRunnable(private val activity: ChatMsgActivity) : Runnable {
    override fun run() {
        // Every later step reads the conversation, the message list and the chat list. If any of
        // them is missing, or the activity is destroyed, the whole run is skipped.
        if (activity.isDestroyed || activity.conversation == null || activity.messageList == null || activity.messageList.getMessages() == null || activity.messageList.getMessages().isEmpty() || activity.chatList == null) return
        if (SpecialTipType.TYPE_EMOTION.anchorType != activity.anchorType && activity.messageList.isLoaded && activity.unreadCount > 0) {
            val lastMessageInScreen = activity.messageList.getLastMessage()
            // Stepping back unreadCount - 1 from the last loaded message reaches the oldest unread
            // one. With 12 unread, offset -11 lands on the twelfth message, counting the last
            // message as the first.
            lastMessageInScreen.getOffsetMessage(-(activity.unreadCount - 1), Message.CreatorType.SELF, true, (Doraemon.getArtifact("EVENTBUTLER") as EventButler).newCallback(object : Callback<Any?> {
                override fun onSuccess(data: Any?) {
                    val lastMessage = data as Message?
                    if (activity.isDestroyed) return
                    val lastIndex = activity.chatList.getLastVisibleDataPosition()
                    val firstIndex = activity.chatList.getFirstVisibleDataPosition()
                    // A tip appears only when more messages are unread than there are visible
                    // rows, and more than 9 are unread. Visible positions 5 to 14 give 10 rows, so
                    // 12 unread shows a tip and 10 does not.
                    if (activity.unreadCount > lastIndex - firstIndex + 1 && activity.unreadCount > 9) {
                        // The count is copied here because unreadCount is reset below before the
                        // comparison answers, and the fallback tip still needs it.
                        val unreadCount = activity.unreadCount
                        if (lastMessage == null) {
                            activity.unreadCount = 0
                            return
                        }
                        if (activity.anchorState != null) {
                            activity.anchorState!!.anchorMessage = lastMessage
                        }
                        // By precedence, this groups as: type and text both set with type at,
                        // at_group_role, at_all or special; or type announce, which needs no text.
                        // Every other case shows the generic unread tip at once.
                        if (!(!TextUtils.isEmpty(activity.anchorType) && !TextUtils.isEmpty(activity.anchorText) && ("at" == activity.anchorType ||
                                "at_group_role" == activity.anchorType ||
                                "at_all" == activity.anchorType ||
                                "special" == activity.anchorType) ||
                                "announce" == activity.anchorType)) {
                            activity.showAnchorTip(activity.getString(ResourceIds.string.chat_unread_message_tip, activity.unreadCount.toString()), lastMessage)
                        } else {
                            activity.compareOffset(lastMessageInScreen, object : Callback<Any?> {
                                override fun onSuccess(data: Any?) {
                                    val target = data as ChatMsgActivity.MessageWithOffset
                                    val offset = BooleanUtils.parseInt(target.offset, 0)
                                    // An offset wider than the visible span gets that type's own
                                    // tip, and at_group_role uses anchorTitle when one is set.
                                    // Otherwise the generic tip is shown with the copied count.
                                    if (offset > lastIndex - firstIndex) {
                                        if ("at" == activity.anchorType) {
                                            activity.showAnchorTip(activity.getString(ResourceIds.string.notification_at_title), target.message)
                                        } else if ("at_group_role" == activity.anchorType) {
                                            var title = activity.anchorTitle
                                            if (title == null) {
                                                title = activity.getString(ResourceIds.string.notification_at_title)
                                            }
                                            activity.showAnchorTip(title, target.message)
                                        } else if ("at_all" == activity.anchorType) {
                                            activity.showAnchorTip(activity.getString(ResourceIds.string.dt_im_conversation_at_all_title), target.message)
                                        } else if ("special" == activity.anchorType) {
                                            activity.showAnchorTip(activity.getString(ResourceIds.string.tip_special), target.message)
                                        } else if ("announce" == activity.anchorType) {
                                            activity.showAnchorTip(activity.getString(ResourceIds.string.announce_group), target.message)
                                        }
                                    } else {
                                        activity.showAnchorTip(activity.getString(ResourceIds.string.chat_unread_message_tip, unreadCount.toString()), lastMessage)
                                    }
                                }

                                override fun onException(code: String?, reason: String?) {
                                    ImLogger.log("getMessageAndCompareOffset#code=", code, ",reason=", reason)
                                }

                                override fun onProgress(p0: Any?, p1: Int) {
                                }
                            })
                        }
                    }

                    // The count is reset whenever the answer gets this far, whether or not a tip
                    // was shown. A destroyed activity returns earlier and leaves the count
                    // unchanged.
                    activity.unreadCount = 0
                }

                override fun onException(code: String?, reason: String?) {}
                override fun onProgress(data: Any?, progress: Int) {}
            }, Callback::class.java, activity))
        } else if (activity.messageList.isLoaded && SpecialTipType.TYPE_EMOTION.anchorType == activity.anchorType) {
            // A missing or unparsable expiredTimeMillis becomes 0. An expired time returns from
            // run outright, which also skips the rendering below.
            val conversationExtras = activity.conversation.localExtras()
            var time = 0L
            if (conversationExtras != null) {
                time = BooleanUtils.parseLong(conversationExtras["expiredTimeMillis"], 0L)
            }
            if (ExpiryChecker.isExpired(time)) {
                return
            }
            val message = activity.messageList.getLastMessage()
            // These positions are captured now, so the callback compares against the rows that
            // were visible when run started.
            val lastIndex = activity.chatList.getLastVisibleDataPosition()
            val firstIndex = activity.chatList.getFirstVisibleDataPosition()
            activity.compareOffset(message, object : Callback<Any?> {
                override fun onSuccess(data: Any?) {
                    val target = data as ChatMsgActivity.MessageWithOffset
                    val offset = BooleanUtils.parseInt(target.offset, 0)
                    // The type is checked again because it may have changed while the comparison
                    // was running.
                    if (offset > lastIndex - firstIndex && SpecialTipType.TYPE_EMOTION.anchorType == activity.anchorType) {
                        activity.showAnchorTip(activity.getString(ResourceIds.string.dt_im_anchor_interaction_emotion), target.message)
                    }
                }

                override fun onException(code: String?, reason: String?) {
                    ImLogger.log("getMessageAndCompareOffset#code=", code, ",reason=", reason)
                }

                override fun onProgress(p0: Any?, p1: Int) {
                }
            })
        }

        val sceneRender: ChaosSceneRender? = activity.sceneRender
        if (sceneRender != null) {
            val list = activity.messageList.getMessages()
            sceneRender.primaryRenderer.render(list)
            sceneRender.secondaryRenderer.render(list)
        }

        // init always runs before bind, after any tip request has been sent but before it answers.
        SceneUtils.init()
        SceneUtils.bind(activity.messageList.getMessages(), activity.conversation)
    }
}
