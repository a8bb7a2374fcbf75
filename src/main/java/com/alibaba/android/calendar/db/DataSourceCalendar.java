/*
 * Contract for storing calendar events, looking them up and deleting them, keyed either by event
 * unique-key parameters or by database query parameters. Events can also be deleted by folder id,
 * or by unique id within a folder. Instance queries take a begin and end time and return display
 * objects for one folder or for a list of folders. The contract also covers table upkeep: dropping
 * a pre table and clearing all tables.
 */
package com.alibaba.android.calendar.db;

import com.alibaba.android.calendar.data.object.InstanceShowObject;

import java.util.List;

import unnamed.CalendarDBQueryParam;
import unnamed.CalendarEventUniqueKeyParam;
import unnamed.CalendarEventObject;
import unnamed.FolderObject;

public interface DataSourceCalendar {
    int saveCalendarsWithUniqueKey(List<CalendarEventObject> calendarObjectList);

    int deleteCalendarByCalendarDBQueryParam(List<CalendarDBQueryParam> outDeleteCalendarObjectParams);

    int deleteCalendarByEventUniqueKeyParam(List<CalendarEventUniqueKeyParam> calendarEventUniqueKeyParamList);

    /**
     * drop the pre table
     */
    void dropCalendarPreTableIfExists();

    boolean deleteCalendarByFolderId(String folderId);

    int deleteAllCalendarByUniqueId(String uniqueId, String folderId);

    List<CalendarEventObject> queryCalendars(CalendarEventUniqueKeyParam calendarEventUniqueKeyParam);

    /**
     * Looks events up by a list of eTags, with a flag that marks whether the lookup targets a
     * subscribed folder.
     */
    List<CalendarEventObject> queryCalendars(List<String> eTags, boolean isSubscribeFolder);

    List<CalendarEventObject> queryCalendarByCalendarEventUniqueKeyParam(List<CalendarEventUniqueKeyParam> calendarEventUniqueKeyParamList);

    List<CalendarEventObject> queryCalendarByCalendarDBQueryParam(List<CalendarDBQueryParam> calendarDBQueryParams);

    void clearAllTables(boolean isClearAllData);

    List<InstanceShowObject> queryInstances(FolderObject folderObject, long beginTime, long endTime);

    List<InstanceShowObject> queryInstances(List<FolderObject> showFolderObjectList, long startTime, long endTime);
}
