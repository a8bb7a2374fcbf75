/*
 * App-side copy of a mate relation answer, built from the server model by fromIdl.
 */
package com.alibaba.android.dingtalk.circle.profession.idl.object;

import com.alibaba.android.dingtalk.circle.profession.idl.model.MateInfoResponse;

/**
 * The app's form of {@link MateInfoResponse}.
 */
public class MateInfoResponseObject implements java.io.Serializable {
    public long uid;
    public long mateUid;
    public boolean mate;
    public int mateCount;

    /**
     * Null in, null out; otherwise all four fields are copied as plain values, so this copy shares
     * nothing with the model.
     */
    public static MateInfoResponseObject fromIdl(MateInfoResponse model) {
        if (model == null) {
            return null;
        }
        MateInfoResponseObject object = new MateInfoResponseObject();
        object.uid = model.uid;
        object.mateUid = model.mateUid;
        object.mate = model.mate;
        object.mateCount = model.mateCount;
        return object;
    }
}
