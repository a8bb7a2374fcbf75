/*
 * action is an integer code, and folderId names the folder it applies to.
 */
package com.alibaba.android.calendar.data.idl.model;

/**
 * A folder shared with the user (action 1) or no longer shared (action 2) (type 7011).
 */
public class CalendarShareActionModel {
    public Integer action;
    public String folderId;
}
