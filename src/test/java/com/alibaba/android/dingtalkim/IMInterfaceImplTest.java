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
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;


/** The IM facade's jobs, through IMInterface.getInstance() as the app's start sets it. */
@RunWith(RobolectricTestRunner.class)
public class IMInterfaceImplTest {
    private final IMServer server = IMServer.get();
    private IMInterfaceImpl im;
    private long me;
    private Activity activity;

    @Before
    public void setUp() {
        im = (IMInterfaceImpl) IMInterface.getInstance();
        me = AuthService.getInstance().getOpenId();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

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
        closed.joinValidation = Conversation.JoinValidationType.ONLY_MASTER.ordinal();

        IMTestSupport.Rec joined = new IMTestSupport.Rec();
        im.joinGroupByCard(activity, open, 5, joined);
        idle();
        assertEquals(1, joined.calls);
        assertNull(joined.code);
        assertNotNull(server.conversation(me, open));

        IMTestSupport.Rec asked = new IMTestSupport.Rec();
        im.joinGroupByCard(activity, closed.cid, 5, asked);
        idle();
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

        String fresh = me + ":" + newUser();
        Bundle bundle = new Bundle();
        bundle.putString("k", "v");
        im.openConversationById(activity, fresh, bundle, true);
        idle();
        intent = started();
        assertNotNull(server.conversation(me, fresh));
        assertEquals(fresh, ((Conversation) intent.getSerializableExtra("conversation")).conversationId());
        assertEquals("v", intent.getStringExtra("k"));
        int task = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(task, intent.getFlags() & task);

        String other = me + ":" + newUser();
        im.openConversationById(RuntimeEnvironment.getApplication(), other, null, i -> i.putExtra("from", "ding"));
        idle();
        intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(other, intent.getStringExtra("conversation_id"));
        assertEquals("ding", intent.getStringExtra("from"));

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
        assertEquals(1, server.conversation(me, chat.conversationId()).unreadOf(me));

        im.openChatFromProfile(activity, peer);
        idle();
        Intent intent = started();
        assertEquals("https://qr.app.example/ding/home.html", intent.getDataString());
        assertEquals("to_chat", intent.getStringExtra("to_page"));
        assertEquals("profile", intent.getStringExtra("im_navigator_from"));
        assertEquals(chat.conversationId(), intent.getStringExtra("conversation_id"));
        assertEquals(0, server.conversation(me, chat.conversationId()).unreadOf(me));
    }

    @Test
    public void opensChatListDetailAtEarliestMessage() {
        Conversation chat = create(1, "", newUser());
        Message first = send(chat, "one");
        Message second = send(chat, "two");
        im.nav2ChatListDetailFromDingAttachment(activity, chat.conversationId(),
                Arrays.asList(second.messageId(), first.messageId()), "Ding");
        idle();
        Intent intent = started();
        assertEquals("https://qr.app.example/conversation/chat_list_detail.html", intent.getDataString());
        assertEquals("Ding", intent.getStringExtra("title"));
        assertEquals(first.createdAt(), intent.getLongExtra("intent_key_time_stamp", 0));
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
        im.sendReplyText(chat, origin.messageId(), "answer", at, reply);
        idle();
        assertEquals("answer", ((Message) reply.data).messageContent().text());
        assertEquals(String.valueOf(origin.messageId()), latest(chat).extension.get("reply_mid"));
        assertEquals(String.valueOf(peer), latest(chat).extension.get("atOpenIds"));

        IMTestSupport.Rec lost = new IMTestSupport.Rec();
        im.sendReplyText(chat, 1, "nothing", null, lost);
        idle();
        assertEquals("404", lost.code);

        IMServer.Msg merged = new IMServer.Msg();
        merged.contentType = MessageContent.TYPE_MERGE;
        long mergedId = server.send(peer, chat.conversationId(), merged).mid;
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
        im.sendPicture(chat.conversationId(), "/sdcard/p.png", Collections.singletonMap("w", "10"), picture);
        idle();
        assertEquals(1, picture.calls);
        assertNull(picture.code);
        assertEquals("/sdcard/p.png", latest(chat).url);
        IMTestSupport.Rec nowhere = new IMTestSupport.Rec();
        im.sendPicture("404404", "/sdcard/p.png", null, nowhere);
        idle();
        assertEquals("400", nowhere.code);

        Message original = send(chat, "fwd me");
        Conversation target = create(1, "", newUser());
        MessageForwardObject forward = new MessageForwardObject();
        forward.mid = original.messageId();
        forward.fromCid = chat.conversationId();
        forward.toCid = target.conversationId();
        im.forwardMsg(Robolectric.buildActivity(DingtalkBaseActivity.class).setup().get(), forward);
        idle();
        assertEquals("fwd me", latest(target).text);
        assertEquals(String.valueOf(original.messageId()), latest(target).extension.get("forward_mid"));
    }

    @Test
    public void dispatchesMarkdownSendLink() {
        Conversation chat = create(2, "Team", newUser());
        im.handleDtmdUrl(Uri.parse("dtmd://client/sendMessage?content=ok&mid=5&cid=" + chat.conversationId()), activity);
        idle();
        assertEquals("ok", latest(chat).text);
    }

    @Test
    public void fillsEncryptedImageThumbIntoCache() throws Exception {
        File dir = new File(activity.getCacheDir(), "im_thumbs");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "media1"))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageMagician magician = (ImageMagician) Doraemon.getArtifact(DDImageMagician.IMAGE_MAGIC_ARTIFACT);
        IMTestSupport.Rec rec = new IMTestSupport.Rec();
        im.getEncryptImageThumb(activity, "media1", "k1", rec, magician);
        for (int i = 0; i < 200 && rec.calls == 0; i++) {
            Thread.sleep(10);
        }
        assertEquals("k1", rec.data);
        assertTrue(magician.hasImageCache("k1"));

        IMTestSupport.Rec empty = new IMTestSupport.Rec();
        im.getEncryptImageThumb(activity, "media1", "", empty, magician);
        assertEquals("408", empty.code);
    }
}
