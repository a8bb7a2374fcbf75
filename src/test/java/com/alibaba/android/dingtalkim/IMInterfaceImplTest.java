/*
 * Tests the IM facade against an in-memory IMServer. Conversations and messages are built through
 * IMTestSupport or the server directly, then one facade method is called and idle() runs the main
 * looper so asynchronous callbacks land. Each test then checks the server state, the
 * IMTestSupport.Rec that captured the callback, the Intent that was started, or the latest toast.
 * A bare Activity is the launching context; shadowOf(activity) queues every Intent it starts, and
 * started() pops them in order. Some tests go on to launch the screen the produced Intent resolves
 * to, checking that the manifest routes the link and that the screen consumes it.
 */
package com.alibaba.android.dingtalkim;

import static com.alibaba.android.dingtalkim.IMTestSupport.create;
import static com.alibaba.android.dingtalkim.IMTestSupport.idle;
import static com.alibaba.android.dingtalkim.IMTestSupport.newUser;
import static com.alibaba.android.dingtalkim.IMTestSupport.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactServer;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkim.activities.ChatMsgActivity;
import com.alibaba.android.dingtalkim.activities.ApplyJoinGroupActivity;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.MessageForwardObject;
import com.alibaba.android.dingtalkim.impls.IMInterfaceImpl;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.DDImageMagician;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.MessageService;
import com.alibaba.wukong.server.IMServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import unnamed.HomeActivity;
import unnamed.R;


/** The IM facade's jobs, through IMInterface.getInstance() as the app's start sets it. */
@RunWith(RobolectricTestRunner.class)
public class IMInterfaceImplTest {
    /**
     * Tests read conversations, unread counts and stored messages from this server.
     * server.send(peer, ...) stands in for a message arriving from another user.
     */
    private final IMServer server = IMServer.get();
    private IMInterfaceImpl im;
    /**
     * The signed-in user's open id. Single-chat ids are built as me + ":" + peer, and membership
     * checks key off it.
     */
    private long me;
    private Activity activity;

    @Before
    public void setUp() {
        im = (IMInterfaceImpl) IMInterface.getInstance();
        me = AuthService.getInstance().getOpenId();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Pops the next Intent the activity started, or returns null when none is left; the
     * unknown-conversation case relies on that null.
     */
    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The newest message as the server stored it, with text, url and extension map. It shows what
     * the facade actually sent, not what the callback reported.
     */
    private IMServer.Msg latest(Conversation c) {
        return server.latest(c.conversationId());
    }

    @Test
    public void getsMessageByConversationAndId() {
        Conversation chat = create(1, "", newUser());
        Message sent = send(chat, "hello");
        IMTestSupport.Rec rec = new IMTestSupport.Rec();
        im.getMessage(chat.conversationId(), sent.messageId(), rec);
        idle();
        assertEquals("hello", ((Message) rec.data).messageContent().text());

        IMTestSupport.Rec missing = new IMTestSupport.Rec();
        im.getMessage("404404", 1, missing);
        IMTestSupport.Rec missingById = new IMTestSupport.Rec();
        im.getMessageById("404404", 1, missingById);
        IMTestSupport.Rec noMessage = new IMTestSupport.Rec();
        im.getMessageById(chat.conversationId(), 1, noMessage);
        idle();
        // The two lookups fail differently on an unknown conversation: getMessage reports only a
        // reason, while getMessageById gives code 0 with Unknown error. A known conversation with
        // an unknown message id gives code 404.
        assertEquals("Conversation is null", missing.reason);
        assertEquals("0", missingById.code);
        assertEquals("Unknown error", missingById.reason);
        assertEquals("404", noMessage.code);
    }

    @Test
    public void joinsGroupFromCardOrAsksOwner() {
        long owner = newUser();
        String open = server.create(owner, 2, "Open", "", Collections.singletonList(owner), null, 0).cid;
        IMServer.Conv closed = server.create(owner, 2, "Closed", "", Collections.singletonList(owner), null, 0);
        // ONLY_MASTER makes joining need the owner's approval, which sends the card path to the
        // apply screen instead of joining.
        closed.joinValidation = Conversation.JoinValidationType.ONLY_MASTER.ordinal();

        IMTestSupport.Rec joined = new IMTestSupport.Rec();
        im.joinGroupByCard(activity, open, 5, joined);
        idle();
        // An open group is joined directly: one callback with no error code, and the server now
        // lists the conversation for me.
        assertEquals(1, joined.calls);
        assertNull(joined.code);
        assertNotNull(server.conversation(me, open));

        IMTestSupport.Rec asked = new IMTestSupport.Rec();
        im.joinGroupByCard(activity, closed.cid, 5, asked);
        idle();
        // For the closed group the apply screen gets the owner as inviter_id and origin 2. The
        // callback is never called and no membership is created.
        Intent apply = started();
        assertEquals(ApplyJoinGroupActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals(owner, apply.getLongExtra("inviter_id", 0));
        assertEquals(2, apply.getIntExtra("origin", 0));
        assertEquals(0, asked.calls);
        assertNull(server.conversation(me, closed.cid));

        IMTestSupport.Rec none = new IMTestSupport.Rec();
        im.joinGroupByCard(activity, "404404", 5, none);
        idle();
        assertEquals("invalid conversationCard", none.reason);
    }

    @Test
    public void opensConversationsAndCreatesMissingSingleChats() {
        Conversation news = create(2, "News", newUser());
        im.navToPublicConversationAndUpdateTag(activity, news.conversationId(), "Daily");
        idle();
        Intent intent = started();
        assertEquals(IMInterfaceImpl.CONVERSATION_URL, intent.getDataString());
        assertEquals("Daily", intent.getStringExtra("title"));
        assertEquals(news.conversationId(), intent.getStringExtra("conversation_id"));

        // An id in single-chat form that the server does not know yet, so opening it must create
        // the conversation first.
        String fresh = me + ":" + newUser();
        Bundle bundle = new Bundle();
        bundle.putString("k", "v");
        im.openConversationById(activity, fresh, bundle, true);
        idle();
        intent = started();
        assertNotNull(server.conversation(me, fresh));
        assertEquals(fresh, ((Conversation) intent.getSerializableExtra("conversation")).conversationId());
        assertEquals("v", intent.getStringExtra("k"));
        // Masking with both flags checks that both are set while ignoring any other flags on the
        // Intent.
        int task = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(task, intent.getFlags() & task);

        String other = me + ":" + newUser();
        // With the application as context, a customizer lambda adds extras to the Intent before it
        // is started. The Intent is read from the application's shadow, not the activity's.
        im.openConversationById(RuntimeEnvironment.getApplication(), other, null, i -> i.putExtra("from", "ding"));
        idle();
        intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(other, intent.getStringExtra("conversation_id"));
        assertEquals("ding", intent.getStringExtra("from"));

        // A chat with oneself is made with the member-messages scheme and tag 6.
        String self = me + ":" + me;
        im.openConversationById(activity, self, false);
        idle();
        assertEquals(self, started().getStringExtra("conversation_id"));
        assertEquals(6, server.conversation(me, self).tag);
        assertEquals("https://qr.app.example/page/member_messages", server.conversation(me, self).extension.get("scheme"));
        // An ordinary single chat keeps tag 0, unlike the self chat's 6.
        assertEquals(0, server.conversation(me, fresh).tag);

        // An unknown id starts nothing and shows a toast instead.
        im.openConversationById(activity, "404404", false);
        idle();
        assertNull(started());
        assertEquals("This conversation does not exist", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void opensChatFromProfileAndClearsUnread() {
        long peer = newUser();
        Conversation chat = create(1, "", peer);
        IMServer.Msg incoming = new IMServer.Msg();
        incoming.text = "ping";
        server.send(peer, chat.conversationId(), incoming);
        // The peer's message leaves one unread for me, which the profile path must clear.
        assertEquals(1, server.conversation(me, chat.conversationId()).unreadOf(me));

        im.openChatFromProfile(activity, peer);
        idle();
        Intent intent = started();
        assertEquals("https://qr.app.example/ding/home.html", intent.getDataString());
        assertEquals("to_chat", intent.getStringExtra("to_page"));
        assertEquals("profile", intent.getStringExtra("im_navigator_from"));
        assertEquals(chat.conversationId(), intent.getStringExtra("conversation_id"));
        assertEquals(0, server.conversation(me, chat.conversationId()).unreadOf(me));

        // The home page takes the link and opens the chat it carries, when started and when on top.
        assertEquals(HomeActivity.class.getName(), resolve(intent).name);
        // setup() delivers the link through onCreate and newIntent delivers it again as if the
        // home page were on top. Each delivery starts one chat page, hence two pops in the loop.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        home.newIntent(intent);
        for (int i = 0; i < 2; i++) {
            Intent chatPage = shadowOf(home.get()).getNextStartedActivity();
            assertEquals(IMInterfaceImpl.CONVERSATION_URL, chatPage.getDataString());
            assertEquals(chat, chatPage.getSerializableExtra("conversation"));
        }
    }

    /**
     * Resolves the Intent against the manifest's filters; if nothing matches, resolveActivity
     * returns null and this throws, failing the test.
     */
    private static ActivityInfo resolve(Intent link) {
        return RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo;
    }

    @Test
    public void opensChatListDetailAtEarliestMessage() throws InterruptedException {
        long peer = newUser();
        ContactServer.get().putProfile(peer, "Pat", 0);
        Conversation chat = create(1, "", peer);
        long[] mids = new long[25];
        for (int i = 0; i < mids.length; i++) {
            IMServer.Msg m = new IMServer.Msg();
            m.text = "m" + i;
            mids[i] = server.send(peer, chat.conversationId(), m).mid;
            // The 2 ms pause gives each message a distinct createdAt, so which one is earliest is
            // fixed.
            Thread.sleep(2);
        }
        // The ids are listed out of order, [4, 2]. The timestamp passed on is that of mids[2], the
        // earliest, not the first in the list.
        im.nav2ChatListDetailFromDingAttachment(activity, chat.conversationId(), Arrays.asList(mids[4], mids[2]), "Ding");
        idle();
        Intent intent = started();
        assertEquals("https://qr.app.example/conversation/chat_list_detail.html", intent.getDataString());
        assertEquals(server.messages(me, chat.conversationId()).get(2).createdAt,
                intent.getLongExtra("intent_key_time_stamp", 0));

        // The chat screen takes the link: the given title, from the earliest listed message (an
        // older page), senders named by the contact service.
        assertEquals(ChatMsgActivity.class.getName(), resolve(intent).name);
        assertTrue(resolve(intent).exported);
        ChatMsgActivity page = Robolectric.buildActivity(ChatMsgActivity.class, intent).setup().get();
        idle();
        assertEquals("Ding", page.getTitle().toString());
        assertEquals(25, page.messageAdapter.getCount());
        // All 25 messages are loaded, and the list is positioned on row 2, the earliest listed
        // message.
        assertEquals(2, page.msgListView.getListView().getSelectedItemPosition());
        View row = page.messageAdapter.getView(2, null, page.msgListView.getListView());
        // The sender label comes from the profile put into ContactServer, not from the message.
        assertEquals("Pat", ((TextView) row.findViewById(R.id.chatting_sender_tv)).getText().toString());
    }

    @Test
    public void sendsTextsAndReplies() {
        long peer = newUser();
        Conversation chat = create(1, "", peer);
        IMInterface.getInstance().sendTextMessage(chat, "plain");
        idle();
        assertEquals("plain", latest(chat).text);

        Message origin = send(chat, "question");
        HashMap<Long, String> at = new HashMap<>();
        at.put(peer, "Peer");
        IMTestSupport.Rec reply = new IMTestSupport.Rec();
        // The at-map keys end up as atOpenIds in the sent message's extension, and the replied-to
        // id as reply_mid.
        im.sendReplyText(chat, origin.messageId(), "answer", at, reply);
        idle();
        assertEquals("answer", ((Message) reply.data).messageContent().text());
        assertEquals(String.valueOf(origin.messageId()), latest(chat).extension.get("reply_mid"));
        assertEquals(String.valueOf(peer), latest(chat).extension.get("atOpenIds"));

        IMTestSupport.Rec lost = new IMTestSupport.Rec();
        // Replying to a message id the conversation does not hold fails with 404 and sends
        // nothing.
        im.sendReplyText(chat, 1, "nothing", null, lost);
        idle();
        assertEquals("404", lost.code);

        IMServer.Msg merged = new IMServer.Msg();
        merged.contentType = MessageContent.TYPE_MERGE;
        long mergedId = server.send(peer, chat.conversationId(), merged).mid;
        // When the origin is a merged message, the reply records a local merge extension. It is
        // JSON that carries the merged message's id as a quoted string, read back through
        // MessageService.
        im.sendReplyText(chat, mergedId, "on merged");
        idle();
        IMServer.Msg sent = latest(chat);
        assertEquals("on merged", sent.text);
        String merge = IMEngine.getIMService(MessageService.class).getLocalMessage(sent.mid).localExtension("merge");
        assertTrue(merge, merge.contains("\"mid\":\"" + mergedId + "\""));
    }

    @Test
    public void sendsPictureAndForwardsMessage() {
        Conversation chat = create(1, "", newUser());
        IMTestSupport.Rec picture = new IMTestSupport.Rec();
        // The sent picture message carries the local path as its url; the extras map goes with it.
        im.sendPicture(chat.conversationId(), "/sdcard/p.png", Collections.singletonMap("w", "10"), picture);
        idle();
        assertEquals(1, picture.calls);
        assertNull(picture.code);
        assertEquals("/sdcard/p.png", latest(chat).url);
        IMTestSupport.Rec nowhere = new IMTestSupport.Rec();
        // A picture to an unknown conversation fails with 400, not the 404 used for missing
        // messages.
        im.sendPicture("404404", "/sdcard/p.png", null, nowhere);
        idle();
        assertEquals("400", nowhere.code);

        Message original = send(chat, "fwd me");
        Conversation target = create(1, "", newUser());
        MessageForwardObject forward = new MessageForwardObject();
        forward.mid = original.messageId();
        forward.fromCid = chat.conversationId();
        forward.toCid = target.conversationId();
        // Forwarding takes a DingtalkBaseActivity as context. The copy in the target conversation
        // keeps the original text and records the source id as forward_mid.
        im.forwardMsg(Robolectric.buildActivity(DingtalkBaseActivity.class).setup().get(), forward);
        idle();
        assertEquals("fwd me", latest(target).text);
        assertEquals(String.valueOf(original.messageId()), latest(target).extension.get("forward_mid"));
    }

    @Test
    public void dispatchesMarkdownSendLink() {
        Conversation chat = create(2, "Team", newUser());
        // The sendMessage link's query supplies the text (content) and the target conversation
        // (cid); the facade sends it into that conversation.
        im.handleDtmdUrl(Uri.parse("dtmd://client/sendMessage?content=ok&mid=5&cid=" + chat.conversationId()), activity);
        idle();
        assertEquals("ok", latest(chat).text);
    }

    @Test
    public void fillsEncryptedImageThumbIntoCache() throws Exception {
        // A real 480x320 PNG is written so that thumbnail decoding has an image to work on.
        File picture = new File(activity.getFilesDir(), "sent.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Conversation chat = create(1, "", newUser());
        im.sendPicture(chat.conversationId(), picture.getPath(), null, new IMTestSupport.Rec());
        idle();
        ImageMagician magician = (ImageMagician) Doraemon.getArtifact(DDImageMagician.IMAGE_MAGIC_ARTIFACT);
        // On success the callback returns the cache key and the image cache holds an entry under
        // it. A missing file gives 404 and an empty key gives 408.
        IMTestSupport.Rec rec = thumb(latest(chat).url, "k1", magician);
        assertEquals("k1", rec.data);
        assertTrue(magician.hasImageCache("k1"));
        assertEquals("404", thumb("/nowhere.png", "k2", magician).code);
        assertEquals("408", thumb(latest(chat).url, "", magician).code);
    }

    /**
     * The thumbnail callback does not arrive within one idle(), so this polls up to 200 times, 10
     * ms apart (about 2 s), idling each round to deliver posted callbacks. If the callback never
     * fires, it still returns the Rec with calls at 0.
     */
    private IMTestSupport.Rec thumb(String mediaId, String key, ImageMagician magician) throws InterruptedException {
        IMTestSupport.Rec rec = new IMTestSupport.Rec();
        im.getEncryptImageThumb(activity, mediaId, key, rec, magician);
        for (int i = 0; i < 200 && rec.calls == 0; i++) {
            idle();
            Thread.sleep(10);
        }
        return rec;
    }
}
