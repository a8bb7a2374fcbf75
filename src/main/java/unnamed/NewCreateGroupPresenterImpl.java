/*
 * Drives the create-group screen. initIntent seeds members and a forced organization.
 * loadGroupTypeData asks GroupSceneServer for organizations and group types, and the answers are
 * applied through the main handler. Clicks cycle the organization and type, and picker results
 * come back through handleOnActivityResult. handleCreateGroupOnClick sends everything to the
 * conversation service, and CreateCallback opens the new chat. destroy clears the view; posted
 * updates and callbacks check viewAlive, but the click handlers call the view directly and assume
 * the screen is alive.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkim.activities.creategroup.CreateGroupContract;
import com.alibaba.android.dingtalkim.impls.IMInterfaceImpl;
import com.alibaba.android.dingtalkim.models.GroupOrgsChooseObject;
import com.alibaba.android.dingtalkim.models.GroupRecommendedCoolAppInfoObject;
import com.alibaba.android.dingtalkim.models.OrgIdNameObject;
import com.alibaba.android.dingtalkim.models.SceneGroupCategoryV2Object;
import com.alibaba.android.dingtalkim.models.SceneGroupTemplateV2Object;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.CreateConversationParams;
import com.alibaba.wukong.im.IMEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter of the create-group screen: holds the chosen members, avatar, organization, group
 * type and apps, asks the organization server for the choices, and creates the group through the
 * IM client.
 */
public class NewCreateGroupPresenterImpl implements CreateGroupContract.NewCreateGroupPresenter {
    /**
     * Intent extra carrying the UserIdentityObject list, read at start and exchanged with the
     * member picker in both directions.
     */
    public static final String EXTRA_MEMBERS = "choose_user_identities";
    /**
     * Intent extra for a fixed organization id; when it is absent the presenter reads 0, meaning
     * no forced organization.
     */
    public static final String EXTRA_ORG_ID = "org_id";
    public static final String ACTION_CHOOSE_PEOPLE = "com.workapp.choose.people.from.contact";
    /**
     * Request codes that let handleOnActivityResult tell the avatar pick apart from the add-member
     * and remove-member pickers.
     */
    static final int REQUEST_AVATAR = 1;
    static final int REQUEST_ADD_MEMBERS = 2;
    static final int REQUEST_REMOVE_MEMBERS = 3;

    private final Activity activity;
    private CreateGroupContract.NewCreateGroupView view;
    /**
     * Every server answer is applied through this main-looper handler, and destroy drops whatever
     * is still queued on it.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Members in the order chosen. getMemberList hands out this live list, and the picker path
     * adds a uid only when it is absent.
     */
    private final ArrayList<UserIdentityObject> members = new ArrayList<>();
    /**
     * Positive when the screen was opened for one organization; then organization switching does
     * nothing and isOrgSelfBuildGroup is false.
     */
    private long forceOrgId;
    private String avatarUrl;
    /**
     * Starts as an empty object so the getters work before the first load. They assume its orgs
     * and groupTypes lists are non-null.
     */
    private GroupTypesAndOrgsObject typesAndOrgs = new GroupTypesAndOrgsObject();
    private OrgIdNameObject currentOrg;
    /**
     * Index into typesAndOrgs.groupTypes. It is reset to 0 on every organization change and
     * checked against the list size before use.
     */
    private int typeIndex;
    /**
     * Scene type the server gives for the current organization and member uids; null when no
     * organization is chosen.
     */
    private String orgSceneType;
    /**
     * Latest recommended-app answer; null until the post from loadRecommendedCoolApp has run.
     */
    private GroupRecommendedCoolAppInfoObject coolApps;

    public NewCreateGroupPresenterImpl(Activity activity, CreateGroupContract.NewCreateGroupView view) {
        this.activity = activity;
        this.view = view;
        // Registers with the view at construction, so the view must be non-null here.
        view.setPresenter(this);
    }

    @Override
    public void initIntent(Intent intent) {
        // The extra may be missing, which gives null. Found members are appended to any already
        // held, not deduplicated.
        ArrayList<UserIdentityObject> chosen = intent.getParcelableArrayListExtra(EXTRA_MEMBERS);
        if (chosen != null) {
            members.addAll(chosen);
        }
        forceOrgId = intent.getLongExtra(EXTRA_ORG_ID, 0L);
    }

    @Override
    public void initData() {
        typeIndex = 0;
    }

    @Override
    public List<UserIdentityObject> getMemberList() {
        return members;
    }

    /**
     * The signed-in account's open id serves as the uid sent to the group scene server.
     */
    private long uid() {
        return AuthService.getInstance().getOpenId();
    }

    /**
     * Collects member uids in list order. They are used for scene-type queries and as the open ids
     * of the new group.
     */
    private List<Long> memberIds() {
        List<Long> ids = new ArrayList<>();
        for (UserIdentityObject member : members) {
            ids.add(member.uid);
        }
        return ids;
    }

    /**
     * view is null after destroy, and isActive covers a view that is going away. Posted work
     * checks this before touching the view.
     */
    private boolean viewAlive() {
        return view != null && view.isActive();
    }

    // ---- organization, group type and apps, asked of the organization server ----

    @Override
    public void loadGroupTypeData() {
        // A forced organization wins; otherwise the current one is used, else 0, which asks the
        // server without an organization.
        long orgId = forceOrgId > 0 ? forceOrgId : (currentOrg == null ? 0 : currentOrg.orgId);
        GroupTypesAndOrgsObject answer = GroupSceneServer.get().groupTypesAndOrgs(uid(), orgId);
        // When no organization is chosen yet and the first answer lists some, asks again for the
        // first one so its group types load. Example: forceOrgId 0, currentOrg null and orgs [A,
        // B] give a second query for A.
        if (orgId == 0 && currentOrg == null && !answer.orgs.isEmpty()) {
            answer = GroupSceneServer.get().groupTypesAndOrgs(uid(), answer.orgs.get(0).orgId);
        }
        final GroupTypesAndOrgsObject result = answer;
        // The originally requested orgId, possibly 0, is passed along so onGroupTypesLoaded can
        // pick the matching organization.
        main.post(() -> onGroupTypesLoaded(result, orgId));
    }

    /**
     * Replaces the whole answer and resets the type. The loop keeps the organization whose id
     * equals orgId; with orgId 0 it keeps the first one, because later passes see currentOrg set.
     * With orgId 0 and orgs [A, B], A is chosen. If no id matches, currentOrg stays null.
     */
    private void onGroupTypesLoaded(GroupTypesAndOrgsObject result, long orgId) {
        typesAndOrgs = result;
        typeIndex = 0;
        currentOrg = null;
        for (OrgIdNameObject org : result.orgs) {
            if (org.orgId == orgId || (orgId == 0 && currentOrg == null)) {
                currentOrg = org;
            }
        }
        // The scene type depends on both the organization and the current members, so it is
        // refreshed here and again when members change.
        orgSceneType = currentOrg == null ? null : GroupSceneServer.get().sceneType(currentOrg.orgId, memberIds());
        if (viewAlive()) {
            view.updateGroupBelong();
        }
    }

    @Override
    public void handleGroupTypeOrgSwitchOnClick() {
        if (forceOrgId > 0) {
            return;
        }
        // Steps through the user's organizations, then "no organization", then from the start.
        List<OrgIdNameObject> orgs = typesAndOrgs.orgs;
        // indexOf gives -1 when currentOrg is not in the list, which makes next 0. With orgs [A,
        // B]: A leads to B, B leads past the end to no organization, and from none the next click
        // gives A.
        int next = currentOrg == null ? 0 : orgs.indexOf(currentOrg) + 1;
        OrgIdNameObject chosen = next < orgs.size() ? orgs.get(next) : null;
        if (chosen == null) {
            // Dropping to no organization empties the types as well, so getCurrentSelectedType
            // returns null.
            typesAndOrgs.groupTypes = new ArrayList<>();
            currentOrg = null;
            orgSceneType = null;
            typeIndex = 0;
            view.updateGroupBelong();
        } else {
            GroupTypesAndOrgsObject result = GroupSceneServer.get().groupTypesAndOrgs(uid(), chosen.orgId);
            // Applied on the main thread like the initial load; onGroupTypesLoaded resets
            // typeIndex and the scene type.
            main.post(() -> onGroupTypesLoaded(result, chosen.orgId));
        }
    }

    @Override
    public void handleGroupTypeSwitchOnClick() {
        int count = typesAndOrgs.groupTypes.size();
        if (count > 0) {
            // Cycles and wraps; with 3 types, index 2 goes back to 0. Nothing happens when there
            // are no types.
            typeIndex = (typeIndex + 1) % count;
            view.updateGroupType();
        }
    }

    @Override
    public GroupTypeItem getCurrentSelectedType() {
        List<GroupTypeItem> types = typesAndOrgs.groupTypes;
        // Guards an index left over from a longer list. The index is never negative, since it is
        // only set to 0 or to a remainder.
        return typeIndex < types.size() ? types.get(typeIndex) : null;
    }

    @Override
    public SceneGroupCategoryV2Object getCurrentSceneCategory() {
        GroupTypeItem type = getCurrentSelectedType();
        return type == null ? null : type.category;
    }

    @Override
    public SceneGroupTemplateV2Object getCurrentSceneTemplate() {
        GroupTypeItem type = getCurrentSelectedType();
        return type == null ? null : type.template;
    }

    @Override
    public OrgIdNameObject getCurrentSelectedOrg() {
        return currentOrg;
    }

    @Override
    public GroupTypesAndOrgsObject getGroupTypesAndOrgsObject() {
        return typesAndOrgs;
    }

    @Override
    public List<OrgIdNameObject> getCurrentSelectedMemberOrgs() {
        return typesAndOrgs.orgs;
    }

    @Override
    public GroupOrgsChooseObject.OrgItem getGroupOrgsChooseObject() {
        if (currentOrg == null) {
            return null;
        }
        // Copies id and name into a new OrgItem on each call; null when no organization is chosen.
        GroupOrgsChooseObject.OrgItem item = new GroupOrgsChooseObject.OrgItem();
        item.orgId = currentOrg.orgId;
        item.orgName = currentOrg.orgName;
        return item;
    }

    @Override
    public OrganizationObject getCurrentOrganization() {
        // Returns the organization only when it is the forced one. With no forced organization
        // forceOrgId is 0, so this is null unless the current id is also 0.
        if (currentOrg == null || currentOrg.orgId != forceOrgId) {
            return null;
        }
        OrganizationObject org = new OrganizationObject();
        org.orgId = currentOrg.orgId;
        org.orgName = currentOrg.orgName;
        return org;
    }

    @Override
    public long getForceOrgId() {
        return forceOrgId;
    }

    @Override
    public String getOrgSceneType() {
        return orgSceneType;
    }

    @Override
    public boolean isOrgSelfBuildGroup() {
        // A forced id of zero or less means the user picks the organization freely.
        return forceOrgId <= 0;
    }

    @Override
    public boolean isPublicGroup() {
        return false;
    }

    @Override
    public boolean isShowGroupDesc() {
        return false;
    }

    @Override
    public void handleGroupDescContainerOnClick() {
    }

    @Override
    public void loadRecommendedCoolApp() {
        // Recommendations depend on the current organization, 0 for none, and the group name typed
        // so far. A change to either needs a new call.
        long orgId = currentOrg == null ? 0 : currentOrg.orgId;
        GroupRecommendedCoolAppInfoObject result = GroupSceneServer.get().recommendApps(orgId, view.getGroupName());
        // Applied on the main thread; the view update is skipped when the view is gone, but
        // coolApps is still stored.
        main.post(() -> {
            coolApps = result;
            if (viewAlive()) {
                view.updateCoolApp();
            }
        });
    }

    @Override
    public List<GroupRecommendedCoolAppInfoObject.RecommendInfoItem> getCoolAppInfoList() {
        return coolApps == null ? null : coolApps.recommendInfoItems;
    }

    @Override
    public GroupRecommendedCoolAppInfoObject.RecommendOfficialInfo getOfficialCoolApp() {
        return coolApps == null ? null : coolApps.officialInfo;
    }

    @Override
    public void onSelectChange(int pos, boolean select) {
        List<GroupRecommendedCoolAppInfoObject.RecommendInfoItem> items = getCoolAppInfoList();
        // The flag is stored on the item itself and read again at creation. Out-of-range positions
        // and a missing list are ignored.
        if (items != null && pos >= 0 && pos < items.size()) {
            items.get(pos).selected = select;
        }
    }

    // ---- avatar and members, chosen on other pages ----

    @Override
    public void updateGroupAvatar() {
        // Only a picked image is pushed to the view; until then the view keeps its own avatar.
        if (avatarUrl != null) {
            view.setGroupAvatar(avatarUrl, null);
        }
    }

    @Override
    public void nav2EditGroupIcon() {
        nav2AlbumPage();
    }

    @Override
    public void nav2AlbumPage() {
        // Any image content picker; the returned content URI, as a string, becomes avatarUrl and
        // the group icon.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        activity.startActivityForResult(pick, REQUEST_AVATAR);
    }

    @Override
    public void handleMemberAddOnClick() {
        // Add and remove use the same picker action and differ only in the activity_identify
        // extra.
        Intent choose = new Intent(ACTION_CHOOSE_PEOPLE).putExtra("activity_identify", "im_create_group_add_members");
        activity.startActivityForResult(choose, REQUEST_ADD_MEMBERS);
    }

    @Override
    public void handleMemberDeleteOnClick() {
        // Sends the current members in EXTRA_MEMBERS; the picker's answer returns under
        // REQUEST_REMOVE_MEMBERS.
        Intent choose = new Intent(ACTION_CHOOSE_PEOPLE).putExtra("activity_identify", "im_create_group_remove_members")
                .putParcelableArrayListExtra(EXTRA_MEMBERS, members);
        activity.startActivityForResult(choose, REQUEST_REMOVE_MEMBERS);
    }

    @Override
    public void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and results without data change nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // An avatar result without a URI falls through and is then dropped by the request-code
        // check below.
        if (requestCode == REQUEST_AVATAR && data.getData() != null) {
            avatarUrl = data.getData().toString();
            updateGroupAvatar();
            return;
        }
        ArrayList<UserIdentityObject> chosen = data.getParcelableArrayListExtra(EXTRA_MEMBERS);
        if (chosen == null || (requestCode != REQUEST_ADD_MEMBERS && requestCode != REQUEST_REMOVE_MEMBERS)) {
            return;
        }
        // Finds each returned user's index by uid. Adding skips users already present, and
        // removing drops only users found. Example: members [1, 2] with a remove result [2, 3]
        // leaves [1].
        for (UserIdentityObject user : chosen) {
            int found = -1;
            for (int i = 0; i < members.size(); i++) {
                if (members.get(i).uid == user.uid) {
                    found = i;
                }
            }
            if (requestCode == REQUEST_ADD_MEMBERS && found < 0) {
                members.add(user);
            } else if (requestCode == REQUEST_REMOVE_MEMBERS && found >= 0) {
                members.remove(found);
            }
        }
        view.updateMemberList();
        // Members changed, so the scene type is asked for again and the belong row is refreshed
        // only when it differs. sceneType is assumed to return non-null here.
        if (currentOrg != null) {
            String type = GroupSceneServer.get().sceneType(currentOrg.orgId, memberIds());
            if (!type.equals(orgSceneType)) {
                orgSceneType = type;
                view.updateGroupBelong();
            }
        }
    }

    // ---- creating the group ----

    @Override
    public void handleCreateGroupOnClick() {
        // An empty member list stops creation and shows an error.
        if (members.isEmpty()) {
            view.showError(activity.getString(R.string.dt_im_create_group_no_member), null);
            return;
        }
        CreateConversationParams params = new CreateConversationParams();
        params.setTitle(view.getGroupName());
        params.setIcon(avatarUrl);
        params.setTypeMask(Conversation.TYPE_GROUP);
        params.setOpenIds(memberIds());
        // The organization, scene template and selected apps travel as string entries in the
        // conversation extension. Each key is added only when it has a value.
        Map<String, String> extension = new HashMap<>();
        if (currentOrg != null) {
            extension.put("org_id", String.valueOf(currentOrg.orgId));
        }
        SceneGroupTemplateV2Object template = getCurrentSceneTemplate();
        if (template != null) {
            extension.put("scene_template_id", String.valueOf(template.templateId));
        }
        List<String> apps = new ArrayList<>();
        if (getCoolAppInfoList() != null) {
            for (GroupRecommendedCoolAppInfoObject.RecommendInfoItem item : getCoolAppInfoList()) {
                if (item.selected) {
                    apps.add(item.appId);
                }
            }
        }
        if (!apps.isEmpty()) {
            // Selected app ids are joined with commas, so a1 and a2 become a1,a2.
            extension.put("cool_app_ids", TextUtils.join(",", apps));
        }
        params.setExtension(extension);
        // The loading state stays until CreateCallback dismisses it.
        view.showLoading();
        // A new CreateCallback for each request; it reaches the view and activity through the
        // outer presenter.
        IMEngine.getIMService(ConversationService.class).createConversation(new CreateCallback(), params);
    }

    /** Opens the new group's conversation, or shows why it could not be created. */
    final class CreateCallback implements Callback<Conversation> {
        @Override
        public void onSuccess(Conversation conversation) {
            // After destroy the result is dropped: no navigation and no finish.
            if (!viewAlive()) {
                return;
            }
            view.dismissLoading();
            // Opens the new conversation, then finishes the create screen so going back skips it.
            IMInterfaceImpl.navigateToConversation(activity, conversation, null, conversation.title(), false);
            activity.finish();
        }

        @Override
        public void onException(String code, String reason) {
            if (!viewAlive()) {
                return;
            }
            view.dismissLoading();
            // The failure string is formatted with the server's reason.
            view.showError(activity.getString(R.string.dt_im_create_group_failed, reason), null);
        }

        @Override
        public void onProgress(Conversation conversation, int progress) {
        }
    }

    @Override
    public void destroy() {
        // Clearing view makes viewAlive false for callbacks still in flight. Removing queued posts
        // stops pending server answers from being applied.
        view = null;
        main.removeCallbacksAndMessages(null);
    }
}
