/*
 * Drives MessageMultiDBManager's move of an account's messages from the old database into a new
 * one, signing accounts in and out through the AuthService singleton with the remote config set by
 * setConfigCache. The transfer's state machine works off the test thread, so waitFor polls a
 * condition while idling the main looper, and `in` reads the machine's current state key. Each
 * test signs in a fresh account so that per-account prefs and databases carry nothing over.
 * Progress flags and counters are read from the TransferDbContext that the manager keeps for the
 * signed-in openId.
 */
package com.alibaba.wukong.im.message.transfer2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.bee.DBManager;
import com.alibaba.wukong.WKManager;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.message.MessageImpl;
import com.alibaba.wukong.im.message.transfer2.state.BaseTransferState;
import com.alibaba.wukong.server.CommandServer;
import com.alibaba.wukong.server.IMServer;
import com.alibaba.wukong.sync.SyncPushObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.ImManager;
import unnamed.MessageCache;
import unnamed.TransferDbContext;

@RunWith(RobolectricTestRunner.class)
public class MessageMultiDBManagerTest {
    /**
     * The only "10" in this JSON is the version value; the rollback step relies on that when it
     * bumps the version to 11.
     */
    private static final String CONFIG = "{\"isEnable\":true,\"version\":10,\"isRemoveOldDb\":true,\"lazyTransferInterval\":0}";
    private static int accounts;
    /**
     * The manager is a singleton, so its state machine and contexts are shared by all tests.
     */
    private final MessageMultiDBManager mgr = MessageMultiDBManager.getInstance();

    @Before
    public void signOut() {
        AuthService.getInstance().logout();
        // Clears the remote-config prefs, including the default config a new install writes, so
        // one test's config cannot reach the next; commit writes synchronously.
        RuntimeEnvironment.getApplication().getSharedPreferences("im_remote_config", 0).edit().clear().commit();
    }

    private static void signIn(String account) {
        AuthService.getInstance().login(RuntimeEnvironment.getApplication(), account);
    }

    private static String newAccount() {
        // A counter plus System.nanoTime, e.g. "transfer-3-…", makes each account name unique.
        return "transfer-" + (++accounts) + "-" + System.nanoTime();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 1000 passes of 10 ms each, about 10 s; the last idle and assertion fail the test
        // if the condition never held.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    private boolean in(BaseTransferState.State state) {
        // The current state is null before the machine first runs; otherwise its key is compared
        // with the state's value.
        return mgr.transferStateMachine.stateMachine.currentState != null
                && mgr.transferStateMachine.stateMachine.currentState.getKey() == state.getValue();
    }

    private TransferDbContext ctx() {
        // Null when no context exists for the signed-in openId.
        return mgr.contextsByOpenId.get(AuthService.getInstance().getOpenId());
    }

    private static void write(String cid, long fromMid, int count) {
        // Writes mids fromMid to fromMid + count - 1 with createdAt equal to mid; e.g. write("c1",
        // 1, 120) saves mids 1 to 120.
        for (long mid = fromMid; mid < fromMid + count; mid++) {
            MessageImpl m = new MessageImpl();
            m.mid = mid;
            m.cid = cid;
            m.createdAt = mid;
            m.content = new MessageContent(MessageContent.TYPE_TEXT, "text " + mid, null);
            ImManager.getInstance().getMessageStore().save(m);
        }
    }

    private static MessageImpl read(String cid, long mid) {
        // Resetting the cache makes every read go to the message store rather than to a cached
        // copy.
        MessageCache.getInstance().reset();
        return ImManager.getInstance().getMessageStore().getMessage(cid, mid);
    }

    /** Records what the transfer screen would show, checking it is told on the UI thread. */
    static final class Screen implements MessageMultiDBManager.ITransferListener {
        final List<String> seen = new ArrayList<>();

        private void add(String s) {
            // Fails the test if the listener is called on any thread other than the main one.
            assertTrue(Looper.myLooper() == Looper.getMainLooper());
            seen.add(s);
        }

        @Override
        public void onPreTransferProgress(int progress) {
            add("progress " + progress);
        }

        @Override
        public void onPreTransferFail() {
            add("fail");
        }

        @Override
        public void onPreTransferSuccess() {
            add("success");
        }
    }

    @Test
    public void newInstallWritesTheDefaultConfigAndCountsAsMigrated() throws Exception {
        signIn(newAccount());
        // A new install with no config goes straight to END without any pre-transfer.
        waitFor(() -> in(BaseTransferState.State.END));
        assertTrue(mgr.isTransferEnabled());
        assertTrue(mgr.isDbMigrated());
        assertFalse(mgr.isMigrationPending());
        assertFalse(mgr.isNeedPreTransfer());
        assertTrue(ctx().checkNewInstall());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("im_remote_config", 0)
                .getString("im_separate_db_hash_upgrade_config_android", "").contains("\"transferNewInstall\":true"));
    }

    @Test
    public void signInOnAnOldDatabaseMigratesItAndARollbackKeepsTheMessages() throws Exception {
        MessageMultiDBManager.setConfigCache(CONFIG);
        String account = newAccount();
        signIn(account);
        // 120 messages in c1 and 10 in c2 (mids 201 to 210) go into the old database before any
        // transfer.
        write("c1", 1, 120);
        write("c2", 201, 10);
        assertTrue(mgr.isTransferEnabled());
        assertFalse(mgr.isDbMigrated());
        assertFalse(mgr.isMigrationPending());
        assertTrue(mgr.isNeedPreTransfer());
        SyncPushObject catchUp = new SyncPushObject();
        // A catch-up sync marked isTooLong2 holds back the pre-transfer until onSyncProcessed
        // reports it done.
        catchUp.isTooLong2 = true;
        WKManager.onSyncReceive(catchUp);
        assertFalse(mgr.isNeedPreTransfer());
        WKManager.onSyncProcessed(catchUp);
        assertTrue(mgr.isNeedPreTransfer());

        // signing in on the old database starts the pre-transfer
        Screen screen = new Screen();
        // The weak reference still sees the Screen because this test keeps it in a local variable.
        mgr.transferListener.listenerRef = new WeakReference<>(screen);
        AuthService.getInstance().logout();
        signIn(account);
        waitFor(() -> in(BaseTransferState.State.IDLE));
        assertEquals("[progress 50, progress 100, success]", screen.seen.toString());
        assertTrue(mgr.isDbMigrated());
        assertTrue(mgr.isMigrationPending());
        assertFalse(mgr.isNeedPreTransfer());
        // After the pre-transfer the newest messages, c1/120 and c2/210, are readable while c1/70
        // is not yet, so the rest waits for the background step.
        assertEquals("text 120", read("c1", 120).content.text());
        assertEquals(210, read("c2", 210).mid);
        assertNull(read("c1", 70));

        // a new session goes on from the saved cursor, moving the rest in the background
        AuthService.getInstance().logout();
        signIn(account);
        waitFor(() -> in(BaseTransferState.State.IDLE));
        // Starting and then stopping an activity sends the app to the background, which lets the
        // rest of the transfer run.
        Robolectric.buildActivity(Activity.class).setup().stop();
        waitFor(() -> in(BaseTransferState.State.END));
        assertEquals(70, ctx().prefs.getLong("transfer_msg_cnt", -1));
        // The oldest message in c1 is readable once the background step has finished.
        assertEquals("text 1", read("c1", 1).content.text());
        assertTrue(mgr.isDbMigrated());
        assertFalse(mgr.isMigrationPending());

        // the next start deletes the old database; a newer config version then rolls back
        AuthService.getInstance().logout();
        signIn(account);
        // Waits for the old database to be deleted as well, so the rollback below starts without
        // it.
        waitFor(() -> in(BaseTransferState.State.END) && ctx().hasDeletedOldDb());
        MessageMultiDBManager.setConfigCache(CONFIG.replace("10", "11"));
        AuthService.getInstance().logout();
        DBManager.getInstance().closeAll(); // as in a new process, no database stays open
        signIn(account);
        // The rollback finishing also clears the pre-transfer flag, so the two are checked
        // together.
        waitFor(() -> ctx().isRollbackFinish() && !ctx().isPreTransferFinish());
        assertFalse(RuntimeEnvironment.getApplication().getDatabasePath(ctx().dbName).exists());
        // All 120 c1 messages read back after the rollback, so none were lost while the new
        // database was being removed.
        for (long mid = 1; mid <= 120; mid++) {
            assertEquals("text " + mid, read("c1", mid).content.text());
        }
        assertEquals("text 210", read("c2", 210).content.text());
    }

    @Test
    public void commandsPushedByTheServerRunTheirJobs() throws Exception {
        MessageMultiDBManager.setConfigCache(CONFIG);
        signIn(newAccount());
        write("c1", 1, 30);
        TransferDbContext ctx = ctx();

        // Three recorded failures reach the limit, so no pre-transfer is needed until the reset
        // command clears the count.
        ctx.prefs.edit().putInt("pre_transfer_failed_v3", 3).commit();
        assertFalse(mgr.isNeedPreTransfer());
        CommandServer.get().push("transfer_reset_fail_count", "{}");
        assertTrue(mgr.isNeedPreTransfer());

        CommandServer.get().push("transfer_mark_gap", "{\"cid\":\"c1\",\"mid\":\"5\"}");
        // Waits until the gap mark has set the message's mFlag to 6.
        waitFor(() -> read("c1", 5).mFlag == 6);

        // a diagnosis that finds messages missing sends the robot alarm into the configured conversation
        String alarms = IMServer.get().create(AuthService.getInstance().getOpenId(), 2, "alarms", null,
                Collections.emptyList(), Collections.emptyMap(), 0).cid;
        // The configured alarm conversation is the one created just above for the signed-in
        // account.
        GaeaConfigInterface.getInstance().putString("general", "im_transfer_alarm_cid_android", alarms);
        CommandServer.get().push("transfer_diagnosis", "{\"cid\":\"c1\",\"size\":\"20\"}");
        waitFor(() -> IMServer.get().latest(alarms) != null);
        assertTrue(IMServer.get().latest(alarms).text.contains("d_desc: diagnosis"));
        // The alarm text reports 20 missing messages, the size the diagnosis command asked for.
        assertTrue(IMServer.get().latest(alarms).text.contains("missing: 20"));

        ctx.prefs.edit().putLong("transfer_msg_cnt", 9).putBoolean("transfer_finish", true).commit();
        CommandServer.get().push("transfer_reset_progress", "{}");
        // The reset command removes the saved count and clears the finish flag.
        waitFor(() -> !ctx.prefs.contains("transfer_msg_cnt") && !ctx.isTransferFinish());
        assertNotNull(ctx);
    }

    @Test
    public void failedPreTransfersAreCountedUpToTheLimit() throws Exception {
        MessageMultiDBManager.setConfigCache(CONFIG);
        String account = newAccount();
        signIn(account);
        // an old database the transfer cannot read
        ImManager.getInstance().getDatabase().execSQL("CREATE TABLE tb_message (mid INTEGER PRIMARY KEY, cid TEXT)");
        ImManager.getInstance().getDatabase().execSQL("INSERT INTO tb_message (mid, cid) VALUES (?, ?)", new Object[]{1, "c1"});
        Screen screen = new Screen();
        mgr.transferListener.listenerRef = new WeakReference<>(screen);
        // Each sign-in tries the pre-transfer once, fails and adds one to pre_transfer_failed_v3,
        // so the count goes 1, 2, 3.
        for (int failures = 1; failures <= 3; failures++) {
            assertTrue(mgr.isNeedPreTransfer());
            AuthService.getInstance().logout();
            signIn(account);
            waitFor(() -> in(BaseTransferState.State.END));
            assertEquals(failures, ctx().prefs.getInt("pre_transfer_failed_v3", 0));
        }
        assertFalse(mgr.isNeedPreTransfer());
        AuthService.getInstance().logout();
        signIn(account);
        waitFor(() -> in(BaseTransferState.State.END));
        assertFalse(mgr.isDbMigrated());
        // Three fails for four sign-ins: once the limit was reached, the last sign-in made no
        // attempt.
        assertEquals("[fail, fail, fail]", screen.seen.toString());
    }
}
