// Stand-in for the mail client and its mail server (not part of the app): keeps in process the
// accounts and their login state, the mail calendars (folders) and events it is given and the
// mail-calendar switches, and answers the app's calls from them.
package com.alibaba.dingtalk.cmailbase.calendar;

import com.alibaba.android.calendar.list.data.object.IEvent;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.CalendarAccountListener;

public final class MailCalendarInterface {

    private static final MailCalendarInterface INSTANCE = new MailCalendarInterface();

    private final List<IEvent> events = new ArrayList<>();
    private final Map<String, Boolean> accounts = new LinkedHashMap<>();
    private final List<CalendarObject> calendars = new ArrayList<>();
    private final List<CalendarAccountListener> listeners = new CopyOnWriteArrayList<>();
    public final List<String> syncRequests = new ArrayList<>();
    public volatile boolean mailCalendarEnabled;
    public volatile boolean mailNoticeEnabled;

    public static MailCalendarInterface getInstance() {
        return INSTANCE;
    }

    public synchronized void addEvent(IEvent event) {
        events.add(event);
    }

    /** The mail calendar's events that overlap [startTime, endTime). */
    public synchronized List<IEvent> queryEvents(long startTime, long endTime) {
        List<IEvent> result = new ArrayList<>();
        for (IEvent e : events) {
            if (e.getStartTime() < endTime && e.getEndTime() > startTime) {
                result.add(e);
            }
        }
        return result;
    }

    public synchronized void addCalendar(CalendarObject calendar) {
        calendars.add(calendar);
        accounts.putIfAbsent(calendar.accountName, false);
    }

    /** An account signs in (or out); the listeners hear it. */
    public void setLogin(String accountName, boolean login) {
        synchronized (this) {
            accounts.put(accountName, login);
        }
        for (CalendarAccountListener l : listeners) {
            if (login) {
                l.onAccountLogin(accountName);
            } else {
                l.onAccountLogout(accountName);
            }
        }
    }

    public void addAccountListener(CalendarAccountListener listener) {
        listeners.add(listener);
    }

    public void removeAccountListener(CalendarAccountListener listener) {
        listeners.remove(listener);
    }

    public void enableMailNotice() {
        mailNoticeEnabled = true;
    }

    public void disableMailNotice() {
        mailNoticeEnabled = false;
    }

    public boolean isMailCalendarEnabled() {
        return mailCalendarEnabled;
    }

    public void enableMailCalendar() {
        mailCalendarEnabled = true;
    }

    public void disableMailCalendar() {
        mailCalendarEnabled = false;
    }

    /** The calendars of the signed-in accounts. */
    @SuppressWarnings("unchecked")
    public void queryCalendars(ApiEventListener listener) {
        List<CalendarObject> result = new ArrayList<>();
        synchronized (this) {
            for (CalendarObject c : calendars) {
                if (Boolean.TRUE.equals(accounts.get(c.accountName))) {
                    result.add(c);
                }
            }
        }
        listener.onDataReceived(result);
    }

    /** Whether an account is signed in. */
    @SuppressWarnings("unchecked")
    public void isAccountLogin(ApiEventListener listener) {
        boolean login;
        synchronized (this) {
            login = accounts.containsValue(true);
        }
        listener.onDataReceived(login);
    }

    /** Whether every account is signed in. */
    @SuppressWarnings("unchecked")
    public void isAllAccountLogin(ApiEventListener listener) {
        boolean all;
        synchronized (this) {
            all = !accounts.isEmpty() && !accounts.containsValue(false);
        }
        listener.onDataReceived(all);
    }

    /** Starts syncing the account's calendar events. */
    public synchronized void startSyncCalendar(String accountName) {
        syncRequests.add("calendar:" + accountName);
    }

    /** Starts syncing the account's calendar folders. */
    public synchronized void startSyncCalendarFolders(String accountName) {
        syncRequests.add("folders:" + accountName);
    }
}
