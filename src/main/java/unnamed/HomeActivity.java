/*
 * Home activity that puts the conversation list fragment into its container on first creation.
 * When it is launched or relaunched with to_page=to_chat, it opens the conversation serialized in
 * the intent. Both onCreate and onNewIntent go through openLinkedChat, so a link works whether the
 * activity is new or already running. The options menu adds two entries built in code, create
 * group and calendar settings, and onOptionsItemSelected starts the matching screens.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.alibaba.android.calendar.activity.CalendarSettingActivity;
import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkim.activities.creategroup.CreateGroupActivityV3;
import com.alibaba.android.dingtalkim.impls.IMInterfaceImpl;
import com.alibaba.android.dingtalkim.session.SessionFragmentImplV4;
import com.alibaba.wukong.im.Conversation;

import java.util.ArrayList;

/**
 * The home screen: hosts the conversation list. It is also the home page's link, which with
 * to_page=to_chat opens the conversation it carries; its menu creates groups and opens the
 * calendar settings.
 */
public class HomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        // This runs only on a fresh start: after recreation the fragment manager restores the
        // session fragment itself, so adding it again would duplicate it, and the link was already
        // handled.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.home_container, new SessionFragmentImplV4(), "session").commitNow();
            // commitNow attaches the fragment synchronously, before the linked chat is opened on
            // top of it.
            openLinkedChat(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the latest link rather than the intent the activity was
        // first started with.
        setIntent(intent);
        openLinkedChat(intent);
    }

    private void openLinkedChat(Intent intent) {
        // The constant comes first, so a missing to_page extra (null) simply does not match.
        if ("to_chat".equals(intent.getStringExtra("to_page"))) {
            // The conversation extra is cast without a check; when it is absent, null is passed
            // on.
            IMInterfaceImpl.openConversation(this, (Conversation) intent.getSerializableExtra("conversation"),
                    null, null, false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.home_create_group, Menu.NONE, R.string.home_create_group);
        menu.add(Menu.NONE, R.id.home_calendar_settings, Menu.NONE, R.string.home_calendar_settings);
        return super.onCreateOptionsMenu(menu);
    }

    /** Create group starts with the signed-in user as its member; the screen adds the others. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.home_create_group) {
            ArrayList<UserIdentityObject> members = new ArrayList<>();
            // The list must be an ArrayList of parcelables to travel through
            // putParcelableArrayListExtra.
            members.add(UserIdentityObject.getUserIdentityObject(UserEngineInterface.getInstance().getCurrentUser()));
            startActivity(new Intent(this, CreateGroupActivityV3.class)
                    .putParcelableArrayListExtra(NewCreateGroupPresenterImpl.EXTRA_MEMBERS, members));
            return true;
        }
        if (item.getItemId() == R.id.home_calendar_settings) {
            startActivity(new Intent(this, CalendarSettingActivity.class));
            return true;
        }
        // Item ids not handled here are passed on to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
