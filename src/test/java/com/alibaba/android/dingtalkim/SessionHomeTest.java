/*
 * Robolectric tests of the home activity's conversation list and the realm checks used by share
 * flows. Each test seeds the IM and contact test servers, then opens HomeActivity with openHome.
 * It then inspects list rows, started intents and dialogs through position, tap and dialog. Realm
 * settings go into the shared config under the "realm" group, and tearDown clears them after every
 * test.
 */
package com.alibaba.android.dingtalkim;

import static android.os.Looper.getMainLooper;
import static com.alibaba.android.dingtalkim.IMTestSupport.create;
import static com.alibaba.android.dingtalkim.IMTestSupport.idle;
import static com.alibaba.android.dingtalkim.IMTestSupport.newUser;
import static com.alibaba.android.dingtalkim.IMTestSupport.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.calendar.activity.CalendarSettingActivity;
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.userbase.ContactServer;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkim.activities.creategroup.CreateGroupActivityV3;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.base.model.MessageRecipientDataObject;
import com.alibaba.android.dingtalkim.impls.IMInterfaceImpl;
import com.alibaba.android.dingtalkim.ut.ChatActivityStatObject;
import com.alibaba.android.dingtalkim.utils.IMRealmUtils;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.server.IMServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ChatTrackerHolder;
import unnamed.HomeActivity;
import unnamed.ImManager;
import unnamed.MessageCache;
import unnamed.R;

/** The home screen's conversation list, and the realm rules it and the share flows rest on. */
@RunWith(RobolectricTestRunner.class)
public class SessionHomeTest {
    /**
     * tearDown resets each of these keys to null, so a config value set by one test never reaches
     * the next.
     */
    private static final String[] REALM_KEYS = {"realm_mode", "realm_orgs", "message_forward", "ding_mail_disable"};
    private final GaeaConfigInterface config = GaeaConfigInterface.getInstance();
    private HomeActivity home;
    private ListView list;
    private long me;

    @Before
    public void setUp() {
        // The signed-in user's id. Later checks read this user's unread counts and membership.
        me = AuthService.getInstance().getOpenId();
    }

    @After
    public void tearDown() {
        for (String key : REALM_KEYS) {
            config.putString("realm", key, null);
        }
    }

    private void openHome() {
        // setup runs create, start and resume. The idle that follows drains posted loads, so the
        // list is filled before it is read.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        list = home.findViewById(R.id.session_list);
    }

    /**
     * Matches on conversation id because list items wrap the conversation. It returns -1 when the
     * conversation is absent, which tests use to assert that a row is hidden or removed.
     */
    private int position(Conversation c) {
        for (int i = 0; i < list.getCount(); i++) {
            if (((DingtalkConversation) list.getItemAtPosition(i)).mConversation.conversationId().equals(c.conversationId())) {
                return i;
            }
        }
        return -1;
    }

    private Intent tap(Conversation c) {
        // A -1 position from an unlisted conversation is passed on unchecked, so callers must tap
        // only listed conversations.
        list.performItemClick(null, position(c), 0);
        idle();
        // Takes the next started intent off the queue, so each tap is paired with exactly one
        // read.
        return shadowOf(home).getNextStartedActivity();
    }

    private static AlertDialog dialog() {
        // Returns the most recent dialog even after it was dismissed, until
        // ShadowAlertDialog.reset clears it.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void listsConversationsAndOpensTappedOne() {
        long peer = newUser();
        // The peer is given a profile name, so the single chat's row is expected to show that name
        // while the group shows its own title.
        ContactServer.get().putProfile(peer, "Pat", 0);
        Conversation chat = create(1, "", peer);
        send(chat, "see you");
        Conversation group = create(2, "Team", newUser());
        IMServer.Msg incoming = new IMServer.Msg();
        incoming.text = "news";
        // The peer is added to the group first, so its message counts as unread for the signed-in
        // user. The row therefore shows 1, and the tap later passes 1 in both unread extras.
        IMServer.get().addMember(group.conversationId(), peer);
        IMServer.get().send(peer, group.conversationId(), incoming);
        openHome();

        View row = list.getAdapter().getView(position(group), null, list);
        assertEquals("Team", ((TextView) row.findViewById(R.id.session_item_title)).getText().toString());
        assertEquals("news", ((TextView) row.findViewById(R.id.session_item_content)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.session_item_unread)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.session_empty).getVisibility());
        row = list.getAdapter().getView(position(chat), null, list);
        assertEquals("Pat", ((TextView) row.findViewById(R.id.session_item_title)).getText().toString());

        Intent single = tap(chat);
        // Tapping a single chat is expected to start the conversation URL carrying the id, the
        // conversation object, the list as origin and CLEAR_TOP.
        assertEquals(IMInterfaceImpl.CONVERSATION_URL, single.getDataString());
        assertEquals(chat.conversationId(), single.getStringExtra("conversation_id"));
        assertEquals(chat, single.getSerializableExtra("conversation"));
        assertEquals("maipage_msg_list", single.getStringExtra("im_navigator_from"));
        assertTrue((single.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        Intent unread = tap(group);
        assertEquals(1, ((ChatActivityStatObject) unread.getSerializableExtra("chat_load_detail")).unreadCount);
        assertEquals(1, unread.getIntExtra("unread_count", 0));
    }

    @Test
    public void aMessageReceivedFromTheAppsStartIsKeptInTheMessageStore() {
        long peer = newUser();
        Conversation chat = create(1, "", peer);
        openHome();
        IMServer.Msg incoming = new IMServer.Msg();
        incoming.contentType = 1;
        incoming.text = "kept";
        IMServer.get().send(peer, chat.conversationId(), incoming);
        idle();
        // Clearing the cache forces the lookup into the message store. The text is found only if
        // the message was stored when it arrived after the home screen opened.
        MessageCache.getInstance().reset();
        assertEquals("kept", ImManager.getInstance().getMessageStore().getMessage(chat.conversationId(), incoming.mid).content.text());
    }

    @Test
    public void longPressMarksReadAndRemovesAfterConfirm() {
        long peer = newUser();
        Conversation chat = create(1, "", peer);
        IMServer.Msg incoming = new IMServer.Msg();
        incoming.text = "hi";
        IMServer.get().send(peer, chat.conversationId(), incoming);
        openHome();
        int count = list.getCount();

        // First long press: menu item 0 is expected to mark the chat read, which is checked
        // through the server's unread count for the signed-in user.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position(chat), 0);
        shadowOf(dialog()).clickOnItem(0);
        idle();
        assertEquals(0, IMServer.get().conversation(me, chat.conversationId()).unreadOf(me));

        // Second long press on the now-read chat: item 0 leads to a confirm dialog, and the
        // positive button removes the chat. The extra second of looper time lets a delayed list
        // refresh run before the count drops by one.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position(chat), 0);
        shadowOf(dialog()).clickOnItem(0);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(count - 1, list.getCount());
        assertEquals(-1, position(chat));
    }

    @Test
    public void refreshWaitsWhileTheListScrolls() {
        create(1, "", newUser());
        openHome();
        int count = list.getCount();
        // A fling state is fed straight to the list's scroll listener. The group created next,
        // even with its idle, must not appear until a second of looper time has passed. So a
        // refresh during scrolling is held back and runs later.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
        Conversation added = create(2, "Added", newUser());
        assertEquals(count, list.getCount());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(count + 1, list.getCount());
        assertTrue(position(added) >= 0);
    }

    @Test
    public void menuCreatesGroupWithMeAndOpensCalendarSettings() {
        openHome();
        Menu menu = shadowOf(home).getOptionsMenu();
        menu.performIdentifierAction(R.id.home_create_group, 0);
        Intent create = shadowOf(home).getNextStartedActivity();
        assertEquals(CreateGroupActivityV3.class.getName(), create.getComponent().getClassName());
        ArrayList<UserIdentityObject> members = create.getParcelableArrayListExtra("choose_user_identities");
        // The create-group action is expected to preselect the signed-in user as the first chosen
        // member.
        assertEquals(me, members.get(0).uid);
        menu.performIdentifierAction(R.id.home_calendar_settings, 0);
        assertEquals(CalendarSettingActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void categoryButtonAndUnsupportedConversation() {
        // A type 3 conversation is made directly on the server, without the callback helper.
        // Tapping it must start nothing and instead show a dialog whose positive button opens a
        // download page.
        IMServer.get().create(me, 3, "Board", "", Collections.emptyList(), null, 0);
        openHome();
        home.findViewById(R.id.session_category_manage).performClick();
        assertTrue(ChatTrackerHolder.getTracker().events.contains("chat_focus_mode_category_manage"));
        assertEquals("https://qr.messenger.example/page/focus_category_manage",
                shadowOf(home).getNextStartedActivity().getDataString());

        // This walks every row because position needs a Conversation object, and this test holds
        // only the type.
        for (int i = 0; i < list.getCount(); i++) {
            if (((DingtalkConversation) list.getItemAtPosition(i)).mConversation.type() == 3) {
                list.performItemClick(null, i, 0);
            }
        }
        assertNull(shadowOf(home).getNextStartedActivity());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("https://h5.messenger.example/base/download.html",
                shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void realmModeHidesRealmChatsAndSwitchesLimits() {
        // The same conversation id counts as a realm id only after realm_mode is set, so the check
        // reads the config on every call. Once realm mode is on, the home list leaves the chat out
        // but still lists others.
        Conversation realm = create(1, "", 20986);
        assertFalse(IMRealmUtils.isRealmConversationId(realm.conversationId()));
        assertFalse(IMRealmUtils.isDingMailDisabled());
        config.putString("realm", "realm_mode", "true");
        config.putString("realm", "ding_mail_disable", "true");
        assertTrue(IMRealmUtils.isRealmConversationId(realm.conversationId()));
        assertTrue(IMRealmUtils.isDingMailDisabled());
        openHome();
        assertEquals(-1, position(realm));
        assertTrue(list.getCount() > 0);
    }

    @Test
    public void realmShareChecksAskBeforeLeavingTheRealm() throws Exception {
        config.putString("realm", "realm_mode", "true");
        // The realm org is 77 and forwarding is off. The insider's profile is in org 77 and the
        // outsider's in org 99, so a share to the outsider leaves the realm.
        config.putString("realm", "realm_orgs", "77");
        config.putString("realm", "message_forward", "false");
        long outsider = newUser();
        long insider = newUser();
        ContactServer.get().putProfile(outsider, "out", 99);
        ContactServer.get().putProfile(insider, "in", 77);
        Conversation source = IMTestSupport.conversations().mockConversation("__V_REALM__");
        Conversation target = create(1, "", outsider);
        openHome();
        AtomicInteger runs = new AtomicInteger();

        // With argument 1, the check on a chat with the outsider is expected to stop and show a
        // dialog without running the callback. With 4 and the same target, the callback runs at
        // once.
        IMRealmUtils.checkRealmShareMessage(home, 1, source, target, runs::incrementAndGet);
        idle();
        assertEquals(0, runs.get());
        assertNotNull(dialog());
        ShadowAlertDialog.reset();
        IMRealmUtils.checkRealmShareMessage(home, 4, source, target, runs::incrementAndGet);
        assertEquals(1, runs.get());

        IMRealmUtils.checkRealmShareMessages(home, 1, source, Collections.singletonList(
                new MessageRecipientDataObject(MessageRecipientDataObject.MessageDataType.CONTACT, user(insider))),
                runs::incrementAndGet);
        // The recipient-list check answers asynchronously. This polls up to 200 times at 10 ms,
        // idling the looper each time, until the callback has run for the insider.
        for (int i = 0; i < 200 && runs.get() < 2; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(2, runs.get());
        IMRealmUtils.checkRealmShareMessages(home, 1, source, Collections.singletonList(
                new MessageRecipientDataObject(MessageRecipientDataObject.MessageDataType.CONTACT, user(outsider))),
                runs::incrementAndGet);
        // For the outsider, the check is polled until a dialog appears, and the run count must
        // stay at 2.
        for (int i = 0; i < 200 && dialog() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        assertNotNull(dialog());
        assertEquals(2, runs.get());
    }

    private static UserIdentityObject user(long uid) {
        // Only uid is set on the recipient identity.
        UserIdentityObject user = new UserIdentityObject();
        user.uid = uid;
        return user;
    }
}
