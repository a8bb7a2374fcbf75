/*
 * Singleton that owns the local message store and the sync that feeds it, and gives access to the
 * conversation cache. SyncManager.start registers MessageStore as a listener on the IM client's
 * MessageService, so added and changed messages are saved and removed ones are deleted. Every
 * store access picks its database through databaseOf: the conversation's own database once the
 * current account's transfer context reports migration, and the old database otherwise. Reads go
 * through MessageCache first and writes update it, so the cache follows the tables; clearAll
 * empties the caches but leaves the tables.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.bee.DBManager;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.MessageListener;
import com.alibaba.wukong.im.MessageService;
import com.alibaba.wukong.im.message.MessageImpl;
import com.alibaba.wukong.im.message.transfer2.MessageMultiDBManager;

import java.util.List;

/**
 * The IM client's local storage: the message store (the old database, or the conversation's own
 * one once the transfer switched over), the conversation list and the sync that fills the store.
 */
public final class ImManager {
    private static final ImManager INSTANCE = new ImManager();
    /**
     * A single store instance is shared by the reads and by the listener registration in
     * SyncManager.
     */
    private final MessageStore messageStore = new MessageStore();
    private final SyncManager syncManager = new SyncManager();

    public static ImManager getInstance() {
        return INSTANCE;
    }

    public MessageStore getMessageStore() {
        return messageStore;
    }

    public ConversationCache getConversations() {
        return ConversationCache.getInstance();
    }

    public SyncManager getSyncManager() {
        return syncManager;
    }

    /** The old message database. */
    public SQLiteDatabase getDatabase() {
        // This is always the old database, whatever the transfer state; per-conversation databases
        // are reached only through MessageStore.
        return DBManager.getInstance().getDatabase(DbNameUtils.getDbName(false));
    }

    public void clearAll() {
        // Only in-memory state is cleared; the rows in tb_message stay.
        messageStore.clear();
        ConversationCache.getInstance().reset();
    }

    /** Messages kept on the device, table tb_message in each message database. */
    public static final class MessageStore implements MessageListener {
        /**
         * The column order must match the cursor indexes 0 to 7 read in getMessage; reordering it
         * breaks that mapping.
         */
        static final String COLUMNS = "mid, cid, sender_id, created_at, content_type, text, url, flag";

        static void createTable(SQLiteDatabase db) {
            // IF NOT EXISTS lets this statement run on every access without error once the table
            // exists.
            db.execSQL("CREATE TABLE IF NOT EXISTS tb_message (mid INTEGER PRIMARY KEY, cid TEXT, sender_id INTEGER,"
                    + " created_at INTEGER, content_type INTEGER, text TEXT, url TEXT, flag INTEGER)");
        }

        private static SQLiteDatabase databaseOf(String cid) {
            // The transfer context is found by the signed-in account's open id; no context, or one
            // not yet migrated, means the old database.
            TransferDbContext ctx = MessageMultiDBManager.getInstance().contextsByOpenId.get(AuthService.getInstance().getOpenId());
            String name = ctx != null && ctx.isMigrated() ? ctx.messageDbName(cid) : DbNameUtils.getDbName(false);
            SQLiteDatabase db = DBManager.getInstance().getDatabase(name);
            // The table is created if needed on every call, because a conversation database may be
            // opened here for the first time.
            createTable(db);
            return db;
        }

        public MessageImpl getMessage(String cid, long mid) {
            // A cache hit skips the database entirely.
            MessageImpl cached = MessageCache.getInstance().get(cid, mid);
            if (cached != null) {
                return cached;
            }
            // The query also filters by cid, so a mid stored under another conversation is not
            // returned; try-with-resources closes the cursor on every path.
            try (Cursor c = databaseOf(cid).rawQuery("SELECT " + COLUMNS + " FROM tb_message WHERE cid = ? AND mid = ?",
                    new String[]{cid, String.valueOf(mid)})) {
                if (!c.moveToFirst()) {
                    return null;
                }
                MessageImpl m = new MessageImpl();
                m.mid = c.getLong(0);
                m.cid = c.getString(1);
                m.senderId = c.getLong(2);
                m.createdAt = c.getLong(3);
                m.content = new MessageContent(c.getInt(4), c.getString(5), c.getString(6));
                m.mFlag = c.getInt(7);
                // The loaded message is cached, so the next read of it is a hit.
                MessageCache.getInstance().put(m);
                return m;
            }
        }

        private static ContentValues values(MessageImpl m) {
            ContentValues v = new ContentValues();
            v.put("mid", m.mid);
            v.put("cid", m.cid);
            v.put("sender_id", m.senderId);
            v.put("created_at", m.createdAt);
            // Without content, the content_type, text and url columns are left out: an update
            // keeps their old values, while a replace-insert leaves them null.
            if (m.content != null) {
                v.put("content_type", m.content.type());
                v.put("text", m.content.text());
                v.put("url", m.content.url());
            }
            v.put("flag", m.mFlag);
            return v;
        }

        public boolean updateMessage(String cid, MessageImpl m) {
            // The row is matched by mid only, and cid only chooses the database; nothing is
            // inserted when the row is missing, and the cache is updated only when a row changed.
            int rows = databaseOf(cid).update("tb_message", values(m), "mid = ?", new String[]{String.valueOf(m.mid)});
            if (rows > 0) {
                MessageCache.getInstance().put(m);
            }
            return rows > 0;
        }

        public void save(MessageImpl m) {
            // CONFLICT_REPLACE turns save into an upsert on the primary key mid, so saving the
            // same message twice keeps one row.
            databaseOf(m.cid).insertWithOnConflict("tb_message", null, values(m), SQLiteDatabase.CONFLICT_REPLACE);
            MessageCache.getInstance().put(m);
        }

        public void clear() {
            // This drops only the cache; the rows remain.
            MessageCache.getInstance().reset();
        }

        @Override
        public void onAdded(List<Message> messages, DataType dataType) {
            // Added messages are stored the same way as changed ones, whatever the data type.
            onChanged(messages);
        }

        @Override
        public void onChanged(List<Message> messages) {
            for (Message m : messages) {
                // Only MessageImpl instances with a positive id are saved; other messages are
                // skipped.
                if (m instanceof MessageImpl && m.messageId() > 0) {
                    save((MessageImpl) m);
                }
            }
        }

        @Override
        public void onRemoved(List<Message> messages) {
            for (Message m : messages) {
                MessageImpl impl = (MessageImpl) m;
                // Each message is deleted by mid in the database of its own conversation.
                databaseOf(impl.cid).delete("tb_message", "mid = ?", new String[]{String.valueOf(impl.mid)});
            }
            // The whole cache is dropped rather than single entries, so later reads load again
            // from the tables.
            clear();
        }
    }

    /** Keeps the store up to date with the messages the IM client receives and sends. */
    public final class SyncManager {
        /**
         * The client the store was last attached to; it stays null until start first runs.
         */
        private MessageService client;

        /** Attaches the store to the IM client the app launched, once per client. */
        public synchronized void start() {
            // The current MessageService is fetched on every call; a different instance gets the
            // listener again, while synchronized keeps two concurrent starts from both
            // registering.
            MessageService launched = IMEngine.getIMService(MessageService.class);
            // The comparison is by identity, so repeated starts with the same client register the
            // listener only once.
            if (launched != client) {
                launched.addMessageListener(messageStore);
                client = launched;
            }
        }
    }
}
