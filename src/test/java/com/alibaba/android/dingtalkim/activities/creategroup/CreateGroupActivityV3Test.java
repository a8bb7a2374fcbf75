/*
 * Drives the group-creation screen end to end under Robolectric. Each test signs a user in,
 * launches the activity with a member list in its intent, works its views, and checks both what is
 * on screen and what the in-process IM and scene servers recorded. The helpers register users with
 * SignInServer, start the activity, drain the main looper, and answer the activity's pending
 * picker request with a chosen result. The activity posts its work to the main looper, so every
 * click that starts work is followed by idle() before any assertion.
 */
package com.alibaba.android.dingtalkim.activities.creategroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.widgets.KeyboardDetectionLinearLayout;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.server.IMServer;
import com.alibaba.wukong.server.SignInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import unnamed.GroupSceneServer;
import unnamed.NewCreateGroupPresenterImpl;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class CreateGroupActivityV3Test {
    /**
     * Uid of the user logged in before each test; conversations created by the screen are read
     * back from IMServer as seen by this user.
     */
    private long me;

    /**
     * Runs before every test, so each one starts with a launched engine and a logged-in session,
     * even though emptyMembersAndFailedCreateShowTheirErrors logs out partway through.
     */
    @Before
    public void signIn() {
        IMEngine.launch(RuntimeEnvironment.getApplication());
        me = AuthService.getInstance().login(RuntimeEnvironment.getApplication(), "alice");
    }

    /**
     * The uid comes from signing the name into SignInServer, so the activity sees a registered
     * user rather than a bare nick; the grid test relies on the same name giving the same uid, so
     * a re-picked member counts once.
     */
    private static UserIdentityObject user(String name) {
        UserIdentityObject u = new UserIdentityObject();
        u.uid = SignInServer.get().signIn(name);
        u.nick = name;
        return u;
    }

    private static ArrayList<UserIdentityObject> users(String... names) {
        ArrayList<UserIdentityObject> list = new ArrayList<>();
        for (String name : names) {
            list.add(user(name));
        }
        return list;
    }

    /**
     * Members travel under EXTRA_MEMBERS. setup() takes the activity through create, start and
     * resume, and idle() then runs what those callbacks posted, so the views already reflect the
     * members when this returns.
     */
    private static CreateGroupActivityV3 start(ArrayList<UserIdentityObject> members) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateGroupActivityV3.class)
                .putParcelableArrayListExtra(NewCreateGroupPresenterImpl.EXTRA_MEMBERS, members);
        CreateGroupActivityV3 activity = Robolectric.buildActivity(CreateGroupActivityV3.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        // Robolectric's paused main looper does not run posted tasks by itself; this runs
        // everything queued so far.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Answers the latest startActivityForResult request with RESULT_OK and the given data, as if
     * the user chose something in the picker. The click just before it must have opened a picker
     * for a result.
     */
    private static void pick(Activity a, Intent data) {
        ShadowActivity shadow = shadowOf(a);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
        idle();
    }

    @Test
    public void createsGroupWithTitleMembersAndAvatar() {
        ArrayList<UserIdentityObject> members = users("bob", "carol");
        CreateGroupActivityV3 activity = start(members);
        // The avatar is a URI to a drawable in the app's own package, so it can load inside the
        // test, and the same string is expected back as the group icon.
        String url = "android.resource://" + activity.getPackageName() + "/" + R.drawable.im_conversation_add_round_rect_icon;
        activity.findViewById(R.id.group_avatar).performClick();
        pick(activity, new Intent().setData(Uri.parse(url)));
        assertNotNull(((ImageView) activity.findViewById(R.id.group_avatar)).getDrawable());
        ((EditText) activity.findViewById(R.id.edt_conversation_title)).setText("Trip");
        activity.findViewById(R.id.btn_create_group).performClick();
        idle();

        // After a successful create the conversation screen is opened, and its conversation_id
        // extra is the key for reading the new group back from IMServer.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        String cid = opened.getStringExtra("conversation_id");
        IMServer.Conv group = IMServer.get().conversation(me, cid);
        assertEquals("Trip", group.title);
        assertEquals(2, group.type);
        assertEquals(url, group.icon);
        assertTrue(group.members.contains(members.get(0).uid) && group.members.contains(members.get(1).uid));
        // Creating the group also closes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void titleIsCutAtFiftyCharacters() {
        CreateGroupActivityV3 activity = start(users("bob"));
        EditText title = activity.findViewById(R.id.edt_conversation_title);
        // Sixty-one characters are typed; the field keeps the first fifty and shows the limit
        // toast.
        title.setText("0123456789012345678901234567890123456789012345678901234567890");
        assertEquals("01234567890123456789012345678901234567890123456789", title.getText().toString());
        assertEquals(activity.getString(R.string.conversation_title_limit_tips), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void memberGridHoldsAtMostSevenCellsAndFollowsThePicker() {
        CreateGroupActivityV3 activity = start(users("u1", "u2", "u3", "u4", "u5", "u6"));
        GridView grid = activity.findViewById(R.id.group_member_grid_view);
        // Six members would need eight cells with the two action cells, but the grid is capped at
        // seven: members fill positions 0 to 4, position 5 has view type 1 and position 6 has view
        // type 2.
        assertEquals(7, grid.getAdapter().getCount());
        assertEquals(1, grid.getAdapter().getItemViewType(5));
        assertEquals(2, grid.getAdapter().getItemViewType(6));

        grid.performItemClick(null, 5, 0);
        // The type 1 cell adds the picked members: u7 is new and u1 is already present, so six
        // members become seven while the grid stays at seven cells.
        pick(activity, new Intent().putParcelableArrayListExtra(NewCreateGroupPresenterImpl.EXTRA_MEMBERS, users("u7", "u1")));
        assertEquals("Members (7)", text(activity, R.id.tv_group_member_count));
        assertEquals(7, grid.getAdapter().getCount());

        grid.performItemClick(null, 6, 0);
        // The type 2 cell removes the picked members: taking u1 to u4 from u1 to u7 leaves three,
        // shown as three member cells plus the two action cells, five in all.
        pick(activity, new Intent().putParcelableArrayListExtra(NewCreateGroupPresenterImpl.EXTRA_MEMBERS, users("u1", "u2", "u3", "u4")));
        assertEquals("Members (3)", text(activity, R.id.tv_group_member_count));
        assertEquals(5, grid.getAdapter().getCount());
    }

    @Test
    public void emptyMembersAndFailedCreateShowTheirErrors() {
        CreateGroupActivityV3 activity = start(new ArrayList<>());
        // With no members the grid shows no cells at all, not even the action cells.
        assertEquals(0, ((GridView) activity.findViewById(R.id.group_member_grid_view)).getAdapter().getCount());
        activity.findViewById(R.id.btn_create_group).performClick();
        idle();
        assertEquals("Choose at least one member", ShadowToast.getTextOfLatestToast());

        activity = start(users("bob"));
        // Logging out after the screen is up makes the create call fail, which must show an error
        // toast and open no conversation.
        AuthService.getInstance().logout();
        activity.findViewById(R.id.btn_create_group).performClick();
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Could not create the group"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void organizationSceneTypeAndRecommendedApps() {
        long orgId = 7001;
        GroupSceneServer server = GroupSceneServer.get();
        // The org's members are the signed-in user and the invited member, so a group of that
        // member alone counts as internal to it.
        server.addOrg(orgId, "Acme", me, user("bob").uid);
        server.addTemplate(orgId, "Project", "Sprint");
        server.addTemplate(orgId, "Project", "Release");
        server.addApp(orgId, "a1", "Tasks", "", false);
        // This app carries the text Trip and is not recommended until the title becomes Trip.
        server.addApp(orgId, "a2", "Budget", "Trip", false);
        server.addApp(orgId, "a0", "Acme Helper", "", true);
        CreateGroupActivityV3 activity = start(users("bob"));

        assertEquals("Acme", text(activity, R.id.tv_enterprise_belong_to_name));
        assertEquals("Internal", text(activity, R.id.enterprise_belong_to_icon_tag));
        // The scene name joins the template group and template name, starting from the first
        // template added.
        assertEquals("Project Sprint", text(activity, R.id.tv_scene_type_name));
        LinearLayout apps = activity.findViewById(R.id.ll_cool_app_view_container);
        // Child 0 of the container is not an app entry; child 1 is the first app, so two children
        // mean one app is shown.
        assertEquals(2, apps.getChildCount());
        assertEquals("Tasks", ((TextView) apps.getChildAt(1)).getText().toString());

        activity.findViewById(R.id.ll_scene_type_switch).performClick();
        idle();
        // Each tap on the scene switch moves to the next template of the org.
        assertEquals("Project Release", text(activity, R.id.tv_scene_type_name));

        // a new title is looked at once the keyboard hides
        ((EditText) activity.findViewById(R.id.edt_conversation_title)).setText("Trip");
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The keyboard detector is the last child of the content frame.
        View detector = content.getChildAt(content.getChildCount() - 1);
        assertTrue(detector instanceof KeyboardDetectionLinearLayout);
        // Heights 470, 200, 470 mimic the keyboard opening and then closing, since the detector
        // infers the keyboard from the layout height shrinking and growing back.
        detector.layout(0, 0, 320, 470);
        detector.layout(0, 0, 320, 200);
        detector.layout(0, 0, 320, 470);
        idle();
        assertEquals(3, apps.getChildCount());

        // adding someone from outside makes it an external group
        grid(activity).performItemClick(null, 1, 0);
        pick(activity, new Intent().putParcelableArrayListExtra(NewCreateGroupPresenterImpl.EXTRA_MEMBERS, users("zed")));
        assertEquals("External", text(activity, R.id.enterprise_belong_to_icon_tag));

        // Tapping the organization row at this point leaves no organization: the name is empty,
        // the scene falls back to Personal and no apps are recommended.
        activity.findViewById(R.id.ll_enterprise_belong_to).performClick();
        idle();
        assertEquals("", text(activity, R.id.tv_enterprise_belong_to_name));
        assertEquals("Personal", text(activity, R.id.tv_scene_type_name));
        assertEquals("No recommended apps", text(activity, R.id.tv_cool_app_title));
    }

    /**
     * Finds the member grid.
     */
    private static GridView grid(Activity a) {
        return a.findViewById(R.id.group_member_grid_view);
    }
}
