/*
 * Runs the calendar settings screen. onCreate binds each row and its inner toggle or text, then
 * seeds them from CalendarPreferences, the calendar_function cloud settings in
 * CloudSettingMemCache, feature toggles and account policy. It also wires click handlers that open
 * mini apps, request permissions or switch the mail calendar. Two listeners, registered in
 * onCreate and removed in onDestroy, keep the toggles in step with remote cloud-setting changes
 * and with mail account logins. onResume re-reads the mail calendar state, system calendar
 * permission and week start day, and runs an asynchronous check of whether all mail accounts are
 * logged in. Most toggles are written back only by saveSettings, on back press or the home action;
 * the mail calendar and attendance reminder switches take effect as soon as they are tapped.
 */
package com.alibaba.android.calendar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.android.calendar.base.interfaces.CalendarInterface;
import com.alibaba.android.calendar.data.callback.SingleCallback;
import com.alibaba.android.calendar.enumeration.EnumCalendarOneWeekStartDay;
import com.alibaba.android.calendar.manager.TipsManager;
import com.alibaba.android.calendar.manager.ShowWeatherGuideTask;
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalkbase.tools.CloudSettingMemCache;
import com.alibaba.android.dingtalkbase.widgets.guide.CommonGuideView;
import com.alibaba.android.dingtalkbase.widgets.views.CustomDialog;
import com.alibaba.dingtalk.cmailbase.calendar.MailCalendarInterface;
import com.alibaba.dingtalk.cmailbase.mail.MailInterface;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.wukong.Callback;

import unnamed.AllAccountLoginCheckTask;
import unnamed.AppHolder;
import unnamed.ActivityStateChecker;
import unnamed.BooleanUtils;
import unnamed.CalendarAccountListener;
import unnamed.CalendarAccountPolicy;
import unnamed.CalendarConfigSetCallback;
import unnamed.CalendarFeatureToggles;
import unnamed.CalendarLogger;
import unnamed.CalendarPreferences;
import unnamed.CalendarRefreshHelper;
import unnamed.CalendarStats;
import unnamed.CalendarSyncController;
import unnamed.CalendarSyncManager;
import unnamed.CallbackFactory;
import unnamed.FeatureConfigReader;
import unnamed.FolderManager;
import unnamed.GuideContent;
import unnamed.LoginCheckCallback;
import unnamed.MailAccount;
import unnamed.MailAccountIdProvider;
import unnamed.MainHandler;
import unnamed.MainThreadHandler;
import unnamed.MiniAppNavigator;
import unnamed.OptionsFeatures;
import unnamed.PermissionCallback;
import unnamed.PermissionRequester;
import unnamed.PermissionSettingsOpener;
import unnamed.R;
import unnamed.ToastUtils;
import unnamed.ViewUtils;
import unnamed.WeatherConfig;

public class CalendarSettingActivity extends CalendarBaseActivity {
    private TextView oneWeekStartDayText;
    private View alimeiItem;
    private View alimeiShareItem;
    private View alimeiNoticeItem;
    View systemEventNoticeItem;
    private View journalItem;
    View journalNoticeItem;
    private View hideRejectItem;
    private View hideCancelItem;
    private View otherAccountLoginItem;
    private View alimeiAccountItem;
    TextView alimeiAccountText;
    /**
     * Whether every mail account is logged in. The login callback sets it true, the logout
     * callback sets it false, and the check started in onResume recomputes it. It decides whether
     * turning the mail calendar on opens the mail login page or enables the calendar at once. It
     * is also one of the three conditions for showing the account row in
     * updateMailItemsVisibility.
     */
    boolean allAccountLoggedIn = false;
    /**
     * Name of the main mail account. It is reset to an empty string before each lookup result is
     * applied, then filled from the returned MailAccount when one arrives. While it is empty, the
     * account row stays hidden.
     */
    String mainAccountName;
    private View forecastWeatherItem;
    private View caldavItem;
    private View oneWeekStartDayItem;
    private View assistSendItem;
    private View attendanceReminderItem;
    private View localMockItem;
    private View showLunarItem;
    private View eventDefaultDurationItem;
    private View defaultRemindItem;
    private View visibilityItem;
    private View addWidgetItem;
    private View forecastWeatherContentView;
    private View lineAboveAlimeiAccount;
    private View lineAboveForecastWeather;
    private View lineAboveAlimeiShare;
    private View lineAboveAlimeiNotice;
    View lineAboveSystemEventNotice;
    View lineAboveJournalNotice;
    private View lineAboveLocalMock;
    private View lineAboveShowLunar;
    private View lineAboveEventDefaultDuration;
    private View lineAboveForceSync;
    private View lineAboveAddWidget;
    ToggleButton alimeiToggle;
    private ToggleButton alimeiShareToggle;
    private ToggleButton alimeiNoticeToggle;
    ToggleButton systemEventToggle;
    private ToggleButton systemEventNoticeToggle;
    ToggleButton journalToggle;
    private ToggleButton journalNoticeToggle;
    private ToggleButton hideRejectToggle;
    private ToggleButton hideCancelToggle;
    ToggleButton forecastWeatherToggle;
    private ToggleButton assistSendToggle;
    ToggleButton attendanceReminderToggle;
    private ToggleButton showLunarToggle;
    private View forecastWeatherTipsView;
    private TextView eventDurationText;
    private View forceSyncItem;

    /**
     * Mode values for ViewUtils.applyMode; onCreate passes modeOff (0) for the default reminder
     * row.
     */
    private final int modeOff = 0;
    private final int modeOn = 1;

    /**
     * Hide-rejected and hide-cancelled preferences as loaded in onCreate. saveSettings compares
     * the toggles with these, so events are reloaded only when at least one of the two really
     * changed.
     */
    private boolean hideRejectInitial;
    private boolean hideCancelInitial;

    /**
     * Effective weather state at load time: the show-weather preference and location permission
     * must both be true. saveSettings reloads weather whenever the toggle differs from this value.
     * So if the preference is on but permission is missing, this starts false, and a toggle still
     * checked at save time triggers a reload.
     */
    private boolean weatherEnabled = true;
    /**
     * System calendar notice preference at load. saveSettings refreshes system events and
     * reminders only when the notice toggle goes from this value to on.
     */
    private boolean systemEventNoticeInitial = true;

    private View actionBarView;

    /**
     * Start day last read by refreshWeekStartDayText; SUNDAY until the first read in onCreate.
     */
    private EnumCalendarOneWeekStartDay weekStartDay = EnumCalendarOneWeekStartDay.SUNDAY;

    /**
     * Mirrors remote changes in the calendar_function group onto the toggles while the page is
     * open. A toggle is checked only when the new value is exactly "1", so "0", empty or null all
     * uncheck it. The start-day and default-duration keys ignore newValue and re-read
     * CalendarPreferences through the refresh helpers. Any other key is only logged.
     */
    private final CloudSettingMemCache.CacheChangedListener cacheChangedListener = new CloudSettingMemCache.CacheChangedListener() {
        @Override
        public final void onValueChange(String group, String
                key, String oldValue, String newValue, int type) {
            if (!TextUtils.equals(group, "calendar_function")) {
                return;
            }
            // The empty check also covers null, which would otherwise make the string switch below
            // throw a NullPointerException.
            if (TextUtils.isEmpty(key)) {
                return;
            }
            switch (key) {
                case "c_setting_hide_reject":
                    CalendarSettingActivity.this.hideRejectToggle.setChecked("1".equals(newValue));
                    break;
                case "c_setting_hide_cancel":
                    CalendarSettingActivity.this.hideCancelToggle.setChecked("1".equals(newValue));
                    break;
                case "c_setting_alimei":
                    CalendarSettingActivity.this.alimeiToggle.setChecked("1".equals(newValue));
                    break;
                case "c_setting_alimei_share":
                    CalendarSettingActivity.this.alimeiShareToggle.setChecked("1".equals(newValue));
                    break;
                case "c_setting_alimei_notice":
                    CalendarSettingActivity.this.alimeiNoticeToggle.setChecked("1".equals(newValue));
                    break;
                case "c_setting_system":
                    CalendarSettingActivity.this.systemEventToggle.setChecked("1".equals(newValue));
                    break;
                case "c_setting_system_notice":
                    CalendarSettingActivity.this.systemEventNoticeToggle.setChecked("1".equals(newValue));
                    break;
                case "c_setting_journal":
                    CalendarSettingActivity.this.journalToggle.setChecked("1".equals(newValue));
                    break;
                case "c_setting_journal_notice":
                    CalendarSettingActivity.this.journalNoticeToggle.setChecked("1".equals(newValue));
                    break;
                case "c_setting_show_weather":
                    CalendarSettingActivity.this.forecastWeatherToggle.setChecked("1".equals(newValue));
                    break;
                case "c_setting_startday":
                    CalendarSettingActivity.this.refreshWeekStartDayText();
                    break;
                case "c_setting_assist_send":
                    CalendarSettingActivity.this.assistSendToggle.setChecked("1".equals(newValue));
                    break;
                case "c_setting_show_lunar_calendar":
                    CalendarSettingActivity.this.showLunarToggle.setChecked("1".equals(newValue));
                    break;
                case "c_setting_default_duration":
                    CalendarSettingActivity.this.refreshDefaultDurationText();
                    break;
                default:
                    CalendarLogger.log(false, new String[]{"[CalendarSettingActivity] onValueChange key=", key, " no handle."});
                    break;
            }
        }

        // Status changes are ignored; only value changes update the page.
        @Override
        @Deprecated
        public final void onStatusChange(String group, String key, int
                oldStatus, int newStatus) {
        }
    };

    /**
     * Handles mail account events from MailCalendarInterface. A login marks all accounts logged in
     * and turns the mail calendar on. A logout only clears the flag. A change of current account
     * reloads the main account name, but only when the mail folder read policy is on.
     */
    private final CalendarAccountListener mailAccountListener = new CalendarAccountListener() {
        @Override
        public final void onAccountLogin(String accountName) {
            CalendarLogger.log(false, new String[]{"[CalendarSettingActivity]onAccountLogin accountName=", accountName});
            CalendarSettingActivity.this.allAccountLoggedIn = true;
            // The view work is posted to the main handler so that the toggle, toggleMailAccount
            // and its reloads run on the UI thread, whatever thread delivers the login event. The
            // toggle is made clickable again because onResume turns clicks off while not all
            // accounts are logged in.
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public final void run() {
                    CalendarSettingActivity.this.alimeiToggle.setChecked(true);
                    CalendarSettingActivity.this.alimeiToggle.setClickable(true);
                    CalendarSettingActivity.this.toggleMailAccount();
                }
            });
        }

        @Override
        public final void onAccountLogout(String accountName) {
            // Logout leaves the toggle and the rows as they are. It only changes what the next
            // attempt to switch the mail calendar on does, which is open the login page.
            CalendarSettingActivity.this.allAccountLoggedIn = false;
            CalendarLogger.log(false, new String[]{"[CalendarSettingActivity]onAccountLogout accountName=", accountName});
        }

        @Override
        public final void onCurrentAccountChanged(String accountName) {
            CalendarLogger.log(false, new String[]{"[CalendarSettingActivity]onCurrentAccountChanged accountName=", accountName});
            if (CalendarAccountPolicy.isMailFolderReadEnabled()) {
                FolderManager instance = FolderManager.getInstance();
                // Same account lookup as in onResume. On success the name is cleared first, so a
                // null result leaves the name empty and keeps the account row hidden. The rows are
                // then recomputed from the current toggle state. Failures are only logged.
                Callback callback = CallbackFactory.wrap(new Callback<MailAccount>() {
                    @Override
                    public final void onSuccess(MailAccount result) {
                        CalendarSettingActivity.this.mainAccountName = "";
                        if (result != null) {
                            CalendarSettingActivity.this.mainAccountName = result.accountName;
                        }
                        CalendarSettingActivity.this.alimeiAccountText.setText(CalendarSettingActivity.this.mainAccountName);
                        CalendarSettingActivity.this.updateMailItemsVisibility(CalendarSettingActivity.this.alimeiToggle.isChecked());
                    }

                    @Override
                    public final void onException(String code, String reason) {
                        CalendarLogger.log(false, new String[]{"[CalendarSettingActivity] refreshEmailMainAccount  onException code=", code, ", reason=", reason});
                    }

                    @Override
                    public final void onProgress(MailAccount data, int progress) {
                    }
                }, Callback.class, CalendarSettingActivity.this);
                // Starts the login check with the FolderManager instance and the wrapped callback;
                // the main account result arrives in onSuccess above.
                instance.isAllAccountLogin(new LoginCheckCallback(instance, callback));
                return;
            }
            CalendarLogger.log(false, new String[]{"[CalendarSettingActivity] loadMailMainAccount not example user, no need show email account. "});
        }
    };

    /**
     * Builds the whole page in one pass: help view, view lookups, seeding, click handlers, then
     * listener registration and the weather guide. Every row uses the same inner ids
     * (uidic_forms_item_toggle, uidic_forms_item_tip_text, uidic_forms_item_content), so each
     * toggle or text is looked up inside its own row rather than from the window. All views are
     * bound before any toggle is seeded, and the two listeners are added only after seeding, so
     * later callbacks find every field set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar_activity_ding_calendar_setting);
        setTitle(R.string.dt_ding_activity_title_calendar_setting);
        // Inflated without a parent and kept in actionBarView; onCreateOptionsMenu later installs
        // it as the action view of its menu item.
        this.actionBarView = LayoutInflater.from(this).inflate(R.layout.actbar_textview, null);
        TextView okText = this.actionBarView.findViewById(R.id.tv_ok);
        okText.setTextColor(AppHolder.getColor(R.color.ui_common_theme_icon_bg_v2));
        okText.setText(R.string.dt_calendar_setting_help);
        // Tapping the help text opens the assistant mini app's index page, with a "from" extra
        // identifying this caller.
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("from", "dingtalk_dingassistant");
                MiniAppNavigator.openMiniApp(CalendarSettingActivity.this, "YOUR_ASSISTANT_MINIAPP_ID", "pages/index/index", bundle, "", "", null);
            }
        });
        // 0 and 8 are View.VISIBLE and View.GONE, used as raw numbers throughout this class; the
        // help text shows only when one of the two language checks passes.
        boolean showHelp = ActivityStateChecker.isPrimaryLanguage() || ActivityStateChecker.isSecondaryLanguage();
        okText.setVisibility(showHelp ? 0 : 8);
        this.otherAccountLoginItem = findViewById(R.id.setting_calendar_other_account_login);
        this.alimeiItem = findViewById(R.id.setting_alimei);
        this.alimeiShareItem = findViewById(R.id.setting_alimei_share);
        this.alimeiNoticeItem = findViewById(R.id.setting_alimei_notice);
        this.systemEventNoticeItem = findViewById(R.id.setting_system_event_notice);
        this.journalItem = findViewById(R.id.setting_journal);
        this.journalNoticeItem = findViewById(R.id.setting_journal_notice);
        this.hideRejectItem = findViewById(R.id.setting_hide_reject);
        this.hideCancelItem = findViewById(R.id.setting_hide_cancel);
        this.forecastWeatherItem = findViewById(R.id.setting_forecast_weather);
        this.forecastWeatherTipsView = findViewById(R.id.tv_setting_forecast_weather_tips);
        this.caldavItem = findViewById(R.id.setting_calendar_caldav);
        this.oneWeekStartDayItem = findViewById(R.id.setting_calendar_one_week_start_day);
        this.assistSendItem = findViewById(R.id.setting_assist_send);
        this.attendanceReminderItem = findViewById(R.id.setting_attendance_reminder);
        this.localMockItem = findViewById(R.id.setting_local_mock);
        this.showLunarItem = findViewById(R.id.setting_show_lunar_calendar);
        this.eventDefaultDurationItem = findViewById(R.id.setting_event_default_duration);
        this.defaultRemindItem = findViewById(R.id.setting_calendar_default_remind);
        this.addWidgetItem = findViewById(R.id.setting_calendar_add_widget);
        this.visibilityItem = findViewById(R.id.setting_calendar_visibility);
        this.forceSyncItem = findViewById(R.id.setting_force_sync);
        this.alimeiAccountItem = findViewById(R.id.setting_alimei_account);
        // The account row's text view shows mainAccountName once a lookup succeeds.
        this.alimeiAccountText = this.alimeiAccountItem.findViewById(R.id.uidic_forms_item_text);
        this.lineAboveAlimeiAccount = findViewById(R.id.line_above_setting_alimei_account);
        this.lineAboveAlimeiShare = findViewById(R.id.line_above_setting_alimei_share);
        this.lineAboveAlimeiNotice = findViewById(R.id.line_above_setting_alimei_notice);
        this.lineAboveSystemEventNotice = findViewById(R.id.line_above_setting_system_event_notice);
        this.lineAboveJournalNotice = findViewById(R.id.line_above_setting_journal_notice);
        this.lineAboveForecastWeather = findViewById(R.id.line_above_setting_forecast_weather);
        this.lineAboveLocalMock = findViewById(R.id.line_above_local_mock);
        this.lineAboveShowLunar = findViewById(R.id.line_above_show_lunar_calendar);
        this.lineAboveEventDefaultDuration = findViewById(R.id.line_above_event_default_duration);
        this.lineAboveForceSync = findViewById(R.id.line_above_force_sync);
        this.lineAboveAddWidget = findViewById(R.id.line_calendar_add_widget);
        this.alimeiToggle = this.alimeiItem.findViewById(R.id.uidic_forms_item_toggle);
        this.alimeiShareToggle = this.alimeiShareItem.findViewById(R.id.uidic_forms_item_toggle);
        this.alimeiNoticeToggle = this.alimeiNoticeItem.findViewById(R.id.uidic_forms_item_toggle);
        // Only the system event toggle is kept; its row is never shown or hidden by this class.
        this.systemEventToggle = findViewById(R.id.setting_system_event).findViewById(R.id.uidic_forms_item_toggle);
        this.systemEventNoticeToggle = this.systemEventNoticeItem.findViewById(R.id.uidic_forms_item_toggle);
        this.journalToggle = this.journalItem.findViewById(R.id.uidic_forms_item_toggle);
        this.journalNoticeToggle = this.journalNoticeItem.findViewById(R.id.uidic_forms_item_toggle);
        this.hideRejectToggle = this.hideRejectItem.findViewById(R.id.uidic_forms_item_toggle);
        this.hideCancelToggle = this.hideCancelItem.findViewById(R.id.uidic_forms_item_toggle);
        this.forecastWeatherToggle = this.forecastWeatherItem.findViewById(R.id.uidic_forms_item_toggle);
        this.forecastWeatherContentView = this.forecastWeatherItem.findViewById(R.id.uidic_forms_item_content);
        this.oneWeekStartDayText = this.oneWeekStartDayItem.findViewById(R.id.uidic_forms_item_tip_text);
        this.assistSendToggle = this.assistSendItem.findViewById(R.id.uidic_forms_item_toggle);
        this.attendanceReminderToggle = this.attendanceReminderItem.findViewById(R.id.uidic_forms_item_toggle);
        this.showLunarToggle = this.showLunarItem.findViewById(R.id.uidic_forms_item_toggle);
        this.eventDurationText = this.eventDefaultDurationItem.findViewById(R.id.uidic_forms_item_tip_text);
        // The local mock row and its divider appear only in the debug running mode.
        if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
            this.lineAboveLocalMock.setVisibility(0);
            this.localMockItem.setVisibility(0);
        } else {
            this.lineAboveLocalMock.setVisibility(8);
            this.localMockItem.setVisibility(8);
        }
        ViewUtils.applyMode(this.defaultRemindItem, modeOff);
        this.otherAccountLoginItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                MiniAppNavigator.openMiniApp(CalendarSettingActivity.this, "YOUR_CALENDAR_MINIAPP_ID", "pages/account/index", null, "", "", null);
                CalendarStats.trackOtherAccountClick();
            }
        });
        // With the folder read policy on, both the mail row and its toggle get handlers, and
        // switching the mail calendar on requires all accounts to be logged in. With the policy
        // off, only the toggle reacts, and every tap goes straight to toggleMailAccount with
        // whatever state the toggle now has.
        if (CalendarAccountPolicy.isMailFolderReadEnabled()) {
            this.alimeiItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // A tap on the row does not flip the toggle, so this reads the old state. From
                    // on, it turns off and applies at once. From off, it opens the mail login page
                    // if not all accounts are logged in, and otherwise turns on and applies.
                    if (CalendarSettingActivity.this.alimeiToggle.isChecked()) {
                        CalendarSettingActivity.this.alimeiToggle.setChecked(false);
                        CalendarSettingActivity.this.toggleMailAccount();
                    } else if (!CalendarSettingActivity.this.allAccountLoggedIn) {
                        MiniAppNavigator.openMailLogin(CalendarSettingActivity.this);
                    } else {
                        CalendarSettingActivity.this.alimeiToggle.setChecked(true);
                        CalendarSettingActivity.this.toggleMailAccount();
                    }
                }
            });
            this.alimeiToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // A ToggleButton flips its checked state before its click listener runs, so
                    // isChecked here is the new state. Switching on without all accounts logged in
                    // opens the login page and returns without calling toggleMailAccount. After a
                    // later login, the account listener turns the calendar on.
                    if (CalendarSettingActivity.this.alimeiToggle.isChecked()) {
                        if (!CalendarSettingActivity.this.allAccountLoggedIn) {
                            MiniAppNavigator.openMailLogin(CalendarSettingActivity.this);
                            return;
                        }
                        CalendarSettingActivity.this.alimeiToggle.setChecked(true);
                        CalendarSettingActivity.this.toggleMailAccount();
                        return;
                    }
                    // Switching off always applies immediately.
                    CalendarSettingActivity.this.toggleMailAccount();
                }
            });
        } else {
            this.alimeiToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    CalendarSettingActivity.this.toggleMailAccount();
                }
            });
        }
        // The account row opens the mail account settings page.
        this.alimeiAccountItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                MailInterface.getInstance().openMailAccountSetting(CalendarSettingActivity.this);
            }
        });
        this.systemEventToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Without the f_210708_opt_sys_permission_android feature, the notice row and
                // divider simply follow the switch. With it, switching off hides them, and
                // switching on first needs READ_CALENDAR. If the permission is already granted the
                // rows show at once; otherwise a runtime request with request code 1 runs, and the
                // rows show only in grant().
                if (!CalendarFeatureToggles.isEnabled("f_210708_opt_sys_permission_android")) {
                    CalendarSettingActivity.this.lineAboveSystemEventNotice.setVisibility(CalendarSettingActivity.this.systemEventToggle.isChecked() ? 0 : 8);
                    CalendarSettingActivity.this.systemEventNoticeItem.setVisibility(!CalendarSettingActivity.this.systemEventToggle.isChecked() ? 8 : 0);
                } else if (!CalendarSettingActivity.this.systemEventToggle.isChecked()) {
                    CalendarSettingActivity.this.lineAboveSystemEventNotice.setVisibility(8);
                    CalendarSettingActivity.this.systemEventNoticeItem.setVisibility(8);
                } else if (WeatherConfig.hasCalendarPermission()) {
                    CalendarSettingActivity.this.lineAboveSystemEventNotice.setVisibility(0);
                    CalendarSettingActivity.this.systemEventNoticeItem.setVisibility(0);
                } else {
                    PermissionRequester.request(CalendarSettingActivity.this, 1, new String[]{"android.permission.READ_CALENDAR"}, new PermissionCallback() {
                        @Override
                        public final void grant() {
                            CalendarSettingActivity.this.lineAboveSystemEventNotice.setVisibility(0);
                            CalendarSettingActivity.this.systemEventNoticeItem.setVisibility(0);
                        }

                        @Override
                        public final void onDenied() {
                            showPermissionDeniedTip();
                        }

                        @Override
                        public final void onNeverAsk() {
                            showPermissionDeniedTip();
                        }

                        // Denial and never-ask share this path: a toast, the permission settings
                        // for READ_CALENDAR, and the switch forced back off. Forcing it off keeps
                        // an on state without permission from reaching saveSettings.
                        private void showPermissionDeniedTip() {
                            ToastUtils.show(CalendarSettingActivity.this, CalendarSettingActivity.this.getString(R.string.dt_calendar_open_system_calendar_permission_tip));
                            PermissionSettingsOpener.open(CalendarSettingActivity.this, "android.permission.READ_CALENDAR");
                            CalendarSettingActivity.this.systemEventToggle.setChecked(false);
                        }
                    });
                }
            }
        });
        this.journalToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The journal notice row and divider follow the journal switch, which has already
                // flipped when this runs.
                CalendarSettingActivity.this.lineAboveJournalNotice.setVisibility(CalendarSettingActivity.this.journalToggle.isChecked() ? 0 : 8);
                CalendarSettingActivity.this.journalNoticeItem.setVisibility(!CalendarSettingActivity.this.journalToggle.isChecked() ? 8 : 0);
            }
        });
        this.forecastWeatherToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Acts only when weather is being switched on without location permission.
                // Switching off, or on with permission, leaves the new state for saveSettings.
                // Outside touches do not close the dialog. Cancel only dismisses it and leaves the
                // toggle as it is. Confirm requests fine and coarse location with request code 0;
                // on grant, weather is reloaded and the permission tip is hidden.
                if (!WeatherConfig.hasLocationPermission() && CalendarSettingActivity.this.forecastWeatherToggle.isChecked()) {
                    final CustomDialog dialog = new CustomDialog(CalendarSettingActivity.this);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.titleText = AppHolder.getString(R.string.dt_calendar_setting_weather_open_location_title);
                    dialog.cancelable = false;
                    dialog.setMessageText(AppHolder.getString(R.string.dt_calendar_setting_weather_open_location_content));
                    dialog.negativeText = AppHolder.getString(R.string.dt_common_cancel);
                    dialog.negativeListener = new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            dialog.dismiss();
                        }
                    };
                    dialog.positiveText = AppHolder.getString(R.string.dt_calendar_setting_weather_open_location_confirm);
                    dialog.positiveListener = new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            dialog.dismiss();
                            PermissionRequester.request(CalendarSettingActivity.this, 0, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, new PermissionCallback() {
                                @Override
                                public final void grant() {
                                    CalendarSyncController.reloadWeather();
                                    CalendarSettingActivity.this.setWeatherTipsVisible(true);
                                }
                            });
                        }
                    };
                    dialog.show();
                }
            }
        });
        // The CalDAV row opens the calendar mini app's setting page and records the click.
        this.caldavItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                MiniAppNavigator.openMiniApp(CalendarSettingActivity.this, "YOUR_CALENDAR_MINIAPP_ID", "pages/setting/index", null, "", "", null);
                CalendarStats.trackCaldavClick();
            }
        });
        // After this activity closes, onResume re-reads the start day so the row shows the new
        // choice.
        this.oneWeekStartDayItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                CalendarSettingActivity.this.startActivity(new Intent(CalendarSettingActivity.this, OneWeekStartDaySettingActivity.class));
                CalendarStats.trackWeekStartDayClick();
            }
        });
        // Tapping only records the click; the assist send value is persisted later by
        // saveSettings.
        this.assistSendToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                CalendarStats.trackAssistSendClick();
            }
        });
        // Unlike the other toggles, the attendance reminder is written straight to the
        // lippi-calendar config on every tap. The callback is given the key and the new value.
        // saveSettings never touches this setting.
        this.attendanceReminderToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                boolean checked = CalendarSettingActivity.this.attendanceReminderToggle.isChecked();
                GaeaConfigInterface.getInstance().setBoolean("lippi-calendar", "c_setting_attendance_reminder", Boolean.valueOf(checked), new CalendarConfigSetCallback("c_setting_attendance_reminder", checked));
            }
        });
        this.localMockItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                CalendarStats.trackSettingItemClick();
            }
        });
        // Only records the click; the lunar value is saved in saveSettings.
        this.showLunarToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                CalendarStats.trackSettingItemClick();
            }
        });
        // The duration text is refreshed only by refreshDefaultDurationText, which runs in
        // onCreate and from the cloud-setting listener on c_setting_default_duration; onResume
        // does not refresh it.
        this.eventDefaultDurationItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                CalendarSettingActivity.this.startActivity(new Intent(CalendarSettingActivity.this, EventDefaultDurationSettingActivity.class));
                CalendarStats.trackDefaultDurationClick();
            }
        });
        this.defaultRemindItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                MiniAppNavigator.openMiniApp(CalendarSettingActivity.this, "YOUR_CALENDAR_MINIAPP_ID", "pages/reminderSetting/index", null, "", "", null);
            }
        });
        // Opens a help web page on adding the widget, choosing between two guide pages by the
        // primary-language check.
        this.addWidgetItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("url", ActivityStateChecker.isPrimaryLanguage() ? "https://docs.example/calendar/add-widget-guide-a" : "https://docs.example/calendar/add-widget-guide-b");
                LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(CalendarSettingActivity.this, bundle);
            }
        });
        // When the policy hides the mail row, onResume also treats the mail calendar as off,
        // whatever MailCalendarInterface reports.
        this.alimeiItem.setVisibility(CalendarAccountPolicy.isMailItemHidden() ? 8 : 0);
        boolean isSync = CalendarPreferences.isAlimeiShareEnabled();
        String alimeiNoticeSwitchValue = CloudSettingMemCache.getInstance().getValue("calendar_function", "c_setting_alimei_notice");
        // Mail notice defaults to on: any cloud value other than "0", including null or empty,
        // counts as on.
        boolean hasMailNotice = TextUtils.isEmpty(alimeiNoticeSwitchValue) || !TextUtils.equals(alimeiNoticeSwitchValue, "0");
        boolean isSyncJournal = CalendarPreferences.isJournalEnabled();
        String journalNoticeSwitchValue = CloudSettingMemCache.getInstance().getValue("calendar_function", "c_setting_journal_notice");
        // Journal notice follows the same rule as mail notice: only "0" turns it off.
        boolean isSyncJournalNotice = TextUtils.isEmpty(journalNoticeSwitchValue) || !TextUtils.equals(journalNoticeSwitchValue, "0");
        this.hideRejectInitial = CalendarPreferences.isHideRejectEnabled();
        this.hideCancelInitial = CalendarPreferences.isHideCancelEnabled();
        String assistSendSwitchValue = CloudSettingMemCache.getInstance().getValue("calendar_function", "c_setting_assist_send");
        // Assist send is stricter: it is on only when the value is empty or exactly "1". A cloud
        // value of "2" therefore leaves mail notice on but assist send off.
        boolean isSupportAssistSend = TextUtils.isEmpty(assistSendSwitchValue) || TextUtils.equals(assistSendSwitchValue, "1");
        this.weatherEnabled = CalendarPreferences.isShowWeatherEnabled() && WeatherConfig.hasLocationPermission();
        this.systemEventNoticeInitial = CalendarPreferences.isSystemCalendarNoticeEnabled();
        this.alimeiShareToggle.setChecked(isSync);
        this.alimeiNoticeToggle.setChecked(hasMailNotice);
        // Seeds the system calendar toggles from preferences, then sets them and the notice row.
        // Also called in onResume to pick up a permission change made outside the page.
        this.systemEventToggle.setChecked(CalendarPreferences.isSystemCalendarEnabled());
        this.systemEventNoticeToggle.setChecked(this.systemEventNoticeInitial);
        refreshSystemCalendarItems();
        this.hideRejectItem.setVisibility(0);
        this.hideCancelItem.setVisibility(0);
        this.hideRejectToggle.setChecked(this.hideRejectInitial);
        this.hideCancelToggle.setChecked(this.hideCancelInitial);
        // The journal rows depend on a flavor config that defaults to true. When it is off, the
        // journal rows and divider are hidden and the journal toggles are not seeded here, but
        // saveSettings still writes whatever they hold.
        if (FeatureConfigReader.getBoolean(R.string.flavor_calendar_setting_journal_enable, true)) {
            this.journalToggle.setChecked(isSyncJournal);
            this.lineAboveJournalNotice.setVisibility(isSyncJournal ? 0 : 8);
            this.journalNoticeItem.setVisibility(isSyncJournal ? 0 : 8);
            this.journalNoticeToggle.setChecked(isSyncJournalNotice);
        } else {
            this.journalItem.setVisibility(8);
            this.lineAboveJournalNotice.setVisibility(8);
            this.journalNoticeItem.setVisibility(8);
        }
        this.forecastWeatherItem.setVisibility(0);
        this.forecastWeatherToggle.setChecked(this.weatherEnabled);
        // The location tip and its divider show only while location permission is missing.
        setWeatherTipsVisible(WeatherConfig.hasLocationPermission());
        // The CalDAV and week-start rows each depend on their own feature toggle; the start-day
        // text is filled even when its row is hidden.
        this.caldavItem.setVisibility(CalendarFeatureToggles.isEnabled("f_210708_setting_caldav_android") ? 0 : 8);
        this.oneWeekStartDayItem.setVisibility(CalendarFeatureToggles.isEnabled("f_210708_first_day_of_week_android") ? 0 : 8);
        refreshWeekStartDayText();
        boolean commentNoticeEnabled;
        // The assist send row needs the comment-setting feature toggle. When there is an org
        // employee, the org-level comment_notice_function_enable config must also allow it; that
        // config defaults to true.
        if (CalendarFeatureToggles.isEnabled("calendar_config_comment_setting_android")) {
            OrgEmployeeExtensionObject orgEmployee = ContactInterface.getInstance().getCurrentOrgEmployeeExtension();
            // without org info the comment notice stays available
            commentNoticeEnabled = orgEmployee == null
                    || GaeaConfigInterface.getInstance().getBoolean("lippi-calendar", "comment_notice_function_enable", orgEmployee.orgId, true);
        } else {
            commentNoticeEnabled = false;
        }
        this.assistSendItem.setVisibility(commentNoticeEnabled ? 0 : 8);
        this.assistSendToggle.setChecked(isSupportAssistSend);
        this.attendanceReminderItem.setVisibility(CalendarAccountPolicy.isAttendanceReminderEnabled() ? 0 : 8);
        // Seeded from the same lippi-calendar key that the toggle's handler writes, defaulting to
        // true.
        this.attendanceReminderToggle.setChecked(GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "lippi-calendar", "c_setting_attendance_reminder", true));
        this.showLunarItem.setVisibility(0);
        this.lineAboveShowLunar.setVisibility(0);
        this.showLunarToggle.setChecked(CalendarPreferences.isShowLunarEnabled());
        this.otherAccountLoginItem.setVisibility(CalendarAccountPolicy.isOtherAccountLoginEnabled() ? 0 : 8);
        // The widget row and its divider share one policy check.
        boolean addWidgetVisable = CalendarAccountPolicy.isAddWidgetEnabled();
        this.addWidgetItem.setVisibility(addWidgetVisable ? 0 : 8);
        this.lineAboveAddWidget.setVisibility(addWidgetVisable ? 0 : 8);
        this.eventDefaultDurationItem.setVisibility(0);
        this.lineAboveEventDefaultDuration.setVisibility(0);
        refreshDefaultDurationText();
        this.visibilityItem.setVisibility(0);
        // The visibility row opens the calendar mini app's privilege settings page and records the
        // click.
        this.visibilityItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                MiniAppNavigator.openMiniApp(CalendarSettingActivity.this, "YOUR_CALENDAR_MINIAPP_ID", "pages/privilegeSetting/index", null, "", "", null);
                CalendarStats.trackVisibilityClick();
            }
        });
        this.forceSyncItem.setVisibility(0);
        this.lineAboveForceSync.setVisibility(0);
        this.forceSyncItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Clears local calendar data for the current mail account id and fetches it again.
                // Success shows a toast, failure is only logged, and the click is recorded without
                // waiting for the result.
                CalendarSyncManager syncManager = CalendarSyncManager.getInstance();
                syncManager.clearCalendarDataAndReFetch(MailAccountIdProvider.getCurrentAccountId(), true, new Callback<Boolean>() {
                    @Override
                    public final void onException(String code, String reason) {
                        CalendarLogger.log(false, new String[]{"[CalendarSettingActivity] clearCalendarDataAndReFetch onException code=", code, ", reason=", reason});
                    }

                    @Override
                    public final void onProgress(Boolean data, int progress) {
                    }

                    @Override
                    public final void onSuccess(Boolean aBoolean) {
                        CalendarLogger.log(false, new String[]{"[CalendarSettingActivity] clearCalendarDataAndReFetch onSuccess."});
                        ToastUtils.show(CalendarSettingActivity.this, CalendarSettingActivity.this.getString(R.string.dt_calendar_sync_now_success));
                    }
                });
                CalendarStats.trackForceSyncClick();
            }
        });
        CalendarStats.trackSettingPageShown();
        // Both listeners are registered only after every view is bound and seeded; onDestroy
        // removes them.
        MailCalendarInterface.getInstance().addAccountListener(this.mailAccountListener);
        CloudSettingMemCache.getInstance().addListener(this.cacheChangedListener);
        TipsManager tipsManager = TipsManager.getInstance();
        // The weather guide needs the weather content view and a live activity, and TipsManager
        // decides whether it was already shown. The early return ends onCreate, since this is its
        // last step. The guide view is stored on TipsManager. A task posted with a 1000 ms delay
        // then shows the guide anchored to the weather row.
        if (this.forecastWeatherContentView != null && ActivityStateChecker.isActivityAlive(this)) {
            if (!TipsManager.shouldShowWeatherGuide()) {
                CalendarLogger.log(false, new String[]{"[TipsManager] showWeatherGuide has shown"});
                return;
            }
            CalendarLogger.log(false, new String[]{"[TipsManager] showWeatherGuide"});
            GuideContent guideContent = new GuideContent(AppHolder.getString(R.string.dt_calendar_weather_guide_title), AppHolder.getString(R.string.dt_calendar_weather_guide_content), "", AppHolder.getString(R.string.ding_alert_text_i_known));
            tipsManager.guideView = new CommonGuideView(this);
            MainThreadHandler.getHandler().postDelayed(new ShowWeatherGuideTask(tipsManager, this, this.forecastWeatherContentView, guideContent), 1000L);
        }
    }

    /**
     * Runs on every return to the page. The mail toggle is re-seeded from the live mail calendar
     * state, and forced off when the policy hides the mail row; the mail rows then follow it.
     * System calendar rows are rechecked against the permission, the login check runs when
     * allowed, and the week start text is re-read.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.alimeiToggle.setEnabled(true);
        boolean mailCalendarOn = MailCalendarInterface.getInstance().isMailCalendarEnabled() && !CalendarAccountPolicy.isMailItemHidden();
        this.alimeiToggle.setChecked(mailCalendarOn);
        updateMailItemsVisibility(mailCalendarOn);
        refreshSystemCalendarItems();
        // The login check runs only when the folder read policy is on and the mail row is shown.
        // The other two cases only log.
        if (!CalendarAccountPolicy.isMailFolderReadEnabled()) {
            CalendarLogger.log(false, new String[]{"[CalendarSettingActivity] checkEmailLoginStatus isExampleUserReadMailFolderEnable=false."});
        } else if (CalendarAccountPolicy.isMailItemHidden()) {
            CalendarLogger.log(false, new String[]{"[CalendarSettingActivity] mail setting item no use."});
        } else {
            CalendarSyncManager syncManager = CalendarSyncManager.getInstance();
            SingleCallback callback = CallbackFactory.wrap(new SingleCallback<Boolean>() {
                @Override
                public final void onResult(Boolean result) {
                    // A null result counts as not logged in.
                    CalendarSettingActivity.this.allAccountLoggedIn = BooleanUtils.toBoolean(result, false);
                    CalendarLogger.log(false, new String[]{"[CalendarSettingActivity] setting_item_mail_not_open isAllAccountLogin=", String.valueOf(CalendarSettingActivity.this.allAccountLoggedIn)});
                    // With the mail toggle on, the main account name is loaded to fill the account
                    // row. With it off, under the folder read policy the toggle takes clicks only
                    // when all accounts are logged in.
                    if (CalendarSettingActivity.this.alimeiToggle.isChecked()) {
                        if (!CalendarAccountPolicy.isMailFolderReadEnabled()) {
                            CalendarLogger.log(false, new String[]{"[CalendarSettingActivity] loadMailMainAccount not example user, no need show email account. "});
                            return;
                        }
                        FolderManager instance = FolderManager.getInstance();
                        Callback accountCallback = CallbackFactory.wrap(new Callback<MailAccount>() {
                            @Override
                            public final void onSuccess(MailAccount result) {
                                CalendarSettingActivity.this.mainAccountName = "";
                                if (result != null) {
                                    CalendarSettingActivity.this.mainAccountName = result.accountName;
                                }
                                CalendarSettingActivity.this.alimeiAccountText.setText(CalendarSettingActivity.this.mainAccountName);
                                CalendarSettingActivity.this.updateMailItemsVisibility(CalendarSettingActivity.this.alimeiToggle.isChecked());
                            }

                            @Override
                            public final void onException(String code, String reason) {
                                CalendarLogger.log(false, new String[]{"[CalendarSettingActivity] refreshEmailMainAccount  onException code=", code, ", reason=", reason});
                            }

                            @Override
                            public final void onProgress(MailAccount data, int progress) {
                            }
                        }, Callback.class, CalendarSettingActivity.this);
                        instance.isAllAccountLogin(new LoginCheckCallback(instance, accountCallback));
                    } else if (CalendarAccountPolicy.isMailFolderReadEnabled()) {
                        CalendarSettingActivity.this.alimeiToggle.setClickable(CalendarSettingActivity.this.allAccountLoggedIn);
                    } else {
                        CalendarSettingActivity.this.alimeiToggle.setClickable(true);
                    }
                }
            }, SingleCallback.class, this);
            // The login check runs on CalendarSyncManager's executor; its result comes back
            // through the callback that CallbackFactory wrapped with this activity.
            syncManager.executor.execute(new AllAccountLoginCheckTask(syncManager, callback));
        }
        refreshWeekStartDayText();
    }

    /**
     * The action view is the help text built in onCreate, so onCreate must have run before the
     * menu is created. The item appears only when both the action bar menu check and the help menu
     * feature pass.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (ActivityStateChecker.isActionBarMenuEnabled()) {
            if (OptionsFeatures.isHelpMenuEnabled()) {
                // Item id 1. Shown always, so the help text stays in the action bar.
                MenuItem menuItem = menu.add(0, 1, 0, getString(R.string.sure));
                menuItem.setActionView(this.actionBarView);
                menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Back press saves before leaving. The home action in onOptionsItemSelected does the same;
     * these are the only two callers of saveSettings.
     */
    @Override
    public void onBackPressed() {
        saveSettings();
        super.onBackPressed();
    }

    /**
     * Removes the two listeners added in onCreate so the shared instances stop calling into this
     * activity once it is gone.
     */
    @Override
    public void onDestroy() {
        MailCalendarInterface.getInstance().removeAccountListener(this.mailAccountListener);
        CloudSettingMemCache.getInstance().removeListener(this.cacheChangedListener);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            saveSettings();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Writes every toggle-backed preference except the attendance reminder, then triggers only the
     * reloads and refreshes that the changes need. The mail calendar switch itself was already
     * applied by toggleMailAccount; here its preference is written as well.
     */
    private void saveSettings() {
        CalendarPreferences.setAlimeiEnabled(this.alimeiToggle.isChecked());
        CalendarPreferences.setAlimeiShareEnabled(this.alimeiShareToggle.isChecked());
        CalendarPreferences.setAlimeiNoticeEnabled(this.alimeiNoticeToggle.isChecked());
        CalendarPreferences.setSystemCalendarEnabled(this.systemEventToggle.isChecked());
        CalendarPreferences.setSystemCalendarNoticeEnabled(this.systemEventNoticeToggle.isChecked());
        CalendarPreferences.setJournalEnabled(this.journalToggle.isChecked());
        CalendarPreferences.setJournalNoticeEnabled(this.journalNoticeToggle.isChecked());
        CalendarPreferences.setShowWeatherEnabled(this.forecastWeatherToggle.isChecked());
        CalendarPreferences.setAssistSendEnabled(this.assistSendToggle.isChecked());
        CalendarPreferences.setShowLunarEnabled(this.showLunarToggle.isChecked());
        // Counts how many hide options changed so that events are reloaded once even if both
        // changed. For example, rejected toggled and cancelled unchanged gives 1; both toggled
        // gives 2; either way there is one reload.
        int hideOptionsChanged = 0;
        if (this.hideRejectToggle.isChecked() != this.hideRejectInitial) {
            CalendarPreferences.setHideRejectEnabled(this.hideRejectToggle.isChecked());
            hideOptionsChanged++;
        }
        if (this.hideCancelToggle.isChecked() != this.hideCancelInitial) {
            CalendarPreferences.setHideCancelEnabled(this.hideCancelToggle.isChecked());
            hideOptionsChanged++;
        }
        if (hideOptionsChanged > 0) {
            CalendarSyncController.reloadEvents(false);
        }
        // Mail notice is enabled or disabled on every save, whether or not it changed.
        if (this.alimeiNoticeToggle.isChecked()) {
            MailCalendarInterface.getInstance().enableMailNotice();
        } else {
            MailCalendarInterface.getInstance().disableMailNotice();
        }
        boolean systemEventNoticeOn = this.systemEventNoticeToggle.isChecked();
        // Refreshes run only on an off-to-on change. Initial false and now true refreshes events
        // and reminders. Initial true and still true does not. Turning it off never refreshes, but
        // the notice is still disabled below.
        if (this.systemEventNoticeInitial != systemEventNoticeOn && systemEventNoticeOn) {
            CalendarRefreshHelper.refreshSystemEvents();
            CalendarRefreshHelper.refreshSystemReminders();
        }
        if (systemEventNoticeOn) {
            CalendarInterface.getInstance().enableSystemCalendarNotice();
        } else {
            CalendarInterface.getInstance().disableSystemCalendarNotice();
        }
        // Compares against the load-time effective state, which already includes location
        // permission.
        if (this.weatherEnabled != this.forecastWeatherToggle.isChecked()) {
            CalendarSyncController.reloadWeather();
        }
    }

    /**
     * Applies the mail toggle's current state at once: enables or disables the mail calendar,
     * records the change, reloads everything and updates the mail rows. Callers set or flip the
     * toggle first; this method only reads it.
     */
    final void toggleMailAccount() {
        if (this.alimeiToggle.isChecked()) {
            MailCalendarInterface.getInstance().enableMailCalendar();
            CalendarStats.trackMailCalendarOn();
        } else {
            MailCalendarInterface.getInstance().disableMailCalendar();
            CalendarStats.trackMailCalendarOff();
        }
        CalendarSyncController.reloadAll();
        updateMailItemsVisibility(this.alimeiToggle.isChecked());
    }

    /**
     * Uses integer division by 60. For example, 90 gives 1 and the hour pattern with "1", while 45
     * gives 0 and the minute pattern with "45". A value of 120 shows "2" in the hour pattern.
     */
    private void refreshDefaultDurationText() {
        CharSequence text;
        long duration = CalendarPreferences.getDefaultDuration();
        long hour = duration / 60;
        if (hour > 0) {
            text = getString(R.string.dt_calendar_time_pattern_started_hour_AT, new Object[]{String.valueOf(hour)});
        } else {
            text = getString(R.string.dt_calendar_time_pattern_started_minute_AT, new Object[]{String.valueOf(duration)});
        }
        this.eventDurationText.setText(text);
    }

    private void refreshSystemCalendarItems() {
        // Shown as on only if the toggle is on and calendar permission is still granted, so an
        // unsaved choice survives a pause. The notice toggle keeps its own value even while its
        // row is hidden.
        boolean isOpenSystemCalendar = this.systemEventToggle.isChecked() && WeatherConfig.hasCalendarPermission();
        boolean isSystemCalendarNoticeOpen = this.systemEventNoticeToggle.isChecked();
        this.systemEventToggle.setChecked(isOpenSystemCalendar);
        this.lineAboveSystemEventNotice.setVisibility(isOpenSystemCalendar ? 0 : 8);
        this.systemEventNoticeItem.setVisibility(isOpenSystemCalendar ? 0 : 8);
        this.systemEventNoticeToggle.setChecked(isSystemCalendarNoticeOpen);
    }

    /**
     * Stores the preference in weekStartDay and maps it to a localized day name. Any value not
     * matched by the branches, SUNDAY included, shows Sunday.
     */
    private void refreshWeekStartDayText() {
        String weekName;
        this.weekStartDay = CalendarPreferences.getOneWeekStartDay();
        if (this.weekStartDay == EnumCalendarOneWeekStartDay.MONDAY) {
            weekName = AppHolder.getString(R.string.common_week_monday);
        } else if (this.weekStartDay == EnumCalendarOneWeekStartDay.TUESDAY) {
            weekName = AppHolder.getString(R.string.common_week_tuesday);
        } else if (this.weekStartDay == EnumCalendarOneWeekStartDay.WEDNESDAY) {
            weekName = AppHolder.getString(R.string.common_week_wednesday);
        } else if (this.weekStartDay == EnumCalendarOneWeekStartDay.THURSDAY) {
            weekName = AppHolder.getString(R.string.common_week_thursday);
        } else if (this.weekStartDay == EnumCalendarOneWeekStartDay.FRIDAY) {
            weekName = AppHolder.getString(R.string.common_week_friday);
        } else if (this.weekStartDay == EnumCalendarOneWeekStartDay.SATURDAY) {
            weekName = AppHolder.getString(R.string.common_week_saturday);
        } else {
            weekName = AppHolder.getString(R.string.common_week_sunday);
        }
        // The text view may be null if the row has no tip text child; the field is still updated.
        if (this.oneWeekStartDayText != null) {
            this.oneWeekStartDayText.setText(weekName);
        }
    }

    /**
     * A granted location permission hides the tip and its divider; without it both are shown.
     */
    final void setWeatherTipsVisible(boolean isWeatherPermissionGranted) {
        if (isWeatherPermissionGranted) {
            this.lineAboveForecastWeather.setVisibility(8);
            this.forecastWeatherTipsView.setVisibility(8);
            return;
        }
        this.lineAboveForecastWeather.setVisibility(0);
        this.forecastWeatherTipsView.setVisibility(0);
    }

    /**
     * The share and notice rows follow isExist directly. The account row needs three things: all
     * accounts logged in, a non-empty main account name and isExist. For example, a logged-in user
     * whose lookup returned null keeps the share rows but not the account row.
     */
    final void updateMailItemsVisibility(boolean isExist) {
        this.lineAboveAlimeiShare.setVisibility(isExist ? 0 : 8);
        this.alimeiShareItem.setVisibility(isExist ? 0 : 8);
        this.lineAboveAlimeiNotice.setVisibility(isExist ? 0 : 8);
        this.alimeiNoticeItem.setVisibility(isExist ? 0 : 8);
        boolean isShow = this.allAccountLoggedIn && !TextUtils.isEmpty(this.mainAccountName) && isExist;
        this.alimeiAccountItem.setVisibility(isShow ? 0 : 8);
        this.lineAboveAlimeiAccount.setVisibility(isShow ? 0 : 8);
    }

    @Override
    public String getPageName() {
        return "Calendar_Setting";
    }

    @Override
    public String getPageSpmCnt() {
        return "a2o5v.24111746";
    }
}
