/*
 * Listens to IM message events for the plugin and feeds group messages into its barrage list.
 * onAdded applies the start-message filter, holds back messages still SENDING in pendingMessages
 * and adds the rest unsorted. onChanged and onRemoved post runnables to the UI thread: these
 * release held messages once SENT, or remove recalled and deleted ones. All events are ignored
 * while the plugin is degraded, comments are disabled or group sync is off.
 */
package unnamed;

import com.alibaba.android.avbase.barrage.IBarrageData;
import com.alibaba.android.avbase.barrage.plugin.IBarrageView;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final class GroupMessageListener implements MessageListener {
    final GroupBarragePlugin plugin;
    /**
     * Copy-on-write because onAdded adds entries while UI-thread runnables remove them; an entry
     * leaves only when a SENT change arrives for it.
     */
    final List<Message> pendingMessages;

    GroupMessageListener(GroupBarragePlugin parent) {
        this.plugin = parent;
        pendingMessages = new CopyOnWriteArrayList<>();
    }


    public void onAdded(List<Message> messageList, DataType dataType) {
        if (messageList == null || plugin.degradeBarrage || plugin.disableComment ||
                plugin.disableSyncGroupMsg) {
            return;
        }

        // Copied so that filtering and removeAll never change the list passed in by the IM engine.
        List<Message> list = new ArrayList<>(messageList);
        list = GroupBarragePlugin.filterMessages(plugin, list, false);
        if (!ListUtils.isEmpty(list)) {
            for (Message msg : list) {
                if (msg != null && msg.status() == Message.MessageStatus.SENDING) {
                    pendingMessages.add(msg);
                    BarrageLog.log("GroupBarragePlugin-onAdded: id = ", msg.messageId());
                }
            }
            // Removes every pending message, including ones held from earlier batches, so a
            // message still sending is shown only after its SENT change.
            list.removeAll(pendingMessages);
            plugin.addMessages(BarrageMessageConverter.convert(plugin.cid, plugin.linkCids,
                    list), false);
        }
    }

    public void onRemoved(List<Message> messageList) {
        if (messageList == null || plugin.degradeBarrage || plugin.disableComment ||
                plugin.disableSyncGroupMsg) {
            return;
        }

        if (ListUtils.isEmpty(messageList)) {
            return;
        }

        CallbackUtils.runOnUiThread(new RemovedMessagesRunnable(this, messageList));
    }

    public void onChanged(List<Message> messageList) {
        if (messageList == null || plugin.degradeBarrage || plugin.disableComment ||
                plugin.disableSyncGroupMsg) {
            return;
        }

        if (ListUtils.isEmpty(messageList)) {
            return;
        }

        CallbackUtils.runOnUiThread(new ChangedMessagesRunnable(this, messageList));
    }

    /**
     * Removes the item with the message's id from each view; when a view returns that item, it is
     * also removed from the plugin's barrage list.
     */
    static void removeBarrage(GroupMessageListener listener, Message message) {
        for (IBarrageView iBarrageView : listener.plugin.views) {
            IBarrageData barrageData = iBarrageView.removeItem(message.messageId());
            if (listener.plugin.barrages != null && barrageData != null) {
                listener.plugin.barrages.remove(barrageData);
            }
        }
    }
}
