/*
 * Opens ReplayActivity for a live uuid linked to an IM group and checks the barrage rows it shows.
 * The rows come from group text messages sent after the live-start system message, the user's own
 * comments, room comments from CommentApi, and PowerMessage packets published to LiveRoomService.
 * Helpers create the group with two profiles, send text or tag-600 system messages through
 * IMServer, open the activity with a stored replay result, and read each row's text. idle runs the
 * main looper after every action, because messages, sends and pushes reach the views only through
 * posted work. tearDown clears the live text switch that one test turns on.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.avbase.idl.model.CommentModel;
import com.alibaba.android.avbase.powermsg.msg.PowerMessage;
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.live.ui.replay.ReplayActivity;
import com.alibaba.android.dingtalk.livebase.model.LiveInteractionSettingObject;
import com.alibaba.android.dingtalk.userbase.ContactServer;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.server.IMServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GroupBarrageTest {
    /**
     * ANCHOR owns the group and sends the live-start message. WANG is the other member, whose
     * messages show as "Wang: ...".
     */
    static final long ANCHOR = 9001, WANG = 9002;

    @After
    public void tearDown() {
        GaeaConfigInterface.getInstance().putString("live", "live_text_msg_enable", null);
    }

    /**
     * The signed-in user's id, used both as a group member and as the profile shown as Me.
     */
    static long me() {
        return AuthService.getInstance().getOpenId();
    }

    /**
     * Profiles are stored before the group is created, so rows show Wang and Me rather than ids.
     * Returns the new conversation id.
     */
    static String group() {
        ContactServer.get().putProfile(WANG, "Wang", 0);
        ContactServer.get().putProfile(me(), "Me", 0);
        return IMServer.get().create(ANCHOR, Conversation.TYPE_GROUP, "Live group", null, Arrays.asList(me(), WANG), null, 0).cid;
    }

    /**
     * Returns the message id, which the recall test passes to revoke.
     */
    static long say(long uid, String cid, String text) {
        IMServer.Msg msg = new IMServer.Msg();
        msg.contentType = MessageContent.TYPE_TEXT;
        msg.text = text;
        return IMServer.get().send(uid, cid, msg).mid;
    }

    /**
     * A system message with tag 600 and a liveUuid extension marks where the live started. Group
     * messages sent before it are left out of the barrages, as the first test checks.
     */
    static void liveStarted(String cid, String uuid) {
        IMServer.Msg msg = new IMServer.Msg();
        msg.system = true;
        msg.tag = 600;
        msg.extension.put("liveUuid", uuid);
        msg.extension.put("liveState", "1");
        IMServer.get().send(ANCHOR, cid, msg);
    }

    static Activity open(String uuid, String cid) {
        return open(uuid, cid, new ReplayQueryResult());
    }

    /**
     * The replay result is stored before the activity is built, because the activity is given only
     * the uuid extra. The caller's result may carry an org and settings that change how comments
     * are sent. setup takes the activity through create, start and resume, and idle then lets
     * loaded messages reach the list.
     */
    static Activity open(String uuid, String cid, ReplayQueryResult r) {
        r.uuid = uuid;
        r.cid = cid;
        r.title = "Launch";
        r.liveUrl = "https://cdn.example.com/" + uuid;
        LiveRoomService.getInstance().putReplay(r);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReplayActivity.class).putExtra(ReplayActivity.EXTRA_UUID, uuid);
        Activity activity = Robolectric.buildActivity(ReplayActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads each child of the barrage view group as a TextView, so the list order matches the
     * order on screen.
     */
    static List<String> lines(Activity activity) {
        ViewGroup list = activity.findViewById(R.id.live_replay_barrage);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            lines.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return lines;
    }

    /**
     * Types into the input, clicks send and idles, so the posted send and its new row finish
     * before the caller reads the list.
     */
    static void comment(Activity activity, String text) {
        ((TextView) activity.findViewById(R.id.live_replay_comment_input)).setText(text);
        activity.findViewById(R.id.live_replay_comment_send).performClick();
        idle();
    }

    /**
     * The message sent before the live start is skipped. revoke with false removes the second row
     * and revoke with true removes hello, so both kinds of recall take a row away while the user's
     * own comment stays.
     */
    @Test
    public void groupMessagesBecomeBarragesAndFollowRecallAndRemoval() {
        String cid = group();
        say(WANG, cid, "before the live");
        liveStarted(cid, "u2");
        long hello = say(WANG, cid, "hello");
        Activity a = open("u2", cid);
        assertEquals(Arrays.asList("Wang: hello"), lines(a));

        long second = say(WANG, cid, "second");
        idle();
        assertEquals(Arrays.asList("Wang: hello", "Wang: second"), lines(a));

        comment(a, "from me");
        assertEquals(Arrays.asList("Wang: hello", "Wang: second", "Me: from me"), lines(a));

        IMServer.get().revoke(WANG, cid, second, false);
        idle();
        assertEquals(Arrays.asList("Wang: hello", "Me: from me"), lines(a));
        IMServer.get().revoke(WANG, cid, hello, true);
        idle();
        assertEquals(Arrays.asList("Me: from me"), lines(a));
    }

    /**
     * Comments and group messages are spaced 3 ms apart so their timestamps differ and the merged
     * order is fixed. After pinComment, the first comment shows twice. Type 20020 adds a pushed
     * barrage from its JSON nick and content. Comment setting 1 empties the list, and 0 brings
     * back exactly the rows shown at open.
     */
    @Test
    public void commentsAndPushedBarragesMergeInTimeOrderUntilCommentsAreTurnedOffAndLoadAgainWhenOn() throws Exception {
        String cid = group();
        liveStarted(cid, "u3");
        long[] first = new long[1];
        CommentApi.sendComment("u3", "Zhao", "first comment", new Ignore() {
            @Override
            public void onSuccess(Object comment) {
                first[0] = ((CommentModel) comment).commentId;
            }
        });
        idle();
        Thread.sleep(3);
        say(WANG, cid, "middle message");
        Thread.sleep(3);
        CommentApi.sendComment("u3", "Zhao", "last comment", new Ignore());
        CommentApi.pinComment("u3", first[0]);
        idle();
        Activity a = open("u3", cid);
        List<String> shown = lines(a);
        assertEquals(Arrays.asList("Zhao: first comment", "Zhao: first comment", "Wang: middle message", "Zhao: last comment"), shown);

        // The blocked word is lower case while the first push says SPAM. For only the second push
        // to add a row, the filter has to ignore case.
        LiveSettingsHolder.Companion.getInstance().getLiveConfig().filterConfig.blockedWords.add("spam");
        push("u3", 20020, "{\"nick\":\"Guest\",\"content\":\"buy SPAM now\"}");
        push("u3", 20020, "{\"nick\":\"Guest\",\"content\":\"great talk\"}");
        assertEquals("Guest: great talk", lines(a).get(lines(a).size() - 1));
        assertEquals(shown.size() + 1, lines(a).size());

        push("u3", BragePluginBase.POWER_TYPE_COMMENT_SETTING, "1");
        assertEquals(new ArrayList<>(), lines(a));
        push("u3", BragePluginBase.POWER_TYPE_COMMENT_SETTING, "0");
        assertEquals(shown, lines(a));
    }

    /**
     * Degrade value 1 hides both the barrage list and the comment bar, and 0 shows them again. A
     * message sent after that is still appended after the one loaded at open.
     */
    @Test
    public void degradePushHidesTheBarragesAndCommentBarUntilItEnds() {
        String cid = group();
        liveStarted(cid, "u8");
        say(WANG, cid, "before");
        Activity a = open("u8", cid);
        push("u8", BragePluginBase.POWER_TYPE_DEGRADE, "1");
        assertEquals(View.GONE, a.findViewById(R.id.live_replay_barrage).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.live_replay_comment_bar).getVisibility());
        push("u8", BragePluginBase.POWER_TYPE_DEGRADE, "0");
        assertEquals(View.VISIBLE, a.findViewById(R.id.live_replay_barrage).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.live_replay_comment_bar).getVisibility());
        say(WANG, cid, "back");
        idle();
        assertEquals(Arrays.asList("Wang: before", "Wang: back"), lines(a));
    }

    /**
     * Encodes the payload as UTF-8 bytes in a PowerMessage of the given type, publishes it to the
     * uuid's room, then idles so the handler's view changes are visible.
     */
    static void push(String uuid, int type, String data) {
        PowerMessage message = new PowerMessage();
        message.type = type;
        message.data = data.getBytes(StandardCharsets.UTF_8);
        LiveRoomService.getInstance().publish(uuid, message);
        idle();
    }

    /**
     * With live_text_msg_enable set to true, a comment is sent as a group text message and is
     * recorded in LiveMessageService with the room uuid. When the cid names no group, the send
     * fails with the toast "conversation not found".
     */
    @Test
    public void liveTextPathPostsToTheGroupAndToastsErrors() {
        GaeaConfigInterface.getInstance().putString("live", "live_text_msg_enable", "true");
        String cid = group();
        Activity a = open("u4", cid);
        comment(a, "via live text");
        assertEquals("via live text", IMServer.get().latest(cid).text);
        assertEquals(Arrays.asList("Me: via live text"), lines(a));
        assertEquals("u4", LiveMessageService.getInstance().received.get(0).uuid);

        Activity stranger = open("u5", "no-such-group");
        comment(stranger, "lost");
        assertEquals("conversation not found", ShadowToast.getTextOfLatestToast());
    }

    /**
     * With disableSyncGroupMsg set, the comment goes to the room and the row shows the nick stored
     * for org 77 instead of the profile name Me.
     */
    @Test
    public void withoutGroupSyncCommentsGoToTheRoomUnderTheOrgNick() {
        OrgUserNickService.putNick(77, "Lin (HR)");
        ReplayQueryResult r = new ReplayQueryResult();
        r.orgId = 77;
        r.settings = new LiveInteractionSettingObject();
        r.settings.disableSyncGroupMsg = true;
        Activity a = open("u7", group(), r);
        comment(a, "hi all");
        assertEquals(Arrays.asList("Lin (HR): hi all"), lines(a));
    }

    /**
     * The group holds five messages, one of them a tag-600 system message with no extension.
     * filterMessages keeps all five while the plugin is not waiting. Once
     * setWaitForStartSysMsg(true) is set it returns null for the same batch, so the bare system
     * message does not count as a start, and liveStateSynced stays false.
     */
    @Test
    public void batchWithoutStartMessageIsDroppedWhileWaitingEvenWithEmptySystemExtension() {
        String cid = group();
        say(WANG, cid, "one");
        IMServer.Msg bare = new IMServer.Msg();
        bare.system = true;
        bare.tag = 600;
        IMServer.get().send(ANCHOR, cid, bare);
        say(WANG, cid, "three");
        say(WANG, cid, "four");
        say(WANG, cid, "five");
        List<List<Message>> got = new ArrayList<>();
        // listPreviousMessages is called inside the getConversation callback. got is read only
        // after idle, and the test relies on both callbacks having run by then.
        IMEngine.getIMService(ConversationService.class).getConversation(new Ignore() {
            @Override
            public void onSuccess(Object conversation) {
                ((Conversation) conversation).listPreviousMessages(null, false, 10, new Ignore() {
                    @Override
                    public void onSuccess(Object list) {
                        got.add((List<Message>) list);
                    }
                });
            }
        }, cid);
        idle();
        GroupBarragePlugin plugin = new GroupBarragePlugin();
        plugin.init(cid, "u6");
        assertEquals(5, GroupBarragePlugin.filterMessages(plugin, got.get(0), true).size());
        plugin.setWaitForStartSysMsg(true);
        assertNull(GroupBarragePlugin.filterMessages(plugin, got.get(0), true));
        assertTrue(!plugin.liveStateSynced);
    }

    /**
     * A Callback whose methods do nothing. Tests override only onSuccess when they need a result.
     */
    static class Ignore implements Callback {
        @Override
        public void onSuccess(Object result) {
        }

        @Override
        public void onException(String code, String reason) {
        }

        @Override
        public void onProgress(Object data, int progress) {
        }
    }
}
