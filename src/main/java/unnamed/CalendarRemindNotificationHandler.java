/*
 * Receives reminder notification batches on channel 7041 and turns each non-null model into a
 * NotificationObject. Numeric and flag fields are normalised through ValueUtil, with defaults of 0
 * or false, and an empty free/busy status becomes BUSY. A reminder time is computed only when the
 * feature switch is on. After the loop the batch is acked as success and only then handed to the
 * sync manager, so the ack never depends on how that processing turns out. Exceptions are reported
 * and also acked as success.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.calendar.base.model.enumeration.EnumCalendarFreeBusyStatus;
import com.alibaba.android.calendar.data.idl.model.CalendarRemindNotificationModel;
import com.alibaba.android.calendar.data.object.CalendarLocationObject;
import com.alibaba.android.calendar.data.object.CalendarMeetingRoomObject;
import com.alibaba.android.calendar.data.protocol.impl.VideoConferenceObject;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncType;

import java.util.ArrayList;
import java.util.List;

/**
 * 日历提醒：通道别 7041<br/>
 */
public final class CalendarRemindNotificationHandler extends BaseSyncHandler<CalendarRemindNotificationModel> {
    public CalendarRemindNotificationHandler() {
        // Registers for type 7041 on SYNC_A with CalendarRemindNotificationModel as the payload
        // class.
        super(SyncType.SYNC_A, 7041, CalendarRemindNotificationModel.class);
    }

    /**
     * 接收相关同步数据，进行处理操作
     */
    @Override
    public void onReceived(List<CalendarRemindNotificationModel> list, SyncAck ack) {
        LogWriter log = null;
        try {
            log = CalendarLogger.open("[TAG] CalendarRemindNotificationModelHandler");
            // An empty or null batch is acked as success and nothing is dispatched.
            if (list == null || list.isEmpty()) {
                log.write("[CalendarRemindNotificationModelHandler] onReceived list is null or empty.");
                AckUtil.ackSuccess(ack, "[CalendarRemindNotificationModelHandler] Received list is null or empty. ack success.");
                return;
            }
            log.write("[CalendarRemindNotificationModelHandler] data size=", String.valueOf(list.size()));
            List<NotificationObject> notificationObjects = new ArrayList<>();
            for (CalendarRemindNotificationModel o : list) {
                if (o == null) {
                    log.write("o is null");
                    continue;
                }

                // Logs the full model of each item before it is converted.
                log.write("type=7041, " + String.valueOf(o));

                NotificationObject notificationObject = new NotificationObject();
                // The nested reminder is converted separately; if that conversion yields null, the
                // remindTime step below is skipped.
                notificationObject.notification = RemindNotificationObject.fromModel(o.notification);
                notificationObject.uniqueId = o.uniqueId;
                notificationObject.recurrenceId = o.recurrenceId;
                notificationObject.folderId = o.folderId;
                notificationObject.subject = o.subject;
                notificationObject.comment = o.comment;
                notificationObject.location = CalendarLocationObject.fromIDLModel(o.location);
                // A missing start or end time becomes 0 rather than failing the item.
                notificationObject.startTime = ValueUtil.toLong(o.startTime, 0L);
                notificationObject.endTime = ValueUtil.toLong(o.endTime, 0L);
                notificationObject.meetingRoom = CalendarMeetingRoomObject.fromIDLModel(o.meetingRoom);
                notificationObject.url = o.url;
                // allDayEvent is treated as a count-like flag: any value above 0 means all-day,
                // and null or 0 means a timed event.
                notificationObject.isAllDay = ValueUtil.toInt(o.allDayEvent, 0) > 0;
                notificationObject.timezone = o.timezone;
                notificationObject.videoConference = VideoConferenceObject.fromIDLModel(o.videoConferenceModel);
                notificationObject.calendarId = ValueUtil.toLong(o.calendarId, 0L);
                notificationObject.status = ValueUtil.toInt(o.status, 0);
                notificationObject.selfStatus = ValueUtil.toInt(o.selfStatus, 0);
                // A null or empty status string defaults to BUSY; any other string goes to
                // fromValue unchanged.
                if (TextUtils.isEmpty(o.freeBusyStatus)) {
                    notificationObject.freeBusyStatus = EnumCalendarFreeBusyStatus.BUSY;
                } else {
                    notificationObject.freeBusyStatus = EnumCalendarFreeBusyStatus.fromValue(o.freeBusyStatus);
                }
                notificationObject.updatedFields = o.updatedFields;
                notificationObject.optionalAttend = ValueUtil.toBoolean(o.optionalAttend, false);
                // Copies into a fresh list so this object does not share the model's list; when
                // the model has none, meetingRooms is left as the object's default.
                if (o.meetingRooms != null) {
                    notificationObject.meetingRooms = new ArrayList<>();
                    notificationObject.meetingRooms.addAll(o.meetingRooms);
                }
                // remindTime is set only when the switch is enabled and a notification exists;
                // otherwise it keeps its default. Start time, lead minutes, the all-day flag and
                // the event's time zone all feed the calculation.
                if (CalendarSwitch.isRemindTimeEnabled() && notificationObject.notification != null) {
                    notificationObject.remindTime = RemindTimeUtil.computeRemindTime(notificationObject.isAllDay,
                            notificationObject.startTime, notificationObject.notification.minutesBefore,
                            TimeZoneUtil.getTimeZone(notificationObject.timezone));
                }
                notificationObject.scope = o.scope;
                notificationObjects.add(notificationObject);
            }
            log.write("notificationObjects size=", String.valueOf(notificationObjects.size()));
            // The ack is sent before dispatch, so a batch counts as received even if
            // dealWithNotificationData later throws.
            AckUtil.ackSuccess(ack, "[CalendarRemindNotificationModelHandler] SyncCalendar ack success.");
            CalendarSyncManager.getInstance().dealWithNotificationData(notificationObjects);
        } catch (Exception e) {
            // Conversion errors are reported and the batch is still acked as success, so it is not
            // redelivered for that failure.
            ErrorReporter.report("calendar sync failed", e);
            AckUtil.ackSuccess(ack, "[CalendarRemindNotificationModelHandler] SyncCalendar ack success. handle exception.");
        } finally {
            CalendarLogger.close(log);
        }
    }
}
