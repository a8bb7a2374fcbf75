/*
 * Supplies a live room's barrage list from two sources: the linked group conversation's history
 * and live messages, and the room's comment service plus PowerMessage pushes. init stores the ids,
 * and getCommentList loads history and comments and registers a GroupMessageListener. Group
 * history, live group messages and pushes go through addMessages, which converts them on the UI
 * thread and either appends them or sorts everything by timestamp; the comment list is added
 * directly and sorted. A system message with tag 600, a matching liveUuid and a liveState of "1"
 * marks where this session begins, and filterMessages cuts group messages before it. release
 * unregisters the listener.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.avbase.barrage.IBarrageData;
import com.alibaba.android.avbase.barrage.plugin.IBarrageView;
import com.alibaba.android.avbase.idl.model.ListCommentReqModel;
import com.alibaba.android.avbase.powermsg.msg.PowerMessage;
import com.alibaba.android.dingtalk.live.anchor.AnchorManager;
import com.alibaba.android.dingtalk.live.barrage.live.BarrageDataConverter;
import com.alibaba.android.dingtalk.live.idl.models.SendLiveTextMsgReqModel;
import com.alibaba.android.dingtalk.live.im.model.BarrageMessage;
import com.alibaba.android.dingtalk.livebase.model.LiveInteractionSettingObject;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageListener;
import com.alibaba.wukong.im.MessageService;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GroupBarragePlugin extends BragePluginBase {
    /**
     * There is a single listener registered with MessageService; non-null means registered, which
     * lets registerMessageListener avoid adding it twice and lets release remove it.
     */
    private MessageListener messageListener;

    /**
     * release sets this to null, after which onPowerMessage accepts no pushes.
     */
    private BarrageFilter filter = new BarrageFilter();
    
    /**
     * 群会话
     */
    public Conversation conversation;
    /**
     * Created by the first non-empty addMessages call using cid at that moment; its update
     * callback replaces the matching item in barrages by id and forwards the update to all views.
     */
    private BarrageDataConverter dataConverter;

    /**
     * 是否已收到开始直播的系统消息
     */
    public boolean liveStateSynced;
    /**
     * When true, filterMessages drops a whole batch that lacks the start message instead of
     * passing it through.
     */
    boolean waitForStartSysMsg;
    /**
     * 是否获取了历史消息
     */
    boolean historyComplete;

    /**
     * 是否是主播侧
     */
    public boolean isAnchor;

    /**
     * 群会话cid，用于获取会话和历史消息
     */
    public String cid;
    /**
     * Passed to BarrageMessageConverter for live group messages; the history conversion passes
     * null instead.
     */
    List<String> linkCids;
    /**
     * Nick fetched asynchronously in org mode; until it arrives, getNickName falls back to the
     * base nick.
     */
    private String userNick;

    @Override
    public final void init(String cid, String uuid) {
        this.cid = cid;
        this.uuid = uuid;

        // The nick lookup runs only in org mode and may finish after init returns.
        if (orgMode) {
            OrgUserNickService.getUserNickInOrg(OrgSession.getInstance().getOrgId(), cid, new DDCallback<String>() {
                @Override
                public final void onSuccess(String nick) {
                    AppLog.log("GroupBarragePlugin-getUserNickInOrg success");
                    userNick = nick;
                }

                @Override
                public final void onFail(ErrorInfo info) {
                    AppLog.log("GroupBarragePlugin-getUserNickInOrg failed, ", ErrorInfo.describe(info));
                }
            });
        }
    }

    @Override
    public final void release() {
        super.release();
        // Both are nulled after release, so a second release call skips them.
        if (filter != null) {
            filter.release();
            filter = null;
        }

        if (messageListener != null) {
            IMEngine.getIMService(MessageService.class).removeMessageListener(messageListener);
            messageListener = null;
        }
    }

    @Override
    public final String getNickName() {
        return TextUtils.isEmpty(userNick) ? super.getNickName() : userNick;
    }

    @Override
    public final void getCommentList(IBarrageView view, boolean syncGroupMsg) {
        // Degrade mode empties the list and returns before the listener is registered; setDegrade
        // reloads when degrade ends.
        if (degradeBarrage) {
            clearBarrages();
            BarrageLog.log("GroupBarragePlugin: degrade comment");
            return;
        }

        // Registered before the syncGroupMsg and disableComment checks, so it exists in those
        // cases too; the listener itself drops events while comments are disabled.
        registerMessageListener();

        // With syncGroupMsg true, only the listener is ensured and nothing is loaded.
        if (syncGroupMsg) {
            return;
        }

        if (disableComment) {
            BarrageLog.log("GroupBarragePlugin: disable comment");
            return;
        }

        // Existing data is replayed to the given view only, with the pinned barrage at position 0,
        // and nothing is fetched again.
        if (!ListUtils.isEmpty(barrages)) {
            BarrageLog.log("GroupBarragePlugin-getCommentList: has data");
            if (view != null) {
                view.addBarrage(barrages, true);
                if (pinnedBarrage != null) {
                    view.addBarrageOnPosition(pinnedBarrage, 0, true);
                }
            }
            return;
        }

        barrages.clear();

        // Group history loads from the cached conversation, or after ConversationLoadCallback
        // fetches it by cid; an empty cid skips group history.
        if (!disableSyncGroupMsg) {
            BarrageLog.log("GroupBarragePlugin-getLastCommentList: mCid = ", cid);
            if (!TextUtils.isEmpty(cid)) {
                if (conversation != null) {
                    loadHistoryMessages(conversation);
                } else {
                    IMEngine.getIMService(ConversationService.class).getConversation
                            (new ConversationLoadCallback(this), cid);
                }
            }
        }

        // The room comment list is fetched in anchor mode or when the live config asks for it, at
        // 10 comments from the current time. This fetch can run alongside the group history load,
        // and both add to barrages.
        if (AnchorManager.getInstance().isAnchorMode()
                || LiveSettingsHolder.Companion.getInstance().getLiveConfig().loadLiveComments) {
            ListCommentReqModel reqModel = new ListCommentReqModel();
            reqModel.roomId = uuid;
            reqModel.count = 10;
            reqModel.loadMoreId = String.valueOf(CommonUtils2.now());
            reqModel.sortType = 3;
            BarrageLog.log("GroupBarragePlugin-getCommentList: roomId = ", reqModel.roomId);
            CommentApi.listComment(reqModel, new ListCommentCallback(this));
        }
    }

    @Override
    public final void sendComment(String message) {
        if (degradeBarrage || disableComment) {
            BarrageLog.log("GroupBarragePlugin-sendComment: mDegradeBarrage = ",
                    degradeBarrage, "; mDisableComment = ", disableComment);
            return;
        }

        // With group sync off, the comment goes through the base plugin's path instead of the
        // group conversation.
        if (disableSyncGroupMsg) {
            super.sendComment(message);
            return;
        }

        // With the live text switch on, the comment is sent through LiveMessageService only while
        // the top activity is alive, and otherwise it is dropped without feedback. Either way the
        // IM path below is not tried.
        if (GroupMsgSwitch.isLiveTextMsgEnabled()) {
            Activity topActivity = TopActivityHolder.getTopActivity();
            if (CommonUtils2.isActivityAlive(topActivity)) {
                SendLiveTextMsgReqModel reqModel = new SendLiveTextMsgReqModel();
                reqModel.cid = cid;
                reqModel.uuid = uuid;
                reqModel.content = message;
                reqModel.extension = new HashMap<String, String>();
                LiveMessageService.getInstance().sendLiveTextMsg(reqModel,
                        CallbackProxies.wrap(new SendTextCallback(this),
                                Callback.class, topActivity));
            }
            return;
        }

        // Fallback path: the conversation is fetched by cid, and ConversationSendCallback sends
        // the text.
        if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(message)) {
            return;
        }

        Callback callback = new ConversationSendCallback(this, message);
        Activity activity = TopActivityHolder.getTopActivity();
        // ActivityCallbacks.wrap is applied only when a top activity exists; otherwise the raw
        // callback is used.
        if (activity != null) {
            callback = ActivityCallbacks.wrap(callback, Callback.class, activity);
        }

        IMEngine.getIMService(ConversationService.class)
                .getConversation(callback, cid);
    }

    void loadHistoryMessages(Conversation conversation) {
        BarrageLog.log("GroupBarragePlugin-getLastMessagesFromConversation: ", conversation == null);
        // A null conversation only ensures the listener and leaves historyComplete unchanged.
        if (conversation == null) {
            registerMessageListener();
            return;
        }

        final String conversationId = conversation.conversationId();

        conversation
                .listPreviousMessages(null, false,
                        10, new Callback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messageList) {
                        int originSize = messageList == null ? 0 : messageList.size();
                        // getLastMessage is true, so the start-message cut applies to history even
                        // after historyComplete is set; the result may be a sublist or null.
                        messageList = filterMessages(GroupBarragePlugin.this, messageList, true);
                        int cur = messageList == null ? 0 : messageList.size();
                        BarrageLog.log("GroupBarragePlugin-onSuccess: originSize = ",
                                originSize, "; cur = ", cur);

                        List<BarrageMessage> barrageMessages =
                                BarrageMessageConverter.convert(conversationId, null, messageList);
                        // Sorted insert, so history interleaves with the comment-list items by
                        // timestamp.
                        addMessages(barrageMessages, true);

                        // The listener is registered and historyComplete is set on both success
                        // and failure; after that, live group messages are no longer cut at the
                        // start message.
                        registerMessageListener();
                        historyComplete = true;
                    }

                    @Override
                    public void onProgress(List<Message> o, int i) {
                    }

                    @Override
                    public void onException(String errCode, String reason) {
                        BarrageLog.log("listPreviousMessages failed, errorCode=",
                                errCode, ", reason=", reason);
                        registerMessageListener();
                        historyComplete = true;
                    }
                });
    }

    private void registerMessageListener() {
        if (messageListener != null) return;

        messageListener = new GroupMessageListener(this);
        IMEngine.getIMService(MessageService.class).addMessageListener(messageListener);
    }

    public final void addMessages(final List<BarrageMessage> messages, final boolean sort) {
        // Empty input or disabled comments drop the batch before any conversion.
        if (ListUtils.isEmpty(messages) || degradeBarrage || disableComment) {
            return;
        }

        if (dataConverter == null) {
            dataConverter = new BarrageDataConverter(cid,
                    new BarrageDataConverter.IUpdateItemListener() {
                        @Override
                        public void onUpdateItem(final IBarrageData data) {
                            if (data != null) {
                                int size = barrages.size();
                                Object dataId = data.getId();
                                for (int i = 0; i < size; i++) {
                                    // Items without ids never match, and only the first equal id
                                    // is replaced; views still get updateItem even when data is
                                    // null or nothing matched.
                                    if (dataId == null || barrages.get(i) == null) {
                                        continue;
                                    }

                                    Object id = barrages.get(i).getId();
                                    if (dataId.equals(id)) {
                                        barrages.set(i, data);
                                        break;
                                    }
                                }
                            }
                            for (IBarrageView iBarrageView : views) {
                                iBarrageView.updateItem(data);
                            }
                        }
                    });
            dataConverter.textColorRes = Res.color.comment_white_color_alpha_60;
        }
        // The messages list is read later on the UI thread, so callers must not change it after
        // this call; barrages is changed here only on that thread.
        CallbackUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final List<IBarrageData> list = dataConverter.convert(messages);
                barrages.addAll(list);

                // sort true re-sorts the whole list and gives every view the full list, while
                // false appends just the new items to each view.
                if (sort) {
                    BarrageLog.log("GroupBarragePlugin-onGetMessages sortAndUpdate");
                    sortBarrages(GroupBarragePlugin.this);
                } else {
                    for (IBarrageView iBarrageView : views) {
                        iBarrageView.addBarrage(list, false);
                    }
                }
            }
        });
    }

    @Override
    public final void onPowerMessage(PowerMessage powerMessage) {
        // The base plugin handles the push first, even when comments are off.
        super.onPowerMessage(powerMessage);
        if (degradeBarrage || disableComment) {
            return;
        }

        // Only pushes of type 20020 are parsed here, and their bytes are decoded with the platform
        // default charset.
        if (powerMessage.type == 20020) {
            LiveBarrageMessage liveBarrage =
                    LiveBarrageMessage.parse(new String(powerMessage.data, Charset.defaultCharset()));

            boolean accepted = false;
            if (liveBarrage != null && filter != null) {
                // The anchor side filters with AnchorManager's config and viewers filter with the
                // live config's filterConfig; a failed parse or a released filter leaves accepted
                // false.
                if (isAnchor) {
                    accepted = filter.accept(liveBarrage, AnchorManager.getInstance().getFilterConfig());
                } else {
                    accepted = filter.accept(liveBarrage,
                            LiveSettingsHolder.Companion.getInstance().getLiveConfig().filterConfig);
                }
            }
            // Accepted barrages with empty content are dropped; the rest become one BarrageMessage
            // stamped with the local time and appended unsorted.
            if (accepted && !TextUtils.isEmpty(liveBarrage.content)) {
                BarrageMessage barrageMessage = new BarrageMessage();
                barrageMessage.isLiveBarrage = true;
                barrageMessage.liveNick = liveBarrage.nick;
                barrageMessage.liveContent = liveBarrage.content;
                barrageMessage.timestamp = CommonUtils2.now();

                List<BarrageMessage> messages = new ArrayList<>(1);
                messages.add(barrageMessage);
                addMessages(messages, false);
            }
        }
    }

    @Override
    public final void updateBarrageSetting(boolean disableComment, boolean local) {
        // A remote update with group sync off marks history complete, since getCommentList loads
        // no group history in that state.
        if (!historyComplete && disableSyncGroupMsg && !local) {
            historyComplete = true;
        }
        // A remote re-enable of comments loads them again, scanning anew for the start message.
        boolean reload = this.disableComment != disableComment && !disableComment && !local;
        // reload was computed before super stores the new value, because it compares against the
        // old disableComment.
        super.updateBarrageSetting(disableComment, local);
        if (reload) {
            reloadComments();
        }
    }

    @Override
    public final void setDegrade(boolean degrade) {
        // This reads the old degradeBarrage before super changes it: example, true then false
        // gives reload true.
        boolean reload = degradeBarrage && !degrade;
        super.setDegrade(degrade);
        // Back from degrade, whose getCommentList loaded nothing: the comments load again.
        if (reload) {
            reloadComments();
        }
    }

    /**
     * Resets both flags, so the load scans again for the start message, and loads the comment list
     * afresh as on opening (what came in meanwhile would skip it); the views get it with the pinned
     * barrage first.
     */
    private void reloadComments() {
        liveStateSynced = false;
        historyComplete = false;
        clearBarrages();
        getCommentList(null, false);
    }

    public final void updateSettings(LiveInteractionSettingObject settingObject) {
        // A null object keeps the current flags; unlike updateBarrageSetting, this triggers no
        // reload.
        if (settingObject != null) {
            disableComment = settingObject.disableComment;
            disableSyncGroupMsg = settingObject.disableSyncGroupMsg;
        }
    }

    public static String getSyncGroupTips(boolean open) {
        return ResourceUtils.getString(open ? Res.string.dt_live_disable_sync_group_msg_tips
                : Res.string.dt_live_enable_sync_group_msg_tips);
    }

    public final void compensateLiveState(Conversation conversation) {
        if (conversation == null) {
            return;
        }

        // This only sets liveStateSynced: it neither trims nor adds barrages, and errors are
        // ignored.
        conversation.listPreviousMessages(null, false, 10, new Callback<List<Message>>() {
            @Override
            public void onException(String s, String s1) {
            }

            @Override
            public void onProgress(List<Message> o, int i) {
            }

            @Override
            public void onSuccess(List<Message> messageList) {
                if (ListUtils.isEmpty(messageList)) {
                    return;
                }

                // The scan ends at the first system message with tag 600, a liveUuid equal to this
                // uuid and a liveState of "1"; messages with empty extensions are skipped.
                for (Message message : messageList) {
                    if (message.creatorType() == Message.CreatorType.SYSTEM
                            && message.tag() == 600L) {
                        Map<String, String> extension = message.extension();
                        if (extension == null || extension.isEmpty()) {
                            continue;
                        }

                        String uuid = extension.get("liveUuid");
                        String status = extension.get("liveState");
                        if (TextUtils.equals(uuid, GroupBarragePlugin.this.uuid)
                                && TextUtils.equals(status, "1")) {
                            BarrageLog.log("GroupBarragePlugin-compensation: success");
                            liveStateSynced = true;
                            break;
                        }
                    }
                }
            }
        });
    }

    @Override
    public final void setLinkCids(List<String> cids) {
        this.linkCids = cids;
    }

    @Override
    public final List<String> getLinkCids() {
        return linkCids;
    }

    @Override
    public final void setWaitForStartSysMsg(boolean wait) {
        this.waitForStartSysMsg = wait;
    }

    @Override
    public final IBarrageData createBarrageData(String nick, String head, long uid, long oid) {
        return BarrageFilter.createBarrageData(nick, head, uid, oid);
    }

    static void sortBarrages(GroupBarragePlugin plugin) {
        // Sorts barrages in place by ascending timestamp, then hands each view the full list with
        // the true flag and puts the pinned barrage at position 0.
        Collections.sort(plugin.barrages, new TimestampComparator(plugin));

        for (IBarrageView iBarrageView : plugin.views) {
            iBarrageView.addBarrage(plugin.barrages, true);
            iBarrageView.addBarrageOnPosition(plugin.pinnedBarrage, 0, true);
        }
    }

    /**
     * Drops group messages that come before this session's start message. The list is returned as
     * is when it is empty, uuid is empty or the start was already seen. Otherwise, for history
     * (getLastMessage true) or for live messages before history completes, the list is scanned,
     * and the result is the tail from the start message, the whole list, or null.
     */
    static List<Message> filterMessages(GroupBarragePlugin plugin, List<Message> list, boolean getLastMessage) {
        if (ListUtils.isEmpty(list)) {
            return list;
        }

        if (TextUtils.isEmpty(plugin.uuid) || plugin.liveStateSynced) {
            return list;
        }

        if (getLastMessage || !plugin.historyComplete) {
            BarrageLog.log("GroupBarragePlugin-filterMessage: mGetHistoryComplete = ", plugin.historyComplete);
            // index stops at the start message's position because the loop breaks before
            // incrementing; without a match, it equals the list size.
            int index = 0;
            for (Message message : list) {
                if (message.creatorType() == Message.CreatorType.SYSTEM
                        && message.tag() == 600L) {
                    Map<String, String> extension = message.extension();
                    if (extension == null || extension.isEmpty()) {
                        index++;
                        continue;
                    }

                    String uuid = extension.get("liveUuid");
                    String status = extension.get("liveState");
                    if (TextUtils.equals(uuid, plugin.uuid) && TextUtils.equals(status, "1")) {
                        BarrageLog.log("GroupBarragePlugin-filterMessage: mUuid = ", plugin.uuid);
                        plugin.liveStateSynced = true;
                        break;
                    }
                }

                index++;
            }

            // Example: with 5 messages and the start message third, index is 2 and elements 2 to 4
            // are returned, start message included. With no match, index is 5, and
            // waitForStartSysMsg decides between dropping the whole batch and keeping it.
            if (index >= list.size()) {
                if (plugin.waitForStartSysMsg) {
                    // 等待开始直播系统消息时，没有该消息则全部过滤掉
                    return null;
                } else {
                    return list;
                }
            } else if (index == 0) {
                return list;
            } else {
                // subList is a view over the caller's list, not a copy.
                return list.subList(index, list.size());
            }

        } else {
            // Live messages after history completes pass through uncut.
            return list;
        }
    }
}
