/*
 * Sets the activity and extra.conversation_id system properties, starts the app through
 * AppStartTest.start, and checks that the chat screen shows the created conversation's title.
 * clear removes both properties after each test, so later starts in the same JVM fall back to the
 * launcher and carry no extra.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.alibaba.android.dingtalkim.activities.ChatMsgActivity;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.server.IMServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The start command hands its -Dextra.NAME=value strings to the Activity it starts. */
@RunWith(RobolectricTestRunner.class)
public class AppStartExtrasTest {

    @After
    public void clear() {
        System.clearProperty("activity");
        System.clearProperty("extra.conversation_id");
    }

    @Test
    public void startsChatByIdGivenAsExtra() throws Exception {
        long me = AuthService.getInstance().getOpenId();
        String cid = IMServer.get().create(me, 2, "Team", "", Collections.singletonList(me), null, 0).cid;
        System.setProperty("activity", ChatMsgActivity.class.getName());
        System.setProperty("extra.conversation_id", cid);
        ChatMsgActivity chat = (ChatMsgActivity) AppStartTest.start();
        assertEquals("Team", ((TextView) chat.findViewById(R.id.chat_title)).getText().toString());
    }
}
