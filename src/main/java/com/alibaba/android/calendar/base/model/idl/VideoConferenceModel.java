/*
 * Server description of an event's video conference: link, room code, dial-in phone numbers and
 * string maps of extra data. The boxed numbers may be null.
 */
package com.alibaba.android.calendar.base.model.idl;

import java.util.List;
import java.util.Map;

/**
 * The video conference of an event, as the server sends it.
 */
public class VideoConferenceModel {
    public String videoConferenceId;
    public String url;
    public String roomCode;
    public List<String> phones;
    public Map<String, String> phoneBelong;
    public Integer type;
    public String name;
    public String description;
    public Map<String, String> extension;
    public Integer maxAttendeeCount;
}
