/*
 * Plain holder of a mail calendar's identifiers and display data, with public fields filled in by
 * the caller.
 */
package com.alibaba.dingtalk.cmailbase.calendar;

/**
 * A calendar (folder) of a mail account, as the mail client gives it.
 */
public class CalendarObject {
    public String calendarId;
    public String accountName;
    public String displayName;
    /** The account that shares this calendar, empty for the user's own. */
    public String shareAccount;
    public String serverId;
    public String color;
    public String acl;

    @Override
    public String toString() {
        // Only the id, account and display name are printed.
        return "CalendarObject{" + calendarId + ", " + accountName + ", " + displayName + "}";
    }
}
