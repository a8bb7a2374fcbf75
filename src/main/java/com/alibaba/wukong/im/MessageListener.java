/*
 * Listens for message events. In this client, every list holds exactly one message.
 */
package com.alibaba.wukong.im;

import java.util.List;

/**
 * Hears messages added to, removed from or changed in any conversation of the signed-in user.
 */
public interface MessageListener {

    /**
     * This client only ever passes NORMAL.
     */
    enum DataType { NORMAL, SYNC }

    void onAdded(List<Message> messages, DataType dataType);

    void onRemoved(List<Message> messages);

    void onChanged(List<Message> messages);
}
