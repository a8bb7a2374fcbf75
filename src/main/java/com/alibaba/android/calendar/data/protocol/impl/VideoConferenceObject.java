/*
 * Converts video conference data between the IDL type VideoConferenceModel and a Serializable
 * holder whose fields fastjson reads and writes under fixed JSON keys. fromIDLModel copies each
 * model field into a new holder, and toIDLModel copies them back into a new model. The two numeric
 * fields go through BooleanUtils.intValue with 0 as the default argument. The phone list and both
 * maps are assigned by reference, so after either conversion the holder and the model share the
 * same collection instances.
 */
package com.alibaba.android.calendar.data.protocol.impl;

import com.alibaba.android.calendar.base.model.idl.VideoConferenceModel;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import unnamed.BooleanUtils;

public class VideoConferenceObject implements Serializable {
    /**
     * Changing this value makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = -951646601231901838L;

    /**
     * Each JSONField name fixes the JSON key, so renaming a Java field leaves the serialized form
     * unchanged.
     */
    @JSONField(name = "url")
    public String mUrl;

    @JSONField(name = "roomCode")
    public String mRoomCode;

    @JSONField(name = "videoConferenceId")
    public String mVideoConferenceId;

    @JSONField(name = "phones")
    public List<String> mPhones;

    @JSONField(name = "phoneBelong")
    public Map<String, String> mPhoneBelong;

    @JSONField(name = "type")
    public int mType;

    @JSONField(name = "name")
    public String mName;

    @JSONField(name = "description")
    public String mDescription;

    @JSONField(name = "extension")
    public Map<String, String> mExtension;

    @JSONField(name = "maxAttendeeCount")
    public int mMaxAttendeeCount;

    /**
     * A null model yields null rather than an empty holder.
     */
    public static VideoConferenceObject fromIDLModel(VideoConferenceModel model) {
        if (model == null) {
            return null;
        }
        VideoConferenceObject object = new VideoConferenceObject();
        object.mVideoConferenceId = model.videoConferenceId;
        object.mUrl = model.url;
        object.mRoomCode = model.roomCode;
        object.mPhones = model.phones;
        object.mPhoneBelong = model.phoneBelong;
        object.mType = BooleanUtils.intValue(model.type, 0);
        object.mName = model.name;
        object.mDescription = model.description;
        object.mExtension = model.extension;
        object.mMaxAttendeeCount = BooleanUtils.intValue(model.maxAttendeeCount, 0);

        return object;
    }

    /**
     * Always returns a new model. Because mType and mMaxAttendeeCount are ints, a value that
     * defaulted to 0 on the way in goes back as 0, not as absent.
     */
    public VideoConferenceModel toIDLModel() {
        VideoConferenceModel model = new VideoConferenceModel();
        model.videoConferenceId = mVideoConferenceId;
        model.url = mUrl;
        model.roomCode = mRoomCode;
        model.phones = mPhones;
        model.phoneBelong = mPhoneBelong;
        model.type = mType;
        model.name = mName;
        model.description = mDescription;
        model.extension = mExtension;
        model.maxAttendeeCount = mMaxAttendeeCount;

        return model;
    }
}
