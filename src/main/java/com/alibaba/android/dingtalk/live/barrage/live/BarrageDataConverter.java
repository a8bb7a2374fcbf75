/*
 * Converts a batch of barrage messages into barrage lines in the same order. Live barrages are
 * complete at once. A group message starts with an empty nick and triggers a profile lookup for
 * its sender; when the lookup returns a nick, the line is updated in place and passed to the
 * listener so the display can redraw it. The returned list can therefore be shown before every
 * nick is filled.
 */
package com.alibaba.android.dingtalk.live.barrage.live;

import com.alibaba.android.avbase.barrage.BarrageData;
import com.alibaba.android.avbase.barrage.IBarrageData;
import com.alibaba.android.dingtalk.live.im.model.BarrageMessage;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Makes barrage lines of a group's barrage messages. A sender's nick is looked up after the line is
 * made; the listener is told when the line gets it.
 */
public final class BarrageDataConverter {
    /**
     * Static, so it is shared by all converters and each live barrage gets an id unique in the
     * process, e.g. live_1, live_2.
     */
    private static final AtomicLong LIVE_IDS = new AtomicLong();

    private final String cid;
    private final IUpdateItemListener listener;
    public int textColorRes;

    public interface IUpdateItemListener {
        void onUpdateItem(IBarrageData data);
    }

    public BarrageDataConverter(String cid, IUpdateItemListener listener) {
        this.cid = cid;
        this.listener = listener;
    }

    public List<IBarrageData> convert(List<BarrageMessage> messages) {
        List<IBarrageData> list = new ArrayList<>();
        for (BarrageMessage message : messages) {
            if (message.isLiveBarrage) {
                // A live barrage has no message id of its own, hence the generated one.
                list.add(new BarrageData("live_" + LIVE_IDS.incrementAndGet(), message.liveNick, message.liveContent, message.timestamp, textColorRes));
            } else {
                BarrageData data = new BarrageData(message.messageId, "", message.content, message.timestamp, textColorRes);
                list.add(data);
                // One lookup per message, even when several messages share a sender.
                ContactInterface.getInstance().getUserProfiles(Collections.singletonList(message.senderId), new NickListener(data));
            }
        }
        return list;
    }

    private final class NickListener implements ApiEventListener<List<UserProfileObject>> {
        private final BarrageData data;

        NickListener(BarrageData data) {
            this.data = data;
        }

        @Override
        public void onDataReceived(List<UserProfileObject> profiles) {
            // Only the first profile is used; an empty answer or a null nick leaves the line blank
            // and the listener is not called.
            if (profiles != null && !profiles.isEmpty() && profiles.get(0).nick != null) {
                data.setNick(profiles.get(0).nick);
                listener.onUpdateItem(data);
            }
        }

        @Override
        public void onException(String code, String reason) {
        }

        @Override
        public void onProgress(List<UserProfileObject> data, int progress) {
        }
    }
}
