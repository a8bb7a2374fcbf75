/*
 * Stand-in for the contact server behind ContactInterface: it keeps the user profiles it is given
 * in process and answers profile lookups from them.
 */
package com.alibaba.android.dingtalk.userbase;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ContactServer {
    private static final ContactServer INSTANCE = new ContactServer();

    private final Map<Long, UserProfileObject> profiles = new HashMap<>();

    public static ContactServer get() {
        return INSTANCE;
    }

    public synchronized void putProfile(long uid, String nick, long orgId) {
        UserProfileObject profile = new UserProfileObject();
        profile.uid = uid;
        profile.nick = nick;
        profile.orgId = orgId;
        profiles.put(uid, profile);
    }

    /** The known profiles among uids, in their order. */
    public synchronized List<UserProfileObject> profiles(List<Long> uids) {
        List<UserProfileObject> list = new ArrayList<>();
        for (Long uid : uids) {
            UserProfileObject profile = profiles.get(uid);
            if (profile != null) {
                list.add(profile);
            }
        }
        return list;
    }
}
