/*
 * App-side result built by fromIdl as a field-by-field copy of the server answer. A null answer
 * gives null rather than an object with success false.
 */
package com.alibaba.android.dingtalk.circle.idl.concircle.object;

import com.alibaba.android.dingtalk.circle.idl.concircle.model.ResultMsg;

/**
 * The app's form of {@link ResultMsg}.
 */
public class ResultMsgObject implements java.io.Serializable {
    public boolean success;
    public String msg;
    public long id;

    public static ResultMsgObject fromIdl(ResultMsg model) {
        if (model == null) {
            return null;
        }
        ResultMsgObject object = new ResultMsgObject();
        object.success = model.success;
        object.msg = model.msg;
        object.id = model.id;
        return object;
    }
}
