/*
 * Receives mixed calendar data packages on stream "7" and sorts each SyncData item by its type
 * code and model class. Full events (7000, 7012), changes (7001, 7013), v2 changes (7003) and
 * share actions (7011) are collected into lists. Alerts (7002) are sent to the manager one at a
 * time as they are met, and safe-delete items (14000) are collected separately. After the loop,
 * safe deletes are dispatched first. The four remaining lists then go to dealWithCalendarEvents,
 * whose callback decides the ack. Creating an instance also creates a SafeCalendarDeleteHandler
 * for the separate stream "14".
 */
package unnamed;

import com.alibaba.android.calendar.base.model.idl.CalendarModel;
import com.alibaba.android.calendar.data.idl.model.CalendarAlertModel;
import com.alibaba.android.calendar.data.idl.model.CalendarChangeModel;
import com.alibaba.android.calendar.data.idl.model.CalendarChangeV2Model;
import com.alibaba.android.calendar.data.idl.model.CalendarShareActionModel;
import com.alibaba.android.calendar.data.idl.model.SafeCalendarDeleteModel;
import com.alibaba.android.calendar.data.object.CalendarAlertObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncData;
import com.alibaba.wukong.sync.SyncDataHandler;
import com.alibaba.wukong.sync.SyncPackageDataHandler;
import com.alibaba.wukong.sync.SyncType;

import java.util.ArrayList;
import java.util.List;

/**
 * 日历数据下行：通道别 7000<br/>
 */
public final class CalendarSyncDataHandler extends SyncPackageDataHandler {

    /**
     * A single filter is shared by every instance and is built once when the class loads.
     */
    private static final SyncDataHandler.TypeFilter typeFilter;

    static {
        typeFilter = new SyncDataHandler.TypeFilter();
        // Limits this handler to stream "7" on SYNC_A and maps each accepted type code to the
        // model class used to decode it.
        typeFilter.setStreamId("7");
        typeFilter.setSyncType(SyncType.SYNC_A);
        typeFilter.addType(7000, CalendarModel.class);
        typeFilter.addType(7001, CalendarChangeModel.class);
        typeFilter.addType(7003, CalendarChangeV2Model.class);
        typeFilter.addType(7002, CalendarAlertModel.class);
        typeFilter.addType(7011, CalendarShareActionModel.class);

        // 7012、7013 与 7000、7001 使用相同的模型
        typeFilter.addType(7012, CalendarModel.class);
        // Because 7012 and 7013 reuse the 7000 and 7001 models, the branches below treat them as
        // 7000 and 7001.
        typeFilter.addType(7013, CalendarChangeModel.class);
    }

    public CalendarSyncDataHandler() {
        // The filter must be fully built before use; the static initializer guarantees that
        // ordering.
        super(typeFilter);
        // 处理强校验日历的结果
        new SafeCalendarDeleteHandler();
    }

    /**
     * 接收相关同步数据，进行处理操作
     */
    @Override
    public void onReceived(List<SyncData> list, SyncAck ack) {
        LogWriter log = null;
        try {
            log = CalendarLogger.open("[TAG] SyncCalendar");
            // A null or empty package is acked as success with no manager call.
            if (list == null || list.isEmpty()) {
                log.write("CalendarSyncDataHandler onReceived list is null or empty.");
                AckUtil.ackSuccess(ack, "[CalendarSyncDataHandler] nReceived list is null or empty. ack success.");
                return;
            }
            log.write("[CalendarSyncDataHandler] data size=", String.valueOf(list.size()));
            List<CalendarEventObject> calendarObjectList = new ArrayList<>();
            List<CalendarChangeObject> calendarChangeObjectList = new ArrayList<>();
            List<CalendarChangeV2Object> calendarChangeV2ObjectList = new ArrayList<>();
            List<SafeDeleteObject> safeDeleteObjects = new ArrayList<>();
            List<ShareActionObject> calendarShareActionObjectList = new ArrayList<>();
            // Each branch checks both the type code and the model's runtime class, so a model of
            // the wrong class falls through to the invalid-type log instead of failing a cast.
            for (SyncData o : list) {
                if (o == null) {
                    log.write("o is null");
                    continue;
                }
                int type = o.type;
                if ((type == 7000 || type == 7012)
                        && o.model instanceof CalendarModel) {
                    CalendarModel calendarModel = (CalendarModel) o.model;
                    log.write("type is calendarType and calendarModel type=", String.valueOf(type), ", " + String.valueOf(calendarModel));
                    // fromModel can return null; that item is logged and dropped. For example, 3
                    // models with one null conversion leave 2 in calendarObjectList.
                    CalendarEventObject calendarObject = CalendarEventObject.fromModel(calendarModel);
                    if (calendarObject == null) {
                        log.write("calendarModel to calendarObject null.");
                    } else {
                        calendarObjectList.add(calendarObject);
                    }
                } else if ((type == 7001 || type == 7013)
                        && o.model instanceof CalendarChangeModel) {
                    CalendarChangeModel calendarChangeModel = (CalendarChangeModel) o.model;
                    log.write("type is calendarChangeType and calendarChangeModel type=", String.valueOf(type), "," + String.valueOf(calendarChangeModel));
                    CalendarChangeObject calendarChangeObject = CalendarChangeObject.fromModel(calendarChangeModel);
                    if (calendarChangeObject == null) {
                        log.write("calendarChangeModel to CalendarChangeObject null.");
                    } else {
                        calendarChangeObjectList.add(calendarChangeObject);
                    }
                } else if (type == 7003
                        && o.model instanceof CalendarChangeV2Model) {
                    CalendarChangeV2Model calendarChangeV2Model = (CalendarChangeV2Model) o.model;
                    log.write("type is calendarChangeV2Type and calendarChangeV2Model type=", String.valueOf(type), "," + String.valueOf(calendarChangeV2Model));
                    // v2 changes are mapped field by field here, with missing numbers defaulting
                    // to 0.
                    CalendarChangeV2Object object = new CalendarChangeV2Object();
                    object.calendarId = ValueUtil.toLong(calendarChangeV2Model.calendarId, 0L);
                    object.version = ValueUtil.toLong(calendarChangeV2Model.version, 0L);
                    object.status = ValueUtil.toInt(calendarChangeV2Model.status, 0);
                    object.selfStatus = ValueUtil.toInt(calendarChangeV2Model.selfStatus, 0);
                    object.folderId = calendarChangeV2Model.folderId;
                    calendarChangeV2ObjectList.add(object);
                } else if (type == 7002
                        && o.model instanceof CalendarAlertModel) {
                    CalendarAlertModel calendarAlertModel = (CalendarAlertModel) o.model;
                    // Only reconnect type 1 counts as not from push; any other value marks the
                    // alert as push-originated.
                    boolean isFromPush = ack.getReconnectType() != 1;
                    CalendarAlertObject calendarAlertObject = new CalendarAlertObject();
                    calendarAlertObject.calendarId = ValueUtil.toLong(calendarAlertModel.calendarId, 0L);
                    calendarAlertObject.version = ValueUtil.toInt(calendarAlertModel.version, 0);
                    calendarAlertObject.templateId = calendarAlertModel.templateId;
                    calendarAlertObject.url = calendarAlertModel.url;
                    calendarAlertObject.type = ValueUtil.toInt(calendarAlertModel.type, 0);
                    calendarAlertObject.title = calendarAlertModel.title;
                    calendarAlertObject.icon = calendarAlertModel.icon;
                    calendarAlertObject.subTitle = calendarAlertModel.subTitle;
                    calendarAlertObject.content = calendarAlertModel.content;
                    calendarAlertObject.btnTitle = calendarAlertModel.btnTitle;
                    calendarAlertObject.deadline = ValueUtil.toLong(calendarAlertModel.deadline, 0L);
                    calendarAlertObject.occurTime = ValueUtil.toLong(calendarAlertModel.occurTime, 0L);
                    calendarAlertObject.folderId = calendarAlertModel.folderId;
                    // Alerts are dispatched immediately inside the loop, so they reach the manager
                    // before any batched list below and are unaffected by its ack callback.
                    CalendarSyncManager.getInstance().onCalendarAlert(calendarAlertObject, isFromPush);
                    log.write("onCalendarAlert," + ":" + String.valueOf(calendarAlertModel), ",type=", String.valueOf(type));
                } else if (type == 14000
                        && o.model instanceof SafeCalendarDeleteModel) {
                    SafeCalendarDeleteModel safeCalendarDeleteModel = (SafeCalendarDeleteModel) o.model;
                    log.write("type is safeCheckType and safeCalendarDeleteModel type=", String.valueOf(type), "," + String.valueOf(safeCalendarDeleteModel));
                    SafeDeleteObject safeDeleteObject = SafeDeleteObject.fromModel(safeCalendarDeleteModel);
                    if (safeDeleteObject != null) {
                        safeDeleteObjects.add(safeDeleteObject);
                    }
                } else if (type == 7011
                        && o.model instanceof CalendarShareActionModel) {
                    CalendarShareActionModel calendarShareActionModel = (CalendarShareActionModel) o.model;
                    log.write("type CALENDAR_SHARE_CHANGE type=", String.valueOf(type));
                    ShareActionObject calendarShareActionObject = new ShareActionObject();
                    // A null action defaults to 0 and is still added to the list.
                    calendarShareActionObject.action = ValueUtil.toInt(calendarShareActionModel.action, 0);
                    calendarShareActionObject.folderId = calendarShareActionModel.folderId;
                    calendarShareActionObjectList.add(calendarShareActionObject);
                } else {
                    // invalid type
                    log.write("type invalid, server bug. type=", String.valueOf(type));
                }
            }

            // Safe deletes are processed first and only when at least one was collected.
            if (!safeDeleteObjects.isEmpty()) {
                CalendarSyncManager.getInstance().dealWithSafeDelete(safeDeleteObjects);
            }
            log.write("calendarObjectList size=", String.valueOf(calendarObjectList.size()),
                    "; calendarChangeObjectList size=", String.valueOf(calendarChangeObjectList.size()),
                    "; calendarChangeV2ObjectList size=", String.valueOf(calendarChangeV2ObjectList.size()),
                    "; calendarShareActionObjectList size=", String.valueOf(calendarShareActionObjectList.size()));
            // The package ack is decided by this callback: success or failure of
            // dealWithCalendarEvents.
            Callback cb = new Callback() {
                @Override
                public void onSuccess(Object result) {
                    AckUtil.ackSuccess(ack, "[CalendarSyncDataHandler] SyncCalendar dealWithCalendarEvents ack success.");
                }

                @Override
                public void onException(String code, String reason) {
                    AckUtil.ackFailed(ack, "[CalendarSyncDataHandler] SyncCalendar dealWithCalendarEvents ack failed.");
                }

                @Override
                public void onProgress(Object data, int progress) {

                }
            };


            // All four lists are passed even when empty, so the callback and ack still run for
            // packages that held only alerts or invalid types.
            CalendarSyncManager.getInstance().dealWithCalendarEvents(calendarObjectList, calendarChangeObjectList, calendarChangeV2ObjectList,
                    calendarShareActionObjectList, cb);
        } catch (Exception e) {
            // Exceptions before dispatch are reported and acked as success; alerts already sent in
            // the loop stay sent.
            ErrorReporter.report("calendar sync failed", e);
            AckUtil.ackSuccess(ack, "[CalendarSyncDataHandler] SyncCalendar dealWithCalendarEvents ack success. handle exception.");
        } finally {
            CalendarLogger.close(log);
        }
    }
}
