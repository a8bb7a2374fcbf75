package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.dingtalk.config.base.ConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.ConfigKey;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.rimet.emoj.EmojIcons;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.CreateConversationParams;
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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AtUserSelectorLauncher;
import unnamed.EmojiResources;
import unnamed.HomeActivity;
import unnamed.ResourceIds;

/** The chat screen, opened from the conversation list on conversations of the IM client. */
@RunWith(RobolectricTestRunner.class)
public class ChatMsgActivityTest {
    private long me;
    private long bob;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        me = AuthService.getInstance().getOpenId();
        bob = SignInServer.get().signIn("bob" + System.nanoTime());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Conversation create(int type, Map<String, String> extension) {
        CreateConversationParams p = new CreateConversationParams();
        p.setTitle("Bob");
        p.setTypeMask(type);
        p.setOpenIds(Collections.singletonList(bob));
        p.setExtension(extension);
        Conversation[] out = new Conversation[1];
        IMEngine.getIMService(ConversationService.class).createConversation(new Result<>(out), p);
        idle();
        return out[0];
    }

    private void fromBob(Conversation c, String text) {
        IMServer.Msg m = new IMServer.Msg();
        m.contentType = 1;
        m.text = text;
        IMServer.get().send(bob, c.conversationId(), m);
        idle();
    }

    private List<String> serverTexts(Conversation c) {
        List<String> out = new ArrayList<>();
        for (IMServer.Msg m : IMServer.get().messages(bob, c.conversationId())) {
            out.add(m.contentType == 2 ? "image:" + m.url : m.text);
        }
        return out;
    }

    /** Opens the conversation as the home screen's list does, by its Intent. */
    private ChatMsgActivity open(Conversation c) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        ListView list = home.findViewById(ResourceIds.id.session_list);
        for (int i = 0; i < list.getCount(); i++) {
            DingtalkConversation item = (DingtalkConversation) list.getItemAtPosition(i);
            if (item.mConversation.conversationId().equals(c.conversationId())) {
                list.performItemClick(null, i, i);
            }
        }
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals("https://qr.messenger.example/page/conversation", intent.getDataString());
        ChatMsgActivity chat = Robolectric.buildActivity(ChatMsgActivity.class, intent).setup().get();
        idle();
        return chat;
    }

    private static EditText input(ChatMsgActivity a) {
        return a.inputPanel.getSendMessageEditText();
    }

    private static List<String> rows(ChatMsgActivity a) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.messageAdapter.getCount(); i++) {
            View row = a.messageAdapter.getView(i, null, a.msgListView.getListView());
            out.add(((TextView) row.findViewById(unnamed.R.id.chatting_content_tv)).getText().toString());
        }
        return out;
    }

    private static void broadcast(Intent intent) {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(intent);
        idle();
    }

    @Test
    public void typingAndSendingGoThroughTheImClient() {
        Conversation c = create(1, null);
        fromBob(c, "hi \uD83D\uDE00");
        ChatMsgActivity a = open(c);
        assertEquals(Collections.singletonList("hi \uD83D\uDE00"), rows(a));
        View row = a.messageAdapter.getView(0, null, a.msgListView.getListView());
        CharSequence shown = ((TextView) row.findViewById(unnamed.R.id.chatting_content_tv)).getText();
        assertEquals(1, ((Spanned) shown).getSpans(0, shown.length(), ImageSpan.class).length);

        View send = a.findViewById(unnamed.R.id.btn_send);
        assertFalse(send.isEnabled());
        input(a).setText("hello");
        assertTrue(send.isEnabled());
        assertEquals(Conversation.TypingCommand.TYPING, a.typingCommand);
        input(a).onEditorAction(EditorInfo.IME_ACTION_SEND);
        idle();
        assertEquals(Arrays.asList("hi \uD83D\uDE00", "hello"), serverTexts(c));
        assertEquals("", input(a).getText().toString());
        assertEquals(Arrays.asList("hi \uD83D\uDE00", "hello"), rows(a));
        assertEquals(Conversation.TypingCommand.CANCEL, a.typingCommand);

        fromBob(c, "bye");
        assertEquals("bye", rows(a).get(2));
    }

    @Test
    public void slashCommandGuideShowsOnceWhenTheConversationHasCommands() {
        ChatMsgActivity a = open(create(2, Collections.singletonMap("slash_commands", "/todo")));
        assertNotNull(a.findViewById(unnamed.R.id.slash_command_guide));
        ChatMsgActivity b = open(create(2, Collections.singletonMap("slash_commands", "/todo")));
        assertNull(b.findViewById(unnamed.R.id.slash_command_guide));
    }

    @Test
    public void typingEventsAtMostOnePerFiveSeconds() {
        ChatMsgActivity a = open(create(1, null));
        input(a).setText("a");
        long first = a.lastTypingSent;
        assertTrue(first > 0);
        input(a).append("b");
        assertEquals(first, a.lastTypingSent);
        a.lastTypingSent -= 5000;
        input(a).append("c");
        assertTrue(a.lastTypingSent >= first);
        // Past the 60 s typing window nothing more is sent.
        a.typingExpireTime = a.lastTypingSent - 60001;
        a.lastTypingSent -= 5000;
        long before = a.lastTypingSent;
        input(a).append("d");
        assertEquals(before, a.lastTypingSent);
        input(a).setText("");
        assertEquals(Conversation.TypingCommand.CANCEL, a.typingCommand);
    }

    @Test
    public void atOpensThePickerInGroupsAndAMentionIsDeletedAsOneUnit() {
        ChatMsgActivity a = open(create(2, null));
        input(a).setText("hey @");
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertEquals(AtUserSelectorLauncher.ACTION_PICK_AT_USER, picker.getAction());
        assertEquals(a.conversation.conversationId(), picker.getStringExtra("conversation_id"));
        assertEquals(a.atSeed, picker.getLongExtra("intent_key_at_seed", 0));
        List<UserIdentityObject> unchecked = picker.getParcelableArrayListExtra("unchecked_users");
        assertEquals(me, unchecked.get(0).uid);

        input(a).setText("hey ");
        input(a).setSelection(4);
        UserIdentityObject user = new UserIdentityObject();
        user.uid = bob;
        user.nick = "Bob";
        Intent picked = new Intent(ChatMsgActivity.ACTION_CHOOSE_PEOPLE).putExtra("activity_identify", "ACTIVITY_IDENTIFY_AT")
                .putExtra("intent_key_at_seed", a.atSeed)
                .putParcelableArrayListExtra("choose_user_identities", new ArrayList<>(Collections.singletonList(user)));
        broadcast(picked);
        assertEquals("hey @Bob\u0007", input(a).getText().toString());
        input(a).getText().delete(8, 9);
        assertEquals("hey ", input(a).getText().toString());
    }

    @Test
    public void pastingAnImageUrlOffersToSendIt() {
        Conversation c = create(1, null);
        ChatMsgActivity a = open(c);
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("u", "https://img.example/cat.png"));
        input(a).setText("look ");
        input(a).setSelection(5);
        input(a).onTextContextMenuItem(android.R.id.paste);
        idle();
        assertEquals("look ", input(a).getText().toString());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Collections.singletonList("image:https://img.example/cat.png"), serverTexts(c));

        // A link pasted inside a draft takes only the link out, keeping the text after it.
        input(a).setText("look now");
        input(a).setSelection(5);
        input(a).onTextContextMenuItem(android.R.id.paste);
        idle();
        assertEquals("look now", input(a).getText().toString());

        // A plain text paste offers nothing.
        ShadowAlertDialog.reset();
        cm.setPrimaryClip(ClipData.newPlainText("u", "just text"));
        input(a).onTextContextMenuItem(android.R.id.paste);
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void replyFromTheLongPressMenuQuotesTheMessage() {
        Conversation c = create(1, null);
        fromBob(c, "lunch?");
        ChatMsgActivity a = open(c);
        ListView list = a.msgListView.getListView();
        list.layout(0, 0, 480, 800);
        View row = list.getChildAt(0);
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0));
        AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(menu).clickOnItem(0);
        idle();
        TextView quote = a.findViewById(unnamed.R.id.reply_text);
        assertEquals(bob + ": lunch?", quote.getText().toString());
        input(a).setText("yes");
        a.findViewById(unnamed.R.id.btn_send).performClick();
        idle();
        assertEquals(bob + ": lunch?\nyes", serverTexts(c).get(1));
        assertEquals(View.GONE, a.findViewById(unnamed.R.id.reply_bar).getVisibility());

        // A reply from another menu (other seed) is ignored.
        Intent stale = new Intent(ChatMsgActivity.ACTION_REPLY).putExtra("message", a.messageAdapter.getMessage(0))
                .putExtra("intent_key_menu_seed", a.menuSeed + 1).putExtra("user_name", "x");
        broadcast(stale);
        assertEquals(View.GONE, a.findViewById(unnamed.R.id.reply_bar).getVisibility());
    }

    @Test
    public void quickReplyIsSentAtOnceWithOrWithoutMentions() {
        Conversation c = create(2, null);
        fromBob(c, "ding");
        ChatMsgActivity a = open(c);
        HashMap<String, String> at = new HashMap<>();
        at.put(String.valueOf(bob), "Bob");
        Intent reply = new Intent(ChatMsgActivity.ACTION_CUSTOM_REPLY).putExtra("message", a.messageAdapter.getMessage(0))
                .putExtra("user_name", "Bob").putExtra("intent_key_at_uid_map", at);
        broadcast(reply);
        assertEquals("Reply to Bob: ding", serverTexts(c).get(1));
        ConfigInterface.getInstance().setBoolean(ConfigKey.DING_IM_CUSTOM_REPLY_NO_AT_PERSON, false);
        try {
            broadcast(reply);
        } finally {
            ConfigInterface.getInstance().setBoolean(ConfigKey.DING_IM_CUSTOM_REPLY_NO_AT_PERSON, true);
        }
        assertEquals(3, serverTexts(c).size());
    }

    @Test
    public void manyUnreadShowTheAnchorTipThatScrollsToTheFirstUnread() {
        Conversation c = create(1, null);
        for (int i = 0; i < 30; i++) {
            fromBob(c, "m" + i);
        }
        ChatMsgActivity a = open(c);
        TextView tip = a.findViewById(unnamed.R.id.anchor_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("30 new messages", tip.getText().toString());
        assertEquals(20, a.messageAdapter.getCount());
        tip.performClick();
        idle();
        assertEquals(View.INVISIBLE, tip.getVisibility());
        assertEquals(0, a.unreadCount);
        // The first unread was in an older page: it is loaded and selected.
        assertEquals(30, a.messageAdapter.getCount());
        assertEquals(0, a.msgListView.getListView().getSelectedItemPosition());
    }

    @Test
    public void voiceToggleIsRefusedWhileALiveStreamHoldsTheMicrophone() {
        ChatMsgActivity a = open(create(1, null));
        com.alibaba.android.dingtalk.livebase.LiveInterface.getInstance().setLiveAudioInFocus(true);
        a.findViewById(unnamed.R.id.btn_input_type).performClick();
        assertFalse(a.inputPanel.isVoiceMode());
        com.alibaba.android.dingtalk.livebase.LiveInterface.getInstance().setLiveAudioInFocus(false);
        a.findViewById(unnamed.R.id.btn_input_type).performClick();
        assertTrue(a.inputPanel.isVoiceMode());
        a.findViewById(unnamed.R.id.btn_keyboard).performClick();
        assertFalse(a.inputPanel.isVoiceMode());
    }

    private static void tap(View view) {
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void tappingTheListCollapsesThePanelsOrClosesTheCommentPanel() {
        Conversation c = create(1, null);
        fromBob(c, "x");
        ChatMsgActivity a = open(c);
        a.openEmotionPanel();
        View panel = a.findViewById(unnamed.R.id.emotion_panel);
        assertEquals(View.VISIBLE, panel.getVisibility());
        tap(a.msgListView.getListView());
        assertEquals(View.GONE, panel.getVisibility());

        a.loadComments(a.messageAdapter.getMessage(0));
        assertTrue(a.isCommenting());
        assertEquals(1, a.panelState);
        tap(a.msgListView.getListView());
        assertFalse(a.isCommenting());
        assertEquals(0, a.panelState);
    }

    @Test
    public void everyEmojiIdNamesAnImage() throws Exception {
        int count = 0;
        for (Field f : EmojiResources.EmojiIds.class.getFields()) {
            int id = f.getInt(null);
            assertNotNull(f.getName(), context.getDrawable(id));
            assertEquals(f.getName(), "drawable/" + f.getName(),
                    context.getResources().getResourceName(id).replaceFirst("^[^:]*:", ""));
            count++;
        }
        assertEquals(879, count);
        assertEquals(EmojiResources.EmojiIds.emoji_1f44d, EmojIcons.getEmojiResource(0x1F44D));
        assertEquals(0, EmojIcons.getEmojiResource('a'));
    }

    /** Stores a callback's result. */
    private static final class Result<T> implements Callback<T> {
        private final Object[] out;

        Result(Object[] out) {
            this.out = out;
        }

        @Override
        public void onSuccess(T data) {
            out[0] = data;
        }

        @Override
        public void onException(String code, String reason) {
            throw new AssertionError(code + " " + reason);
        }

        @Override
        public void onProgress(T data, int progress) {
        }
    }
}
