/*
 * Value object for a user's identity that Android can parcel. writeToParcel writes uid, nick and
 * mediaId in that order. The Parcel constructor, reached through CREATOR, reads them back in the
 * same order, so the two must change together.
 */
package com.alibaba.android.dingtalk.userbase.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Who a user is: uid, nick and avatar media id. Parcelable so lists of them travel in Intents.
 */
public class UserIdentityObject implements Parcelable {
    /**
     * Android looks this field up by name when rebuilding objects from a Parcel.
     */
    public static final Parcelable.Creator<UserIdentityObject> CREATOR = new IdentityCreator();

    public long uid;
    public String nick;
    public String mediaId;

    public UserIdentityObject() {
    }

    protected UserIdentityObject(Parcel in) {
        uid = in.readLong();
        nick = in.readString();
        mediaId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uid);
        dest.writeString(nick);
        dest.writeString(mediaId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    private static final class IdentityCreator implements Parcelable.Creator<UserIdentityObject> {
        @Override
        public UserIdentityObject createFromParcel(Parcel in) {
            return new UserIdentityObject(in);
        }

        @Override
        public UserIdentityObject[] newArray(int size) {
            return new UserIdentityObject[size];
        }
    }

    /**
     * Copies only uid and nick; mediaId stays null. A null profile throws NullPointerException.
     */
    public static UserIdentityObject getUserIdentityObject(UserProfileObject profile) {
        UserIdentityObject o = new UserIdentityObject();
        o.uid = profile.uid;
        o.nick = profile.nick;
        return o;
    }
}
