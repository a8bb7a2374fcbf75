/*
 * Singleton entry point for contact lookups. Profiles come from ContactServer, and realm
 * membership is decided by RealmInterface from a profile's orgId. getUserProfiles reads the
 * profiles on the calling thread and only hands the list to the listener on the UI thread.
 * checkRealmUser and fetchUserProfiles build on it, while getCurrentOrgEmployeeExtension reads the
 * signed-in user's profile directly.
 */
package com.alibaba.android.dingtalk.userbase;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Contacts: user profiles from the contact server, and whether users belong to a realm
 * organisation.
 */
public class ContactInterface {
    private static final ContactInterface INSTANCE = new ContactInterface();

    public static ContactInterface getInstance() {
        return INSTANCE;
    }

    public boolean isRealmEnabled() {
        return RealmInterface.getInstance().isRealmMode();
    }

    public boolean isRealmProfile(UserProfileObject profile) {
        // A null profile counts as not in a realm.
        return profile != null && RealmInterface.getInstance().isRealmOrg(profile.orgId);
    }

    /** Profiles of uids, delivered on the main thread; an empty list when none is known. */
    public void getUserProfiles(List<Long> uids, ApiEventListener<List<UserProfileObject>> listener) {
        // The server gets a copy of uids; a null uids list throws NullPointerException from the
        // ArrayList copy.
        List<UserProfileObject> profiles = ContactServer.get().profiles(new ArrayList<>(uids));
        // Only delivery moves to the UI thread; this method calls nothing but onDataReceived.
        CallbackUtils.runOnUiThread(() -> listener.onDataReceived(profiles));
    }

    /** Whether the user's profile is in a realm organisation; an unknown user fails. */
    public void checkRealmUser(long uid, Callback<Boolean> callback) {
        getUserProfiles(Collections.singletonList(uid), new ApiEventListener<List<UserProfileObject>>() {
            @Override
            public void onDataReceived(List<UserProfileObject> list) {
                // Only the first profile is checked; a null or empty list fails with code "404".
                if (list == null || list.isEmpty()) {
                    callback.onException("404", "user not found");
                } else {
                    callback.onSuccess(isRealmProfile(list.get(0)));
                }
            }

            @Override
            public void onException(String code, String reason) {
                callback.onException(code, reason);
            }

            @Override
            public void onProgress(List<UserProfileObject> data, int progress) {
            }
        });
    }

    /** getUserProfiles for callers holding a listener of any type. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void fetchUserProfiles(List<Long> uids, ApiEventListener listener) {
        getUserProfiles(uids, listener);
    }

    /** The signed-in user's organisation, or null when their profile is not known. */
    public OrgEmployeeExtensionObject getCurrentOrgEmployeeExtension() {
        List<UserProfileObject> profiles = ContactServer.get().profiles(
                Collections.singletonList(unnamed.AppContextHolder.get().userSession.getCurrentUid()));
        // An empty result means the signed-in user's profile is unknown. Otherwise only the first
        // profile's orgId is copied into a new object.
        if (profiles.isEmpty()) {
            return null;
        }
        OrgEmployeeExtensionObject employee = new OrgEmployeeExtensionObject();
        employee.orgId = profiles.get(0).orgId;
        return employee;
    }
}
