/*
 * Keeps a process-wide cache of user nicks filled from the contact service. load collects the uids
 * not yet cached and asks for their profiles. When the answer or a failure comes back, it runs
 * then, after which get returns the new nicks. Entries are never removed.
 */
package com.alibaba.android.dingtalkim.imtools;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Users' names as the IM pages show them (single chat titles, senders): nicks from the contact
 * service, kept once known.
 */
public final class ContactNames {
    /**
     * A concurrent map, so reads and writes from different threads need no lock.
     */
    private static final Map<Long, String> NICKS = new ConcurrentHashMap<>();

    private ContactNames() {
    }

    /** The user's nick, or null while the contact service has not given one. */
    public static String get(long uid) {
        return NICKS.get(uid);
    }

    /** Asks the contact service for the nicks of uids not known yet, then runs then. */
    public static void load(Collection<Long> uids, Runnable then) {
        List<Long> missing = new ArrayList<>();
        for (Long uid : uids) {
            // Uid 0, cached uids and repeats are skipped. For example, [0, 5, 5, 7] with 7 already
            // cached asks only for [5].
            if (uid != 0 && !NICKS.containsKey(uid) && !missing.contains(uid)) {
                missing.add(uid);
            }
        }
        if (missing.isEmpty()) {
            // With nothing to ask for, then runs at once on the calling thread.
            then.run();
            return;
        }
        ContactInterface.getInstance().getUserProfiles(missing, new ProfilesListener(then));
    }

    private static final class ProfilesListener implements ApiEventListener<List<UserProfileObject>> {
        private final Runnable then;

        ProfilesListener(Runnable then) {
            this.then = then;
        }

        @Override
        public void onDataReceived(List<UserProfileObject> profiles) {
            for (UserProfileObject profile : profiles) {
                if (profile.nick != null) {
                    NICKS.put(profile.uid, profile.nick);
                }
            }
            then.run();
        }

        @Override
        public void onException(String code, String reason) {
            // then also runs on failure, so callers go on with whatever names are already cached.
            then.run();
        }

        @Override
        public void onProgress(List<UserProfileObject> data, int progress) {
        }
    }
}
