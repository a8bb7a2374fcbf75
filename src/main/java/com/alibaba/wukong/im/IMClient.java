/*
 * Implements both service interfaces, and the hook that MessageImpl calls back into, on top of the
 * IMServer singleton. Server calls run synchronously on the caller's thread; call() posts their
 * answer or fault to the main looper. Every server record passes through conversation() or
 * message(). These merge it into one cached object per cid or mid, so callers keep the same
 * instance across lookups, sends and pushes. uid() reconnects pushes whenever the signed-in open
 * id changes. Pushes enter through onPush, update the caches, then reach listeners on the main
 * thread.
 */
package com.alibaba.wukong.im;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.message.MessageImpl;
import com.alibaba.wukong.server.IMServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The IM client: talks to the IM server for the signed-in user, keeps one copy of each
 * conversation and message, and delivers results and events on the main thread.
 */
final class IMClient implements ConversationService, MessageService, MessageImpl.Client {
    /**
     * Callbacks and listener events are posted here, so they run on the main thread in the order
     * they were posted.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private final IMServer server = IMServer.get();
    /**
     * Both caches are guarded by this object's monitor. Nothing removes entries, so a cid or mid
     * keeps one instance for the client's life.
     */
    private final Map<String, ConversationImpl> conversations = new HashMap<>();
    private final Map<Long, MessageImpl> messages = new HashMap<>();
    /**
     * Copy-on-write lists let listeners be added or removed while an event loop is iterating them.
     */
    private final List<MessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final List<ConversationChangeListener> changeListeners = new CopyOnWriteArrayList<>();
    /**
     * Holds the open id pushes are connected for. It is 0 until the first uid() call.
     */
    private long connectedUid;

    /**
     * Runs on every server call, so a change of user is picked up lazily. Example: if connectedUid
     * is 5 and the user is now 7, it connects once for 7, and later calls with 7 skip the connect.
     */
    private long uid() {
        long uid = AuthService.getInstance().getOpenId();
        if (uid != connectedUid) {
            connectedUid = uid;
            server.connect(uid, this::onPush);
        }
        return uid;
    }

    private interface Call<T> {
        T run();
    }

    /** Runs a server call and delivers its answer, or its fault, on the main thread. */
    private <T> void call(Callback<T> callback, Call<T> call) {
        T result;
        try {
            uid();
            result = call.run();
        } catch (IMServer.Fault fault) {
            main.post(() -> {
                if (callback != null) {
                    callback.onException(fault.code, fault.getMessage());
                }
            });
            return;
        }
        main.post(() -> {
            if (callback != null) {
                callback.onSuccess(result);
            }
        });
    }

    /**
     * Creates the cached instance on first sight of a cid, then overwrites every scalar field from
     * the record. Extensions are merged with putAll, so a key dropped on the server stays in the
     * cache.
     */
    private synchronized ConversationImpl conversation(IMServer.Conv c) {
        ConversationImpl conv = conversations.get(c.cid);
        if (conv == null) {
            conv = new ConversationImpl(c.cid);
            conversations.put(c.cid, conv);
        }
        long uid = uid();
        conv.type = c.type;
        conv.title = c.title;
        conv.icon = c.icon;
        conv.tag = c.tag;
        conv.joinValidation = c.joinValidation;
        // Unread count and private extension are kept per user, so both are taken for the current
        // uid.
        conv.unread = c.unreadOf(uid);
        // peerId is cleared, then set only for single chats to a member other than the user.
        // Example: members [7, 9] seen by 7 give 9. A group keeps 0.
        conv.peerId = 0;
        if (c.type == Conversation.TYPE_SINGLE) {
            for (long member : c.members) {
                if (member != uid) {
                    conv.peerId = member;
                }
            }
        }
        conv.extension.putAll(c.extension);
        conv.privateExtension.putAll(c.privateExtension.getOrDefault(uid, new HashMap<>()));
        // latest is refetched on every merge, which also pulls that message into the message
        // cache.
        IMServer.Msg latest = server.latest(c.cid);
        conv.latest = latest == null ? null : message(latest);
        return conv;
    }

    /**
     * Merges a server message into the cached instance for its mid. Anything from the server
     * counts as SENT, which replaces a local SENDING status on the same object. Content is rebuilt
     * each time, and extensions are merged.
     */
    private synchronized MessageImpl message(IMServer.Msg m) {
        MessageImpl msg = messages.get(m.mid);
        if (msg == null) {
            msg = new MessageImpl();
            messages.put(m.mid, msg);
        }
        msg.mid = m.mid;
        msg.cid = m.cid;
        msg.senderId = m.senderId;
        msg.createdAt = m.createdAt;
        msg.tag = m.tag;
        msg.system = m.system;
        msg.recallStatus = m.recallStatus;
        msg.status = Message.MessageStatus.SENT;
        msg.content = new MessageContent(m.contentType, m.text, m.url);
        msg.extension.putAll(m.extension);
        return msg;
    }

    /**
     * Fetches the whole history and merges each message into the cache. listPrevious and offset
     * count positions in this list, matching items by mid through MessageImpl.equals.
     */
    private List<Message> history(String cid) {
        List<Message> list = new ArrayList<>();
        for (IMServer.Msg m : server.messages(uid(), cid)) {
            list.add(message(m));
        }
        return list;
    }

    /** A new message is added; a known one was changed (recalled), or removed when deleted. */
    private void onPush(IMServer.Msg m) {
        boolean known;
        synchronized (this) {
            known = messages.containsKey(m.mid);
        }
        MessageImpl msg = message(m);
        if (m.deleted) {
            // This runs after message() has set SENT, so a deleted push ends as DELETED.
            msg.status = Message.MessageStatus.DELETED;
        }
        IMServer.Conv c = server.conversation(connectedUid, m.cid);
        if (c != null) {
            conversation(c);
        }
        List<Message> one = Collections.singletonList(msg);
        main.post(() -> {
            for (MessageListener l : messageListeners) {
                if (m.deleted) {
                    l.onRemoved(one);
                } else if (known) {
                    l.onChanged(one);
                } else {
                    l.onAdded(one, MessageListener.DataType.NORMAL);
                }
            }
            changed();
        });
    }

    private void changed() {
        for (ConversationChangeListener l : changeListeners) {
            l.onConversationsChanged();
        }
    }

    @Override
    public Conversation conversationOf(String cid) {
        synchronized (this) {
            ConversationImpl conv = conversations.get(cid);
            if (conv != null) {
                return conv;
            }
        }
        IMServer.Conv c = server.conversation(uid(), cid);
        return c == null ? null : conversation(c);
    }

    @Override
    public void getConversation(Callback<Conversation> callback, String conversationId) {
        call(callback, () -> {
            // A conversation the server does not return reaches the callback as a null success,
            // not as a fault.
            IMServer.Conv c = server.conversation(uid(), conversationId);
            return c == null ? null : conversation(c);
        });
    }

    @Override
    public void listConversations(Callback<List<Conversation>> callback) {
        call(callback, () -> {
            List<Conversation> list = new ArrayList<>();
            for (IMServer.Conv c : server.list(uid())) {
                list.add(conversation(c));
            }
            return list;
        });
    }

    @Override
    public void getConversationCard(Callback<ConversationCard> callback, String conversationId) {
        call(callback, () -> {
            IMServer.Conv c = server.card(conversationId);
            if (c == null) {
                return null;
            }
            // The card uses a fresh ConversationImpl that is kept out of the cache, so viewing a
            // group's card does not add it to the user's conversations.
            ConversationImpl conv = new ConversationImpl(c.cid);
            conv.type = c.type;
            conv.title = c.title;
            conv.icon = c.icon;
            conv.joinValidation = c.joinValidation;
            return new ConversationCard(conv, c.ownerId);
        });
    }

    @Override
    public void createConversation(Callback<Conversation> callback, CreateConversationParams params) {
        // A null id list becomes an empty array before it reaches create.
        Long[] ids = params.openIds == null ? new Long[0] : params.openIds.toArray(new Long[0]);
        create(callback, params.title, params.icon, params.message, params.typeMask, params.extension,
                params.tag, ids);
    }

    @Override
    public void createConversation(Callback<Conversation> callback, String title, String icon,
            Message message, int typeMask, Long... openIds) {
        // This overload creates with no extension and a tag of 0.
        create(callback, title, icon, message, typeMask, null, 0, openIds);
    }

    private void create(Callback<Conversation> callback, String title, String icon, Message message,
            int typeMask, Map<String, String> extension, long tag, Long... openIds) {
        int type = (typeMask & Conversation.TYPE_GROUP) != 0 ? Conversation.TYPE_GROUP
                : Conversation.TYPE_SINGLE;
        List<Long> ids = new ArrayList<>();
        Collections.addAll(ids, openIds);
        call(callback, () -> {
            // This is checked inside the call, so the 400 fault reaches the callback the same way
            // a server fault does.
            if (type == Conversation.TYPE_SINGLE && ids.size() != 1) {
                throw new IMServer.Fault("400", "a single chat needs one peer");
            }
            ConversationImpl conv = conversation(server.create(uid(), type, title, icon, ids, extension, tag));
            if (message != null) {
                // The first message is sent inside the same call, so a send fault is reported as a
                // failed creation although the conversation was made. The cast expects the
                // MessageImpl that the builders return.
                deliver((MessageImpl) message, conv);
            }
            // This is posted before call() posts its success, so change listeners run before the
            // callback.
            main.post(this::changed);
            return conv;
        });
    }

    @Override
    public Conversation mockConversation(String conversationId) {
        // The result is neither cached nor sent to the server. Fields other than the cid keep
        // their defaults.
        return new ConversationImpl(conversationId);
    }

    @Override
    public void addConversationChangeListener(ConversationChangeListener listener) {
        changeListeners.add(listener);
    }

    @Override
    public void removeConversationChangeListener(ConversationChangeListener listener) {
        changeListeners.remove(listener);
    }

    @Override
    public void addMessageListener(MessageListener listener) {
        messageListeners.add(listener);
    }

    @Override
    public void removeMessageListener(MessageListener listener) {
        messageListeners.remove(listener);
    }

    @Override
    public Message buildTextMessage(String text, Map<Long, String> atOpenIds) {
        MessageImpl msg = new MessageImpl();
        msg.content = new MessageContent(MessageContent.TYPE_TEXT, text, null);
        if (atOpenIds != null && !atOpenIds.isEmpty()) {
            msg.extension.put("atOpenIds", android.text.TextUtils.join(",", atOpenIds.keySet()));
        }
        return msg;
    }

    @Override
    public Message buildImageMessage(String url) {
        MessageImpl msg = new MessageImpl();
        msg.content = new MessageContent(MessageContent.TYPE_IMAGE, null, url);
        return msg;
    }

    @Override
    public Message buildMessage(int contentType, String text, String url) {
        MessageImpl msg = new MessageImpl();
        msg.content = new MessageContent(contentType, text, url);
        return msg;
    }

    @Override
    public synchronized Message getLocalMessage(long messageId) {
        return messages.get(messageId);
    }

    /** Sends through the server; the message is SENDING until the server assigns its id. */
    private void deliver(MessageImpl msg, ConversationImpl conv) {
        IMServer.Msg m = new IMServer.Msg();
        MessageContent content = msg.content;
        if (content != null) {
            m.contentType = content.type();
            m.text = content.text();
            m.url = content.url();
        }
        m.tag = msg.tag;
        m.extension.putAll(msg.extension);
        upload(m);
        IMServer.Msg sent = server.send(uid(), conv.cid, m);
        synchronized (this) {
            msg.mid = sent.mid;
            messages.put(sent.mid, msg);
        }
        message(sent);
        // latest is set to the caller's instance, which is now also the cached one.
        conv.latest = msg;
    }

    /** An image whose media is a file of this device goes up to the server under its url. */
    private void upload(IMServer.Msg m) {
        // Only image messages whose url names an existing file are uploaded, keyed by that path. A
        // read failure is only logged, and the message is still sent.
        if (m.contentType == MessageContent.TYPE_IMAGE && m.url != null && new File(m.url).isFile()) {
            try {
                server.putMedia(m.url, Files.readAllBytes(new File(m.url).toPath()));
            } catch (IOException e) {
                Log.w("IMClient", "upload " + m.url, e);
            }
        }
    }

    /** The longest side of an image thumb, in pixels. */
    private static final int THUMB_SIZE = 240;

    @Override
    public void fetchImageThumb(String mediaId, File file, Callback<String> callback) {
        call(callback, () -> {
            byte[] data = server.media(mediaId);
            // decodeByteArray gives null for bytes it cannot decode, which becomes a 415 fault.
            Bitmap image = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (image == null) {
                throw new IMServer.Fault("415", "media is no image");
            }
            // Example: a 1200x800 image gives scale 240/1200 = 0.2 and a 240x160 thumb. A 100x50
            // image keeps scale 1, so it is never enlarged. max(1, …) keeps very thin images at
            // least one pixel across.
            float scale = Math.min(1f, THUMB_SIZE / (float) Math.max(image.getWidth(), image.getHeight()));
            Bitmap thumb = Bitmap.createScaledBitmap(image, Math.max(1, Math.round(image.getWidth() * scale)),
                    Math.max(1, Math.round(image.getHeight() * scale)), true);
            // The result of mkdirs is ignored. If the folder is missing, opening the stream fails,
            // and the catch turns that into a 500 fault.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                thumb.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                throw new IMServer.Fault("500", e.getMessage());
            }
            return file.getPath();
        });
    }

    @Override
    public void send(MessageImpl msg, Conversation conversation, Callback<Message> callback) {
        msg.cid = conversation.conversationId();
        msg.senderId = uid();
        msg.status = Message.MessageStatus.SENDING;
        List<Message> one = Collections.singletonList(msg);
        for (MessageListener l : messageListeners) {
            l.onAdded(one, MessageListener.DataType.NORMAL);
        }
        // This may query the server on a cache miss. A null result takes the same failure path as
        // a 404 fault.
        ConversationImpl conv = (ConversationImpl) conversationOf(msg.cid);
        try {
            if (conv == null) {
                throw new IMServer.Fault("404", "conversation not found");
            }
            deliver(msg, conv);
        } catch (IMServer.Fault fault) {
            // The status is set before posting, so listeners read FAILED.
            msg.status = Message.MessageStatus.FAILED;
            main.post(() -> {
                for (MessageListener l : messageListeners) {
                    l.onChanged(one);
                }
                if (callback != null) {
                    callback.onException(fault.code, fault.getMessage());
                }
            });
            return;
        }
        main.post(() -> {
            for (MessageListener l : messageListeners) {
                l.onChanged(one);
            }
            changed();
            if (callback != null) {
                callback.onSuccess(msg);
            }
        });
    }

    void getMessage(String cid, long mid, Callback<Message> callback) {
        // Loads the whole history and scans it. A mid that is not found fails with 404.
        call(callback, () -> {
            for (Message m : history(cid)) {
                if (m.messageId() == mid) {
                    return m;
                }
            }
            throw new IMServer.Fault("404", "message not found");
        });
    }

    void listPrevious(String cid, Message start, int count, Callback<List<Message>> callback) {
        call(callback, () -> {
            List<Message> list = history(cid);
            // end is the index of start, or the size when start is null. An unknown start gives
            // -1, which is clamped to 0 and yields an empty page. Example: with 10 messages, start
            // at index 6 and count 4 return indices 2 to 5.
            int end = start == null ? list.size() : Math.max(list.indexOf(start), 0);
            return new ArrayList<>(list.subList(Math.max(end - count, 0), end));
        });
    }

    @Override
    public void offset(MessageImpl from, Message to, int steps, Message.CreatorType creatorType,
            boolean skip, Callback callback) {
        // When to is given, the result is the Integer distance between the two indices. Otherwise
        // it walks steps positions, where skipped messages do not count. Example: from at index 3,
        // steps -2, skip true, type OTHER, and creators [SELF, SELF, OTHER, …] end at index 0.
        // Running off either end gives null.
        call(callback, () -> {
            List<Message> list = history(from.cid);
            int index = list.indexOf(from);
            if (index < 0) {
                throw new IMServer.Fault("404", "message not found");
            }
            if (to != null) {
                int other = list.indexOf(to);
                if (other < 0) {
                    throw new IMServer.Fault("404", "message not found");
                }
                return Math.abs(index - other);
            }
            int left = Math.abs(steps);
            int step = steps < 0 ? -1 : 1;
            while (left > 0) {
                index += step;
                if (index < 0 || index >= list.size()) {
                    return null;
                }
                if (!skip || list.get(index).creatorType() != creatorType) {
                    left--;
                }
            }
            return list.get(index);
        });
    }

    void markRead(ConversationImpl conv) {
        // The server call runs on the caller's thread with no callback; only the listener notice
        // is posted.
        server.markRead(uid(), conv.cid);
        main.post(this::changed);
    }

    void remove(ConversationImpl conv) {
        // The conversation is hidden on the server, but its cached ConversationImpl stays in the
        // map.
        server.hide(uid(), conv.cid);
        main.post(this::changed);
    }

    void typing(String cid, Conversation.TypingCommand command) {
        // The command is sent by its enum name.
        server.typing(uid(), cid, command.name());
    }

    void addMembers(String cid, List<Long> uids, Callback<List<Long>> callback) {
        // Members are added one at a time. If one fails, the earlier ones stay added and the
        // callback gets the fault. On success it gets a copy of the ids.
        call(callback, () -> {
            for (long id : uids) {
                server.addMember(cid, id);
            }
            return new ArrayList<>(uids);
        });
    }
}
