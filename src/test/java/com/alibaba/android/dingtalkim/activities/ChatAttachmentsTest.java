/*
 * Robolectric tests of what the chat activity sends into a conversation. Each test creates a
 * conversation between the signed-in user and a fresh second user directly on the IM server. It
 * opens the conversation through the home list with open, or with a direct intent. It then drives
 * a control, a picker result, a broadcast or a platform callback. Results are read as
 * "type:text:url" strings from the server and as rendered adapter rows. Sending is largely
 * asynchronous, so waitFor polls with looper idling for up to ten seconds. A few checks reach
 * Android internals by reflection to fire a screen capture or to read drag data.
 */
package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.userbase.ContactServer;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.models.dos.mail.MailDo;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.server.IMServer;
import com.alibaba.wukong.server.SignInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.ChatTracker;
import unnamed.ChatTrackerHolder;
import unnamed.HomeActivity;
import unnamed.R;
import unnamed.TopicEmotionServer;

/** What the chat screen's tool row, Android's callbacks and the pickers' results send into a conversation. */
@RunWith(RobolectricTestRunner.class)
public class ChatAttachmentsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private long bob;

    @Before
    public void setUp() {
        // The nano-time suffix gives each test a new second user, so server message lists start
        // empty.
        bob = SignInServer.get().signIn("bob" + System.nanoTime());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A conversation of the signed-in user with Bob, made on the IM server; its id. */
    private String create(int type, Map<String, String> extension) {
        // extension may be null. The returned cid is the server's conversation id, which later
        // lookups use.
        return IMServer.get().create(AuthService.getInstance().getOpenId(), type, "Bob", null,
                Collections.singletonList(bob), extension, 0).cid;
    }

    /** Opens the conversation from the home screen's list, as a user does. */
    private static ActivityController<ChatMsgActivity> open(String cid) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        ListView list = home.findViewById(R.id.session_list);
        // Clicks each row with the given id. Robolectric records the started intent but does not
        // launch it, so the chat activity is built from that intent by hand.
        for (int i = 0; i < list.getCount(); i++) {
            if (((DingtalkConversation) list.getItemAtPosition(i)).mConversation.conversationId().equals(cid)) {
                list.performItemClick(null, i, i);
            }
        }
        ActivityController<ChatMsgActivity> chat = Robolectric.buildActivity(ChatMsgActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        idle();
        return chat;
    }

    /** The messages on the IM server, each as "type:text:url". */
    private List<String> sent(String cid) {
        List<String> out = new ArrayList<>();
        for (IMServer.Msg m : IMServer.get().messages(bob, cid)) {
            out.add(m.contentType + ":" + m.text + ":" + m.url);
        }
        return out;
    }

    private static List<String> rows(ChatMsgActivity a) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.messageAdapter.getCount(); i++) {
            // Each row is inflated fresh from the adapter rather than read from the laid-out list,
            // so rows off screen are checked too.
            View row = a.messageAdapter.getView(i, null, a.msgListView.getListView());
            out.add(((TextView) row.findViewById(R.id.chatting_content_tv)).getText().toString());
        }
        return out;
    }

    private interface Condition {
        boolean met();
    }

    private static void waitFor(Condition condition) throws InterruptedException {
        // Idling between 50 ms naps lets callbacks posted from background work run. After ten
        // seconds the final assert fails if the condition is still unmet.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.met() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(condition.met());
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Taps the control; the picker it starts answers with the result. */
    private static Intent pick(ChatMsgActivity a, int control, Intent result) {
        a.findViewById(control).performClick();
        // The click must start an activity for result. Otherwise the request is null and the next
        // line throws.
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        // Delivers RESULT_OK and the given data as if the picker had returned. The idle that
        // follows lets the resulting sends post.
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, result);
        idle();
        return request.intent;
    }

    private static Intent media(String... uris) {
        // The first URI seeds the ClipData and the rest are added as items. At least one URI is
        // required, since uris[0] is read unguarded.
        ClipData clip = ClipData.newRawUri("picked", Uri.parse(uris[0]));
        for (int i = 1; i < uris.length; i++) {
            clip.addItem(new ClipData.Item(Uri.parse(uris[i])));
        }
        Intent result = new Intent();
        result.setClipData(clip);
        return result;
    }

    @Test
    public void albumPhotosAreSentAndVideosAskOffWifi() throws Exception {
        String c = create(1, null);
        ChatMsgActivity a = open(c).get();
        // A photo and a video are picked together. The photo is expected to go out at once as type
        // 2, while the video waits behind a dialog. The negative button drops the video, leaving
        // one message.
        Intent request = pick(a, R.id.btn_album, media("file:///sdcard/p.jpg", "file:///sdcard/v.mp4"));
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertEquals(Arrays.asList("image/*", "video/*"), Arrays.asList(request.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)));
        assertTrue(request.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        waitFor(() -> dialog() != null);
        assertEquals(Collections.singletonList("2:null:file:///sdcard/p.jpg"), sent(c));
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, sent(c).size());

        ShadowAlertDialog.reset();
        // A video alone this time. The positive button sends it as type 4.
        pick(a, R.id.btn_album, media("file:///sdcard/v.mp4"));
        waitFor(() -> dialog() != null);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("4:null:file:///sdcard/v.mp4", sent(c).get(1));
        // Once confirmed, the hint is not asked again.
        ShadowAlertDialog.reset();
        pick(a, R.id.btn_album, media("file:///sdcard/w.mp4"));
        // This waits on the send count rather than a dialog because no dialog is expected.
        waitFor(() -> sent(c).size() == 3);
        assertNull(dialog());
        assertEquals(Arrays.asList("[Image]", "[Video]", "[Video]"), rows(a));
    }

    @Test
    public void nameCardsAndDriveFilesArePickedAndSentAsTheirKinds() {
        String c = create(2, null);
        ChatMsgActivity a = open(c).get();
        UserIdentityObject carol = new UserIdentityObject();
        carol.uid = 42;
        carol.nick = "Carol";
        Intent people = new Intent().putParcelableArrayListExtra("choose_user_identities",
                new ArrayList<>(Collections.singletonList(carol)));
        // The picked identity is expected to be sent as a type 6 card, with the nick as text and
        // the uid in the message extension.
        Intent request = pick(a, R.id.btn_name_card, people);
        assertEquals(ChatMsgActivity.ACTION_CHOOSE_PEOPLE, request.getAction());
        assertEquals("6:Carol:null", sent(c).get(0));
        assertEquals("42", IMServer.get().messages(bob, c).get(0).extension.get("uid"));

        SpaceDo open = new SpaceDo();
        open.spaceId = "s1";
        SpaceDo secret = new SpaceDo();
        secret.spaceId = "s2";
        secret.privateTag = 1;
        Intent files = new Intent().putExtra(SpaceInterface.EXTRA_PICKED_FILES, new ArrayList<>(Arrays.asList(open, secret)));
        // Clearing the events first means the single expected event belongs to this pick of two
        // files.
        ChatTrackerHolder.getTracker().events.clear();
        assertEquals(SpaceInterface.ACTION_PICK_FILES, pick(a, R.id.btn_space_file, files).getAction());
        // The public file goes as it is, the private one as its copy in the conversation's space.
        assertEquals("5:s1:null", sent(c).get(1));
        // The private file's text is expected to start with the conversation id and a slash. The
        // assertion message prints the actual value on failure.
        assertTrue(sent(c).get(2), sent(c).get(2).startsWith("5:" + c + "/"));
        assertEquals(1, ChatTrackerHolder.getTracker().events.size());
        // Picking the same public file again adds a fourth message, so repeat picks are not
        // deduplicated.
        pick(a, R.id.btn_space_file, new Intent().putExtra(SpaceInterface.EXTRA_PICKED_FILES,
                new ArrayList<>(Collections.singletonList(open))));
        assertEquals(4, sent(c).size());
        // Only the first two rows are checked, the card and the public file.
        assertEquals(Arrays.asList("[Name card] Carol", "[File] s1"), rows(a).subList(0, 2));
    }

    @Test
    public void textsSharedToTheConversationGoHalfASecondApart() throws Exception {
        String c = create(1, null);
        ShadowLog.clear();
        Intent intent = new Intent(context, ChatMsgActivity.class).putExtra("conversation_id", c)
                .putStringArrayListExtra(Intent.EXTRA_TEXT, new ArrayList<>(Arrays.asList("one", "two", "three")));
        ChatMsgActivity a = Robolectric.buildActivity(ChatMsgActivity.class, intent).setup().get();
        waitFor(() -> sent(c).size() == 3);
        List<IMServer.Msg> msgs = IMServer.get().messages(bob, c);
        // Three sends half a second apart leave two gaps, 1000 ms in total. The check asks for at
        // least 900 ms between the first and the last.
        assertTrue(msgs.get(2).createdAt - msgs.get(0).createdAt >= 900);
        assertEquals(Arrays.asList("1:one:null", "1:two:null", "1:three:null"), sent(c));
        assertEquals("one", msgs.get(0).extension.get("display"));
        // One "batch send" log line is expected per text.
        assertEquals(3, ShadowLog.getLogsForTag(ChatMsgActivity.TAG).stream().filter(l -> l.msg.equals("batch send")).count());
        waitFor(() -> rows(a).size() == 3);
    }

    private static void pickMembers(ChatMsgActivity a, String cid, long... uids) {
        // Stands in for the people picker answering through a local broadcast carrying the
        // conversation id, the add-members marker and the chosen uids. With no uids, an empty
        // array is sent.
        Intent picked = new Intent(ChatMsgActivity.ACTION_CHOOSE_PEOPLE).putExtra("conversation_id", cid)
                .putExtra("activity_identify", "im_identifiy_chat_add_members").putExtra("choose_user_ids", uids);
        LocalBroadcastManager.getInstance(a).sendBroadcast(picked);
        idle();
    }

    @Test
    public void addMembersInAGroupAddsThePickedUsersToItsOwnConversation() {
        // A type 1 chat is expected to hide the add-members button, while a group shows it.
        assertEquals(View.GONE, open(create(1, null)).get().findViewById(R.id.btn_add_members).getVisibility());
        // A second group stays open so the test can check that the broadcast adds members only to
        // the conversation whose id it carries.
        ChatMsgActivity other = open(create(2, null)).get();
        String c = create(2, null);
        ChatMsgActivity a = open(c).get();
        View add = a.findViewById(R.id.btn_add_members);
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatMsgActivity.ACTION_CHOOSE_PEOPLE, picker.getAction());
        assertEquals("im_identifiy_chat_add_members", picker.getStringExtra("activity_identify"));

        long carol = SignInServer.get().signIn("carol" + System.nanoTime());
        ContactServer.get().putProfile(carol, "Carol", 0);
        // The conversation id is taken from the picker intent, so the broadcast answers exactly
        // what the activity asked for.
        pickMembers(a, picker.getStringExtra("conversation_id"), carol);
        assertTrue(IMServer.get().conversation(carol, c) != null);
        assertNull(IMServer.get().conversation(carol, other.conversation.conversationId()));
        assertEquals(context.getString(R.string.dt_im_members_added, 1), ShadowToast.getTextOfLatestToast());
        ChatTracker.getInstance().events.clear();
        // An empty pick is expected to be recorded as a tracker error event with the shown code.
        pickMembers(a, c);
        assertTrue(ChatTracker.getInstance().events.contains("error:1:1010:null"));
    }

    private static void captureScreen(Activity a) throws Exception {
        // Reaches the Activity's private screen-capture handler and its observer by reflection,
        // then calls onScreenCaptured as the platform would on a screenshot. This depends on those
        // field names existing in the Android framework Robolectric loads.
        Object handler = field(Activity.class, "mScreenCaptureCallbackHandler").get(a);
        Object observer = field(handler.getClass(), "mObserver").get(handler);
        observer.getClass().getMethod("onScreenCaptured").invoke(observer);
        idle();
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field f = type.getDeclaredField(name);
        // setAccessible is needed because the fields are private framework members.
        f.setAccessible(true);
        return f;
    }

    @Test
    public void aScreenshotOfTheChatIsSentAsAnImageUnlessTheConversationIsInARealm() throws Exception {
        String c = create(2, null);
        ActivityController<ChatMsgActivity> chat = open(c);
        captureScreen(chat.get());
        // The capture is expected to raise a dialog. Confirming it sends an image message whose
        // url points at a nonempty local file.
        waitFor(() -> dialog() != null);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        IMServer.Msg shot = IMServer.get().messages(bob, c).get(0);
        assertEquals(MessageContent.TYPE_IMAGE, shot.contentType);
        assertTrue(new File(Uri.parse(shot.url).getPath()).length() > 0);
        // Once the chat leaves the front, Android's captures are not heard.
        chat.pause();
        // Read through the framework handler's registration map, which must be empty after pause.
        assertTrue(((Map<?, ?>) field(Class.forName("android.app.ScreenCaptureCallbackHandler"), "mScreenCaptureRegistrations")
                .get(field(Activity.class, "mScreenCaptureCallbackHandler").get(chat.get()))).isEmpty());

        // The group's orgId matches realm_orgs, so it becomes a realm conversation once realm_mode
        // is on.
        Map<String, String> ext = Collections.singletonMap("orgId", "77");
        String realmGroup = create(2, ext);
        GaeaConfigInterface config = GaeaConfigInterface.getInstance();
        config.putString("realm", "realm_mode", "true");
        config.putString("realm", "realm_orgs", "77");
        // realm_mode is reset in finally so that a failed assertion cannot leave realm mode on;
        // realm_orgs keeps its value.
        try {
            ChatMsgActivity realm = open(realmGroup).get();
            // The dialog from the first half is cleared, so the null check below sees only what
            // this capture did.
            ShadowAlertDialog.reset();
            captureScreen(realm);
            waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals(realm.getString(R.string.dt_im_screenshot_realm_forbidden), ShadowToast.getTextOfLatestToast());
            assertNull(dialog());
        } finally {
            config.putString("realm", "realm_mode", "false");
        }
    }

    @Test
    public void mailsAndLinksFromTheTransmitBarAreSentAsTheirKinds() {
        String c = create(1, null);
        Intent oa = new Intent(context, ChatMsgActivity.class).putExtra("conversation_id", c)
                .putExtra("intent_key_oa_url", "https://oa.example/1").putExtra("intent_key_oa_title", "Leave");
        ChatMsgActivity a = Robolectric.buildActivity(ChatMsgActivity.class, oa).setup().get();
        idle();
        a.findViewById(R.id.transmit_send).performClick();
        idle();
        assertEquals(View.GONE, a.transmitBarView.getVisibility());
        MailDo mail = new MailDo();
        mail.subject = "Budget";
        // A second activity on the same conversation sends the mail as type 7. Its rows list both
        // messages, with the link shown as title and url on two lines.
        ChatMsgActivity b = Robolectric.buildActivity(ChatMsgActivity.class,
                new Intent(context, ChatMsgActivity.class).putExtra("conversation_id", c).putExtra("intent_key_mail_transmit", mail))
                .setup().get();
        idle();
        b.findViewById(R.id.transmit_send).performClick();
        idle();
        assertEquals(Arrays.asList("8:Leave:https://oa.example/1", "7:Budget:null"), sent(c));
        assertEquals(Arrays.asList("Leave\nhttps://oa.example/1", "[Mail] Budget"), rows(b));
    }

    @Test
    public void aLongPressedMessageIsDraggedIntoTheInput() throws Exception {
        String c = create(1, null);
        IMServer.Msg m = new IMServer.Msg();
        m.contentType = 1;
        m.text = "lunch?";
        // The message is on the server before the chat opens, so it is the first row.
        IMServer.get().send(bob, c, m);
        ChatMsgActivity a = open(c).get();
        ListView list = a.msgListView.getListView();
        // Layout gives the list child views, so getChildAt(0) is the message's row.
        list.layout(0, 0, 480, 800);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        Object attachInfo = field(View.class, "mAttachInfo").get(list);
        // The drag started by the long press is read by reflection from the list's attach info.
        ClipData dragged = (ClipData) field(attachInfo.getClass(), "mDragData").get(attachInfo);
        assertEquals("lunch?", dragged.getItemAt(0).getText().toString());
    }

    @Test
    public void theLiveGoesFullScreenWithoutTheToolbar() {
        // The live bar's text comes from the conversation's live extension, and without that
        // extension the bar is gone.
        ChatMsgActivity a = open(create(2, Collections.singletonMap("live", "Town hall"))).get();
        TextView live = a.findViewById(R.id.live_bar);
        assertEquals("Town hall", live.getText().toString());
        // Each tap toggles full screen: the chat title is hidden while it is on and shown again
        // when it is off.
        live.performClick();
        assertTrue(a.toolbarInjector.isLiveFullScreen());
        assertEquals(View.GONE, a.findViewById(R.id.chat_title).getVisibility());
        live.performClick();
        assertFalse(a.toolbarInjector.isLiveFullScreen());
        assertEquals(View.VISIBLE, a.findViewById(R.id.chat_title).getVisibility());
        assertEquals(View.GONE, open(create(2, null)).get().findViewById(R.id.live_bar).getVisibility());
    }

    @Test
    public void gifsOfTheGifTabAndItsSearchAreSent() {
        // Both GIFs are published before the chat opens, so the tab is expected to list two
        // entries.
        TopicEmotionServer.get().publish("party", "https://gif.example/party.gif");
        TopicEmotionServer.get().publish("cat dance", "https://gif.example/cat.gif");
        String c = create(1, null);
        ChatMsgActivity a = open(c).get();
        a.findViewById(R.id.btn_gif).performClick();
        idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.gif_panel).getVisibility());
        LinearLayout gifs = a.findViewById(R.id.gif_list);
        assertEquals(2, gifs.getChildCount());
        assertFalse(a.pendingShowGifTab);
        gifs.getChildAt(0).performClick();
        EditText search = a.findViewById(R.id.gif_search);
        // The upper-case query leaves only one entry, so search ignores case against the published
        // keywords. The IME search action runs it directly.
        search.setText("CAT");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(1, gifs.getChildCount());
        gifs.getChildAt(0).performClick();
        idle();
        // Each tapped GIF is expected to be sent as a type 2 message with its URL and no text.
        assertEquals(Arrays.asList("2:null:https://gif.example/party.gif", "2:null:https://gif.example/cat.gif"), sent(c));
    }
}
