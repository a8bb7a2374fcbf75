/*
 * Keeps one database-transfer context per signed-in account and drives a TransferService state
 * machine for the current account on a background HandlerThread. resetOpenId builds the context
 * from a JSON config, stores it in contextsByOpenId, creates the state machine, and starts its
 * initialization and pre-transfer. Sync callbacks set the volatile flags that isNeedPreTransfer
 * reads, and app lifecycle events go to the current state machine. Pre-transfer progress reaches
 * the UI through a weakly held listener that posts to the UI thread.
 */
package com.alibaba.wukong.im.message.transfer2;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.WKManager;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.message.transfer2.config.MsgTransferConfigEntry;
import com.alibaba.wukong.im.message.transfer2.state.BaseTransferState;
import com.alibaba.wukong.im.message.transfer2.state.IState;
import com.alibaba.wukong.im.message.transfer2.state.TransferEvent;
import com.alibaba.wukong.sync.SyncPushObject;
import com.alibaba.wukong.sync.WKSyncStatusListener;
import com.google.gson.Gson;
import com.laiwang.protocol.util.StringUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ConfigUtils;
import unnamed.DbNameUtils;
import unnamed.ImErrorReporter;
import unnamed.TransferDbContext;
import unnamed.DefaultTransferConfig;
import unnamed.TransferLog;
import unnamed.TransferMonitor;
import unnamed.TransferService;
import unnamed.TransferStrings;
import unnamed.WkCommandListener;

/**
 * Implements both the app-lifecycle and sync-status listener interfaces, so one instance, reached
 * through SingletonHolder, gets both kinds of callback.
 */
public final class MessageMultiDBManager implements APPStateListener, WKSyncStatusListener {
    /**
     * Static, so one callback serves the whole process; alarm reads it each time, and it may be
     * null.
     */
    private static AlarmCallback alarmCallback;
    /**
     * Keyed by openId and filled only by resetOpenId; the query methods read it and, on a miss,
     * build a context without storing it.
     */
    public ConcurrentHashMap<Long, TransferDbContext> contextsByOpenId = new ConcurrentHashMap<>();
    /**
     * Starts at 0, so if no account is signed in when the instance is built, the first resetOpenId
     * returns at once and no state machine is created.
     */
    private long openId = 0L;
    public volatile boolean isSyncing = false;
    /**
     * True from a sync receive marked isTooLong2 until that sync is processed; while it is set,
     * isNeedPreTransfer answers false.
     */
    private volatile boolean isTooLong2Processing = false;
    private HandlerThread handlerThread;
    /**
     * Replaced or set to null by resetOpenId, so the callbacks copy it into a local before the
     * null check and use only that copy.
     */
    public TransferService transferStateMachine;
    /**
     * The same wrapper is passed to every TransferService, so a UI listener set through
     * listenerRef stays attached across account switches.
     */
    public WeakTransferListener transferListener = new WeakTransferListener();

    @Override
    public final void onSyncReceive(SyncPushObject syncPushObject) {
        if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
            TransferLog.log("[TransferService]", "" +
                            "MessageMultiDBManager.onSyncReceive" + ":" +
                            "hasMore=%s,isReconnect=%s,isTooLong2=%s",
                    syncPushObject.hasMore,
                    syncPushObject.isReconnect,
                    syncPushObject.isTooLong2);
        }

        // Both flags are set before the state check, so they stay set even if the check below
        // throws.
        isSyncing = true;
        isTooLong2Processing = syncPushObject.isTooLong2;
        try {
            final TransferService sm = transferStateMachine;
            if (sm != null) {
                IState state = sm.stateMachine.currentState;
                // New sync data during pre-transfer sets the worker's retryFlag; in every other
                // state only the flags change.
                if (state != null &&
                        state.getKey() == BaseTransferState.State.PRE_TRANSFER.getValue()) {
                    sm.transferWorker.retryFlag.set(true);
                    TransferLog.log("[TransferService]", TransferStrings.get("reTryPreTransfer"));
                }
            }
        } catch (Exception e) {
            // Errors are logged rather than thrown, so the sync callback always returns normally.
            TransferLog.log("[TransferService]", "MessageMultiDBManager.onSyncReceive error", e);
        }
    }

    @Override
    public final void onSyncProcessed(SyncPushObject syncPushObject) {
        if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
            TransferLog.log("[TransferService]", "" +
                            "MessageMultiDBManager.onSyncProcessed" + ":" +
                            "hasMore=%s,isReconnect=%s,isTooLong2=%s",
                    syncPushObject.hasMore,
                    syncPushObject.isReconnect,
                    syncPushObject.isTooLong2);
        }

        // Both flags are cleared on every processed sync, whatever hasMore is.
        isSyncing = false;
        isTooLong2Processing = false;
    }

    public interface AlarmCallback {
        void robotAlarm(Map<String, String> params);
    }

    /**
     * resetOpenId runs before the listeners are registered, so no sync callback can arrive before
     * the first state machine exists; each command listener is handed this instance.
     */
    private MessageMultiDBManager() {
        super();
        resetOpenId();
        WKManager.registerListener(this);
        WkCommandListener.register(new TransferDiagnosisCommandListener(this, "transfer_diagnosis"));
        WkCommandListener.register(new MarkGapCommandListener(this, "transfer_mark_gap"));
        WkCommandListener.register(new ResetProgressCommandListener(this, "transfer_reset_progress"));
        WkCommandListener.register(new ResetFailCountCommandListener(this, "transfer_reset_fail_count"));
    }

    public interface ITransferListener {
        void onPreTransferProgress(int progress);

        void onPreTransferFail();

        void onPreTransferSuccess();

    }

    public static MessageMultiDBManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Holds the real listener through a WeakReference, so the state machine does not keep a UI
     * component alive; if the referent is gone, the event is dropped.
     */
    public final static class WeakTransferListener implements ITransferListener {
        public WeakReference<ITransferListener> listenerRef = new WeakReference<>(null);

        WeakTransferListener() {
        }

        @Override
        public final void onPreTransferFail() {
            // Reading the reference once into a local keeps the listener strongly reachable until
            // the posted Runnable runs.
            final ITransferListener listener = this.listenerRef.get();
            if (listener == null) {
                return;
            }
            CallbackUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onPreTransferFail();
                }
            });
        }

        @Override
        public final void onPreTransferProgress(final int progress) {
            final ITransferListener listener = this.listenerRef.get();
            if (listener == null) {
                return;
            }
            CallbackUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onPreTransferProgress(progress);
                }
            });
        }

        @Override
        public final void onPreTransferSuccess() {
            final ITransferListener listener = this.listenerRef.get();
            if (listener == null) {
                return;
            }
            CallbackUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onPreTransferSuccess();
                }
            });
        }
    }

    /**
     * Rebuilds the transfer state when the logged-in account changes.
     */
    public final synchronized void resetOpenId() {
        long newOpenId = AuthService.getInstance().getOpenId();
        // The same openId makes repeat calls do nothing, so only a real account change rebuilds
        // the state.
        if (this.openId == newOpenId) {
            return;
        }

        this.openId = newOpenId;
        if (this.transferStateMachine != null) {
            // The old machine's scheduler is cancelled before the machine is dropped, so no queued
            // work runs for the previous account.
            transferStateMachine.transferScheduler.cancel();
        }
        // Cleared before the 0 check, so after sign-out the lifecycle callbacks find no machine
        // and do nothing.
        this.transferStateMachine = null;
        if (newOpenId == 0) {
            TransferLog.log("[TransferService]", "reset openId = 0 ");
            return;
        }
        TransferLog.log("[TransferService]", "reset");
        // Created once and reused, so each new TransferService gets the same looper.
        if (this.handlerThread == null) {
            this.handlerThread = new HandlerThread("MessageDbManager");
            this.handlerThread.start();

        }

        final TransferDbContext context = loadTransferConfig();
        // Stored before the machine is built, so the query methods find this context instead of
        // loading a fresh one.
        this.contextsByOpenId.put(this.openId, context);
        this.transferStateMachine = new TransferService(handlerThread.getLooper(), context, transferListener);
        {
            LifecycleMonitor lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
            // Unregistering first stops repeated resets from registering this listener more than
            // once.
            lifecycleMonitor.unregisterAppStateListener(this);
            lifecycleMonitor.registerAppStateListener(this);
        }
        // The machine enters INITIALIZING only when the loaded config is enabled; otherwise it
        // stays in its starting state.
        if (context.config.isEnable()) {
            this.transferStateMachine.transitionTo(BaseTransferState.State.INITIALIZING);
        }
        // An old database with messages to move starts the pre-transfer right after sign-in.
        if (isNeedPreTransfer()) {
            this.transferStateMachine.dispatchEvent(TransferEvent.Event.START_PRE_TRANSFER);
        }

        // Records the context state for the monitor on every reset that reaches this point.
        TransferMonitor.record(context, 0, 0);
    }

    private TransferDbContext loadTransferConfig() {
        // The first key is read first, and the second key is the fallback when the first is empty.
        String configStr = ConfigUtils.get("im_separate_db_hash_upgrade_config_android_config");
        if (TextUtils.isEmpty(configStr)) {
            configStr = ConfigUtils.get("im_separate_db_hash_upgrade_config_android");
            TransferLog.log("[TransferService]", StringUtils.getAppendString("ConfigUtils.getConfig empty,return cache:", configStr));
        }
        boolean transferNewInstall = false;
        //init
        if (TextUtils.isEmpty(configStr)) {
            String dbName = DbNameUtils.getDbName(false);
            boolean checkNoExist = false;
            if (!TextUtils.isEmpty(dbName)) {
                File db = Doraemon.getContext().getDatabasePath(dbName);
                checkNoExist = db != null && !db.exists();
            }
            if (checkNoExist) {
                configStr =
                        "{\"isEnable\":true," +
                                "\"version\":10," +
                                "\"isRemoveOldDb\":true," +
                                "\"maxTransferMsgCnt\":10010000," +
                                "\"lazyTransferTables\":[\"tb_group_nick\"]," +
                                "\"lazyTransferLimit\":500," +//fetch nick limit
                                "\"transferNewInstall\":true," +
                                "\"enableTransferFromTop\":true," +
                                "\"resetCursorWhenError\":true" +
                                "}";
                ConfigUtils.save(configStr);
                transferNewInstall = true;
            }
            TransferLog.log("[TransferService]", "IMDbUtils.checkDbNoExist: checkNoExist=%s", checkNoExist);
        }
        TransferLog.log("[TransferService]", "" +
                        "MessageMultiDBManager.initConfig" + ":" +
                        "openId=%s,configStr=%s,isTransferNewInstall=%s",
                AuthService.getInstance().getOpenId(),
                configStr,
                transferNewInstall);
        MsgTransferConfigEntry tmpConfig = null;
        // A parse failure is reported and leaves tmpConfig null, which then falls back to
        // DefaultTransferConfig, so a context is always returned.
        if (!TextUtils.isEmpty(configStr)) {
            try {
                tmpConfig = new Gson().fromJson(configStr, MsgTransferConfigEntry.class);
            } catch (Exception e) {
                ImErrorReporter.report(null, 201200002, "config from json fail", 24104, e);
            }
        }

        if (tmpConfig == null) {
            tmpConfig = new DefaultTransferConfig();
        }
        // Built with the openId field, not the value AuthService returns at the time of the call.
        TransferDbContext dbCtx = new TransferDbContext(openId, tmpConfig);

        dbCtx.dbName = DbNameUtils.getDbName(false);
        dbCtx.transferDbName = DbNameUtils.getDbName(true);
        //if need transfer new install
        boolean isNewInstall;
        // On a fresh install with an enabled config, the context runs prepare, setup, markStart
        // and markDone in that order, so the transfer is recorded as finished at once.
        if (transferNewInstall && tmpConfig.isEnable()) {
            //maybe old , old just switch db ,old transfer_db = new install db
            // maybe new , new just mark
            dbCtx.prepare();
            dbCtx.setup();
            dbCtx.markStart();
            dbCtx.markDone();
            isNewInstall = true;
            TransferMonitor.record(dbCtx, 0, 1);
            TransferLog.log("[TransferService]", "checkAndMarkNewInstallTransfer: mark finish,dbName=%s", dbCtx.dbName);
        } else {
            // checkNewInstall
            isNewInstall = dbCtx.checkNewInstall();
        }

        TransferLog.log("[TransferService]", StringUtils.getAppendString("initConfig, isEnable = ", dbCtx.config.isEnable(), ",isNewInstall=", isNewInstall, ", msgTransferConfig = ", tmpConfig));
        return dbCtx;
    }

    /**
     * Synchronized with resetOpenId, so it never reads a half-replaced map entry; on a miss the
     * config is parsed again on every call.
     */
    public final synchronized boolean isTransferEnabled() {
        long openId = AuthService.getInstance().getOpenId();
        TransferDbContext config = this.contextsByOpenId.get(openId);
        if (config == null) {
            config = loadTransferConfig();
        }
        if (config != null) {
            return config.config.isEnable();
        }
        return false;
    }

    public final synchronized boolean isDbMigrated() {

        long openId = AuthService.getInstance().getOpenId();
        TransferDbContext dbContext = this.contextsByOpenId.get(openId);
        if (dbContext == null) {
            dbContext = loadTransferConfig();
        }
        if (dbContext != null) {
            return dbContext.isMigrated();
        }
        return false;
    }

    public final synchronized boolean isMigrationPending() {

        long openId = AuthService.getInstance().getOpenId();
        TransferDbContext dbContext = this.contextsByOpenId.get(openId);
        if (dbContext == null) {
            dbContext = loadTransferConfig();
        }
        if (dbContext != null) {
            // A pending transfer counts only once the database is migrated.
            return dbContext.isMigrated() && dbContext.isTransferPending();
        }
        return false;
    }

    public final synchronized boolean isNeedPreTransfer(){
        // Returns false before looking at any context, and records and raises an alarm each time,
        // with a null cid and a missing count of -1.
        if (this.isTooLong2Processing) {//sync 同步中,不给预迁移
            TransferLog.log("[TransferService]",
                    "[MessageMultiDBManager]isNeedPreTransfer:mIsTooLong2Processing=true");
            TransferMonitor.record(-1, null, 0L, 0L, "tooLong2Processing",
                    -1, true);
            alarm("tooLong2Processing", null, -1);
            return false;
        }
        long openId = AuthService.getInstance().getOpenId();
        TransferDbContext dbContext = this.contextsByOpenId.get(openId);
        if (dbContext == null) {
            dbContext = this.loadTransferConfig();
        }
        if (dbContext != null) {
            boolean ret = dbContext.needPreTransfer();
            TransferLog.log("[TransferService]",
                    "[MessageMultiDBManager]isNeedPreTransfer:ret=%s,openId=%s",
                    ret, openId);
            return ret;
        }
        TransferLog.log("[TransferService]",
                "[MessageMultiDBManager]isNeedPreTransfer:config=null");
        return false;
    }

    @Override
    public final void onEnterBackground() {
        // The machine is read once into a local, because resetOpenId may null the field on another
        // thread.
        TransferService sm = this.transferStateMachine;
        if(sm == null){
            return ;
        }
        sm.onEnterBackground();
    }

    @Override
    public final void onEnterForeground() {
        TransferService sm = this.transferStateMachine;
        if(sm == null){
            return ;
        }
        sm.onEnterForeground();
    }

    public static void setConfigCache(String config) {
        // Writes through ConfigUtils.save, the same call that persists the built-in fresh-install
        // config.
        ConfigUtils.save(config);
    }

    public static void setAlarmCallback(AlarmCallback alarmCallback) {
        MessageMultiDBManager.alarmCallback = alarmCallback;
    }

    public static AlarmCallback getAlarmCallback() {
        return alarmCallback;
    }

    /** Hands an alarm that the transfer monitor records to the app's alarm callback, if one is set. */
    public static void alarm(String event, String cid, int missing) {
        // String.valueOf turns a null cid into the text "null". For example,
        // alarm("tooLong2Processing", null, -1) sends event=tooLong2Processing, cid=null,
        // missing=-1.
        AlarmCallback callback = getAlarmCallback();
        if (callback != null) {
            Map<String, String> params = new HashMap<>();
            params.put("event", event);
            params.put("cid", String.valueOf(cid));
            params.put("missing", String.valueOf(missing));
            callback.robotAlarm(params);
        }
    }

    /**
     * The instance is created when SingletonHolder is first initialized, on the first getInstance
     * call, and JVM class initialization runs it only once.
     */
    public static final class SingletonHolder {
        private static final MessageMultiDBManager INSTANCE = new MessageMultiDBManager();

        private SingletonHolder() {
        }

        public static MessageMultiDBManager getInstance() {
            return INSTANCE;
        }
    }

}
