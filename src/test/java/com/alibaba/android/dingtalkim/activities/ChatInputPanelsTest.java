package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.userbase.ContactServer;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionPackageMgr;
import com.alibaba.android.dingtalkim.models.EmotionPackageObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.server.IMServer;
import com.alibaba.wukong.server.SignInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.App;
import unnamed.ConversationTipTracker;
import unnamed.HomeActivity;
import unnamed.R;
import unnamed.ServiceHub;

/** The chat screen's emotions, mentions, paste offer, quick replies, anchors, comments and tips. */
@RunWith(RobolectricTestRunner.class)
public class ChatInputPanelsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private long me;
    private long bob;

    @Before
    public void setUp() {
        me = AuthService.getInstance().getOpenId();
        bob = SignInServer.get().signIn("bob" + System.nanoTime());
    }

    private Conversation chatWithBob(int type) {
        Conversation[] out = new Conversation[1];
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation c) {
                out[0] = c;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation c, int progress) {
            }
        }, "Bob", null, null, type, bob);
        idle();
        return out[0];
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private IMServer.Msg bobSays(Conversation c, String text) {
        IMServer.Msg m = new IMServer.Msg();
        m.contentType = 1;
        m.text = text;
        IMServer.get().send(bob, c.conversationId(), m);
        idle();
        return m;
    }

    /** The Intent the home screen's list starts for a tap on the conversation. */
    private static Intent tapOnHome(Conversation c) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        ListView list = home.findViewById(R.id.session_list);
        for (int i = 0; i < list.getCount(); i++) {
            if (((DingtalkConversation) list.getItemAtPosition(i)).mConversation.equals(c)) {
                list.performItemClick(null, i, i);
            }
        }
        return shadowOf(home).getNextStartedActivity();
    }

    private static ChatMsgActivity start(Intent intent) {
        ChatMsgActivity chat = Robolectric.buildActivity(ChatMsgActivity.class, intent).setup().get();
        idle();
        return chat;
    }

    private static void type(ChatMsgActivity a, String text) {
        a.inputPanel.getSendMessageEditText().onCreateInputConnection(new EditorInfo()).commitText(text, 1);
        idle();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString().trim();
    }

    private List<String> sent(Conversation c) {
        List<String> out = new ArrayList<>();
        for (IMServer.Msg m : IMServer.get().messages(me, c.conversationId())) {
            if (m.senderId == me) {
                out.add(m.text);
            }
        }
        return out;
    }

    private static EmotionPackageObject pack(String name, String keyword, String... emotions) {
        EmotionPackageObject pack = new EmotionPackageObject();
        pack.name = name;
        pack.keywords.put(keyword, Arrays.asList(emotions));
        return pack;
    }

    private static void longPressMenu(ChatMsgActivity a, int row, int item) {
        ListView list = a.msgListView.getListView();
        list.layout(0, 0, 480, 800);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row), row, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
    }

    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
    }

    @Test
    public void typedKeywordsRecommendThePacksEmotionsAndATapSendsOne() {
        ServiceHub.instance().orgApi().publishPackage(0, pack("faces", "haha", "laugh", "laugh", "", "grin"));
        Conversation c = chatWithBob(1);
        ChatMsgActivity a = start(tapOnHome(c));
        type(a, "haha");
        TextView panel = a.findViewById(R.id.quick_panel);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("laugh  grin", text(panel));
        Spanned shown = (Spanned) panel.getText();
        for (ClickableSpan span : shown.getSpans(0, shown.length(), ClickableSpan.class)) {
            if ("grin".contentEquals(shown.subSequence(shown.getSpanStart(span), shown.getSpanEnd(span)))) {
                span.onClick(panel);
            }
        }
        idle();
        assertEquals(Collections.singletonList("grin"), sent(c));
        assertEquals(View.GONE, panel.getVisibility());
        // The emotion sent for "haha" comes first the next time.
        type(a, "haha");
        assertEquals("grin  laugh", text(panel));
        type(a, "!");
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void theEmotionPanelShowsThePacksOfTheUsersOrganisationOnly() {
        ServiceHub.instance().orgApi().publishPackage(31, pack("team pack", "go", "rocket"));
        ServiceHub.instance().orgApi().publishPackage(32, pack("other company pack", "go", "car"));
        ContactServer.get().putProfile(me, "me", 31);
        EmotionPackageMgr.getInstance().orgEmotionFetched = false;
        try {
            ChatMsgActivity a = start(tapOnHome(chatWithBob(1)));
            a.findViewById(R.id.btn_emotion).performClick();
            idle();
            String panel = text(a.findViewById(R.id.emotion_panel));
            assertTrue(panel, panel.contains("team pack"));
            assertFalse(panel, panel.contains("other company pack"));
            // The organisation's keywords recommend too.
            type(a, "go");
            assertEquals("rocket", text(a.findViewById(R.id.quick_panel)));
        } finally {
            ContactServer.get().putProfile(me, "me", 0);
        }
    }

    @Test
    public void theOpenEmotionPanelIsFilledWhenALateFetchEnds() throws Exception {
        ServiceHub.instance().orgApi().publishPackage(0, pack("my pack", "hi", "wave"));
        EmotionPackageMgr.getInstance().orgEmotionFetched = false;
        ChatMsgActivity a = start(tapOnHome(chatWithBob(1)));
        TextView panel = a.findViewById(R.id.emotion_panel);
        // The server answers only once the panel is open.
        synchronized (ServiceHub.instance().orgApi()) {
            a.findViewById(R.id.btn_emotion).performClick();
            idle();
            assertEquals(View.VISIBLE, panel.getVisibility());
            assertFalse(text(panel).contains("my pack"));
        }
        Instant end = Instant.now().plusSeconds(10);
        while (!text(panel).contains("my pack") && Instant.now().isBefore(end)) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(text(panel), text(panel).contains("my pack"));
    }

    @Test
    public void aPickedMemberReplacesTheTypedAtAndIsSentWithoutItsMarker() {
        Conversation c = chatWithBob(2);
        ChatMsgActivity a = start(tapOnHome(c));
        type(a, "hey @");
        UserIdentityObject user = new UserIdentityObject();
        user.uid = bob;
        user.nick = "Bob";
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ChatMsgActivity.ACTION_CHOOSE_PEOPLE)
                .putExtra("activity_identify", "ACTIVITY_IDENTIFY_AT").putExtra("intent_key_at_seed", a.atSeed)
                .putParcelableArrayListExtra("choose_user_identities", new ArrayList<>(Collections.singletonList(user))));
        idle();
        assertEquals("hey @Bob\u0007", a.inputPanel.getSendMessageEditText().getText().toString());
        a.findViewById(R.id.btn_send).performClick();
        idle();
        IMServer.Msg m = IMServer.get().latest(c.conversationId());
        assertEquals("hey @Bob", m.text);
        assertEquals(String.valueOf(bob), m.extension.get("atOpenIds"));
    }

    @Test
    public void aPasteThatInsertsNothingOffersNothingAtTheNextKey() {
        ChatMsgActivity a = start(tapOnHome(chatWithBob(1)));
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.clearPrimaryClip();
        a.inputPanel.getSendMessageEditText().onTextContextMenuItem(android.R.id.paste);
        idle();
        clipboard.setPrimaryClip(ClipData.newPlainText("u", "https://img.example/dog.png"));
        type(a, "a");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void eachSavedQuickReplyIsARowThatSendsItself() {
        Conversation c = chatWithBob(1);
        ChatMsgActivity a = start(tapOnHome(c));
        a.findViewById(R.id.btn_quick_reply).performClick();
        ViewGroup list = a.findViewById(R.id.quick_reply_list);
        for (String reply : Arrays.asList("On my way", "Call you later")) {
            a.inputPanel.getSendMessageEditText().setText(reply);
            list.performLongClick();
        }
        ChatMsgActivity again = start(tapOnHome(c));
        again.findViewById(R.id.btn_quick_reply).performClick();
        ViewGroup rows = again.findViewById(R.id.quick_reply_list);
        assertEquals(2, rows.getChildCount());
        assertEquals("On my way", text(rows.getChildAt(0)));
        rows.getChildAt(1).performClick();
        idle();
        assertEquals(Collections.singletonList("Call you later"), sent(c));
        assertEquals(View.GONE, rows.getVisibility());
    }

    @Test
    public void quickRepliesAreTheResponsePanelThatATapOnTheListCloses() {
        Conversation c = chatWithBob(1);
        bobSays(c, "x");
        ChatMsgActivity a = start(tapOnHome(c));
        a.findViewById(R.id.btn_quick_reply).performClick();
        View replies = a.findViewById(R.id.quick_reply_list);
        assertTrue(a.isResponding());
        assertEquals(1, a.panelState);
        tap(a.msgListView.getListView());
        assertEquals(View.GONE, replies.getVisibility());
        assertEquals(0, a.panelState);
    }

    @Test
    public void theEmotionTipPointsAtTheMessageTheListAnchors() {
        Conversation c = chatWithBob(1);
        bobSays(c, "look at this");
        GaeaConfigInterface.getInstance().putString("im", "anchor_custom_last_msg", "true");
        Intent intent;
        try {
            intent = tapOnHome(c);
        } finally {
            GaeaConfigInterface.getInstance().putString("im", "anchor_custom_last_msg", null);
        }
        for (int i = 0; i < 20; i++) {
            bobSays(c, "m" + i);
        }
        ChatMsgActivity a = start(intent.putExtra("intent_key_anchor_type", "interaction_emotion"));
        TextView tip = a.findViewById(R.id.anchor_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(a.getString(R.string.dt_im_anchor_interaction_emotion), text(tip));
    }

    @Test
    public void tappingAReplyJumpsToTheMessageItQuotes() {
        Conversation c = chatWithBob(1);
        bobSays(c, "lunch?");
        ChatMsgActivity a = start(tapOnHome(c));
        longPressMenu(a, 0, 0);
        a.inputPanel.getSendMessageEditText().setText("yes");
        a.findViewById(R.id.btn_send).performClick();
        idle();
        for (int i = 0; i < 15; i++) {
            bobSays(c, "m" + i);
        }
        ListView list = a.msgListView.getListView();
        assertEquals(16, list.getSelectedItemPosition());
        list.performItemClick(null, 1, 0);
        idle();
        assertEquals(0, list.getSelectedItemPosition());

        // A scroll to the top finds no older page; newer messages then push the quoted one out of the list.
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        scroll.onScroll(list, 0, 5, list.getCount());
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        idle();
        for (int i = 15; i < 19; i++) {
            bobSays(c, "m" + i);
        }
        assertEquals(20, a.messageAdapter.getCount());
        list.performItemClick(null, 0, 0);
        idle();
        assertEquals(21, a.messageAdapter.getCount());
        assertEquals(0, list.getSelectedItemPosition());
    }

    @Test
    public void aFailedMessageIsListedAndATapSendsItAgain() {
        Conversation c = chatWithBob(1);
        ChatMsgActivity a = start(tapOnHome(c));
        AuthService.getInstance().logout();
        try {
            a.inputPanel.getSendMessageEditText().setText("hello");
            a.findViewById(R.id.btn_send).performClick();
            idle();
        } finally {
            AuthService.getInstance().login(context, App.LOCAL_ACCOUNT);
        }
        ListView list = a.msgListView.getListView();
        View row = a.messageAdapter.getView(0, null, list);
        assertEquals("hello", text(row.findViewById(R.id.chatting_content_tv)));
        assertEquals(View.VISIBLE, row.findViewById(R.id.chatting_failed_tv).getVisibility());
        list.performItemClick(null, 0, 0);
        idle();
        assertEquals(Collections.singletonList("hello"), sent(c));
        assertEquals(1, a.messageAdapter.getCount());
        row = a.messageAdapter.getView(0, null, list);
        assertEquals(View.GONE, row.findViewById(R.id.chatting_failed_tv).getVisibility());
    }

    @Test
    public void aMissingConversationHidesTheList() {
        ChatMsgActivity a = start(new Intent(context, ChatMsgActivity.class).putExtra("conversation_id", "gone"));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(View.GONE, a.findViewById(R.id.chat_list).getVisibility());
    }

    @Test
    public void theCommentsOfAMessageShowInThePanel() {
        Conversation c = chatWithBob(2);
        IMServer.Msg lunch = bobSays(c, "lunch?");
        IMServer.Msg comment = new IMServer.Msg();
        comment.contentType = 1;
        comment.text = "I'm in";
        comment.extension.put("commentTo", String.valueOf(lunch.mid));
        IMServer.get().send(bob, c.conversationId(), comment);
        ChatMsgActivity a = start(tapOnHome(c));
        longPressMenu(a, 0, 2);
        View panel = a.findViewById(R.id.comment_panel);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue(text(panel), text(panel).endsWith(": I'm in"));
    }

    @Test
    public void aConversationTipIsReportedSeen() {
        Conversation c = chatWithBob(2);
        IMServer.get().putPrivateExtension(me, c.conversationId(), "conversationTip", "{\"tipMsgId\":4242}");
        start(tapOnHome(c));
        assertTrue(ConversationTipTracker.getInstance().viewed.contains(4242));
    }
}
