/*
 * Stand-in for the IM server behind the wukong client: it keeps in process the conversations and
 * messages sent to it, assigns ids and times, answers lookups from what it holds, creates single
 * chats and groups, keeps uploaded media (image bytes) by id, and pushes new messages to the
 * signed-in client.
 */
package com.alibaba.wukong.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class IMServer {

    /** A conversation as the server stores it. */
    public static final class Conv {
        public String cid;
        public int type;
        public String title;
        public String icon;
        public long ownerId;
        public long tag;
        public int joinValidation;
        public long createdAt;
        public final List<Long> members = new ArrayList<>();
        public final Map<String, String> extension = new HashMap<>();
        /** Each member's own extension (e.g. a tip shown to that member only). */
        public final Map<Long, Map<String, String>> privateExtension = new HashMap<>();
        final Map<Long, Integer> unread = new HashMap<>();
        final Set<Long> hiddenFor = new HashSet<>();

        public int unreadOf(long uid) {
            Integer n = unread.get(uid);
            return n == null ? 0 : n;
        }
    }

    /** A message as the server stores it. */
    public static final class Msg {
        public long mid;
        public String cid;
        public long senderId;
        public int contentType;
        public String text;
        public String url;
        public long createdAt;
        public long tag;
        public int recallStatus;
        public boolean system;
        public boolean deleted;
        public final Map<String, String> extension = new HashMap<>();
    }

    /** The signed-in client's push channel. */
    public interface Push {
        void onMessage(Msg msg);
    }

    /** An error answer: code and reason. */
    public static final class Fault extends RuntimeException {
        public final String code;

        public Fault(String code, String reason) {
            super(reason);
            this.code = code;
        }
    }

    private static final IMServer INSTANCE = new IMServer();

    private final Map<String, Conv> conversations = new LinkedHashMap<>();
    private final Map<String, List<Msg>> messages = new HashMap<>();
    private final Map<Long, Push> clients = new HashMap<>();
    private final Map<String, String> typing = new HashMap<>();
    private final Map<String, byte[]> media = new HashMap<>();
    private long nextMid = 1000;
    private long nextGroup = 5000;

    public static IMServer get() {
        return INSTANCE;
    }

    public synchronized void connect(long uid, Push push) {
        clients.put(uid, push);
    }

    /** Single chats (type 1) get the cid "low:high" and are reused; groups get a new numeric cid. */
    public synchronized Conv create(long creator, int type, String title, String icon,
            List<Long> openIds, Map<String, String> extension, long tag) {
        if (creator == 0) {
            throw new Fault("401", "not signed in");
        }
        Set<Long> members = new HashSet<>(openIds);
        members.add(creator);
        String cid;
        if (type == 1) {
            long peer = creator;
            for (long id : members) {
                if (id != creator) {
                    peer = id;
                }
            }
            cid = Math.min(creator, peer) + ":" + Math.max(creator, peer);
            Conv found = conversations.get(cid);
            if (found != null) {
                found.hiddenFor.remove(creator);
                return found;
            }
        } else {
            cid = String.valueOf(nextGroup++);
        }
        Conv c = new Conv();
        c.cid = cid;
        c.type = type;
        c.title = title;
        c.icon = icon;
        c.ownerId = creator;
        c.tag = tag;
        c.createdAt = System.currentTimeMillis();
        c.members.addAll(members);
        if (extension != null) {
            c.extension.putAll(extension);
        }
        conversations.put(cid, c);
        messages.put(cid, new ArrayList<>());
        return c;
    }

    /** The conversation when uid is a member, else null. */
    public synchronized Conv conversation(long uid, String cid) {
        Conv c = conversations.get(cid);
        return c != null && c.members.contains(uid) ? c : null;
    }

    /** A group's public card, for members and non-members alike. */
    public synchronized Conv card(String cid) {
        Conv c = conversations.get(cid);
        return c != null && c.type == 2 ? c : null;
    }

    /** uid's conversations, latest activity first, less those uid removed. */
    public synchronized List<Conv> list(long uid) {
        List<Conv> list = new ArrayList<>();
        for (Conv c : conversations.values()) {
            if (c.members.contains(uid) && !c.hiddenFor.contains(uid)) {
                list.add(c);
            }
        }
        list.sort((a, b) -> Long.compare(lastTime(b), lastTime(a)));
        return list;
    }

    public synchronized Msg latest(String cid) {
        List<Msg> list = messages.get(cid);
        return list == null || list.isEmpty() ? null : list.get(list.size() - 1);
    }

    private long lastTime(Conv c) {
        Msg m = latest(c.cid);
        return m == null ? c.createdAt : m.createdAt;
    }

    public synchronized Msg send(long uid, String cid, Msg msg) {
        Conv c = conversation(uid, cid);
        if (c == null) {
            throw new Fault("404", "conversation not found");
        }
        msg.mid = nextMid++;
        msg.cid = cid;
        msg.senderId = uid;
        msg.createdAt = System.currentTimeMillis();
        messages.get(cid).add(msg);
        c.hiddenFor.clear();
        List<Push> targets = new ArrayList<>();
        for (long member : c.members) {
            if (member != uid) {
                c.unread.put(member, c.unreadOf(member) + 1);
                if (clients.containsKey(member)) {
                    targets.add(clients.get(member));
                }
            }
        }
        for (Push push : targets) {
            push.onMessage(msg);
        }
        return msg;
    }

    /** A message the server posts on uid's behalf (not sent by uid's client): uid's client is told too. */
    public synchronized Msg post(long uid, String cid, Msg msg) {
        send(uid, cid, msg);
        if (clients.containsKey(uid)) {
            clients.get(uid).onMessage(msg);
        }
        return msg;
    }

    /** The sender recalls a message (recallStatus 1), or removes it; every member's client is told. */
    public synchronized void revoke(long uid, String cid, long mid, boolean remove) {
        Conv c = conversation(uid, cid);
        Msg found = null;
        for (Msg m : c == null ? new ArrayList<Msg>() : messages.get(cid)) {
            if (m.mid == mid && m.senderId == uid) {
                found = m;
            }
        }
        if (found == null) {
            throw new Fault("404", "message not found");
        }
        if (remove) {
            messages.get(cid).remove(found);
            found.deleted = true;
        } else {
            found.recallStatus = 1;
        }
        for (long member : c.members) {
            if (clients.containsKey(member)) {
                clients.get(member).onMessage(found);
            }
        }
    }

    /** Messages of the conversation, oldest first. */
    public synchronized List<Msg> messages(long uid, String cid) {
        if (conversation(uid, cid) == null) {
            throw new Fault("404", "conversation not found");
        }
        return new ArrayList<>(messages.get(cid));
    }

    public synchronized void markRead(long uid, String cid) {
        Conv c = conversations.get(cid);
        if (c != null) {
            c.unread.remove(uid);
        }
    }

    public synchronized void hide(long uid, String cid) {
        Conv c = conversations.get(cid);
        if (c != null) {
            c.hiddenFor.add(uid);
            c.unread.remove(uid);
        }
    }

    /** Typing state per "cid/uid", as the peer's client would be told it. */
    public synchronized void typing(long uid, String cid, String command) {
        typing.put(cid + "/" + uid, command);
    }

    public synchronized void putPrivateExtension(long uid, String cid, String key, String value) {
        conversations.get(cid).privateExtension.computeIfAbsent(uid, id -> new HashMap<>()).put(key, value);
    }

    /** Keeps uploaded media (an image's bytes) under its id. */
    public synchronized void putMedia(String mediaId, byte[] data) {
        media.put(mediaId, data);
    }

    public synchronized byte[] media(String mediaId) {
        byte[] data = media.get(mediaId);
        if (data == null) {
            throw new Fault("404", "media not found");
        }
        return data;
    }

    public synchronized void addMember(String cid, long uid) {
        Conv c = conversations.get(cid);
        if (c == null) {
            throw new Fault("404", "conversation not found");
        }
        if (!c.members.contains(uid)) {
            c.members.add(uid);
        }
    }
}
