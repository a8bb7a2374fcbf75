/*
 * Drives a create-group screen with a title field capped at 50 characters, a seven-cell member
 * grid with add and delete cells, an organization row, a scene-type row and a list of recommended
 * cool apps. onCreate binds the views, has the presenter read the intent and its data, and wires
 * each click to a presenter call. The presenter then pushes state back through updateMemberList,
 * updateGroupBelong, updateGroupType and updateCoolApp. The cool-app area cycles through loading,
 * failed, empty and filled states. The shared flag coolAppSelectionChanged decides whether
 * keyboard-hide and group-type changes may reload the recommendations.
 */
package com.alibaba.android.dingtalkim.activities.creategroup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.bizframework.presenter.BasePresenter;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.KeyboardDetectionLinearLayout;
import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.android.dingtalkim.grouptag.GroupTagView;
import com.alibaba.android.dingtalkim.models.GroupOrgsChooseObject;
import com.alibaba.android.dingtalkim.models.GroupRecommendedCoolAppInfoObject;
import com.alibaba.android.dingtalkim.models.SceneGroupCategoryV2Object;
import com.alibaba.android.dingtalkim.models.SceneGroupTemplateV2Object;

import java.util.List;

import unnamed.ActivityStateChecker;
import unnamed.AppHolder;
import unnamed.ChatTrackerHolder;
import unnamed.NewCreateGroupPresenterImpl;
import unnamed.OrganizationObject;
import unnamed.ResourceIds;
import unnamed.StringUtils2;

public class CreateGroupActivityV3 extends IMBaseActivity implements CreateGroupContract.NewCreateGroupView {
    private AvatarImageView groupAvatar;
    private TextView memberCountView;
    private EditText titleEdit;
    private TextView belongToNameView;
    private TextView belongToDescView;
    private GroupTagView belongToTag;
    private LinearLayout coolAppContainer;
    private TextView sceneTypeNameView;
    private TextView coolAppTitleView;
    private LinearLayout coolAppLoadingView;
    private LinearLayout coolAppLoadFailedView;
    private LinearLayout coolAppListContainer;


    /**
     * Assigned only through setPresenter; every handler below calls into it.
     */
    CreateGroupContract.NewCreateGroupPresenter presenter;

    /**
     * Built in onCreate from the presenter's member list; updateMemberList asks it to redraw.
     */
    MemberGridAdapter memberAdapter;
    /**
     * Enforced by truncation in the title watcher rather than by an input filter.
     */
    private final int maxTitleLength = 50;
    /**
     * Title seen at the last keyboard hide; starting empty means hiding the keyboard over an empty
     * title triggers no reload.
     */
    String lastTitle = "";

    /**
     * Set true once the user toggles a cool app and not reset by any code here; while true, title
     * edits and group-type changes keep the current recommendations.
     */
    boolean coolAppSelectionChanged = false;

    public CreateGroupActivityV3() {

    }

    /**
     * The cast throws ClassCastException if any other BasePresenter implementation is passed.
     */
    public void setPresenter(BasePresenter basePresenter) {
        this.presenter = (NewCreateGroupPresenterImpl) basePresenter;
    }

    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        this.setContentView(ResourceIds.layout.activity_create_group_v3);
        // The new object is not stored here, yet presenter is read on the next line, so it must
        // already be set through setPresenter by then.
        new NewCreateGroupPresenterImpl(this, this);


        // Intent and data are loaded before any view reads the member list or the organization
        // state.
        presenter.initIntent(getIntent());
        presenter.initData();

        this.setTitle(ResourceIds.string.create_normal_conversation);
        this.groupAvatar = this.findViewById(ResourceIds.id.group_avatar);
        this.groupAvatar.setImageResource(ResourceIds.drawable.avatar_setting_take_photo_black);
        this.groupAvatar.setOnClickListener((v) -> {
            this.onGroupAvatarClick(v);
        });
        this.titleEdit = this.findViewById(ResourceIds.id.edt_conversation_title);
        this.titleEdit.setSingleLine(true);
        this.titleEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                int count = s.length();
                if (count > maxTitleLength) {
                    Toast.makeText(CreateGroupActivityV3.this, CreateGroupActivityV3.this.getString(ResourceIds.string.conversation_title_limit_tips), Toast.LENGTH_SHORT).show();
                    // Cuts the text back to 50 characters, for example pasting 60 characters shows
                    // the toast and removes characters 50 to 59; the edit re-enters this callback
                    // with length 50, so it stops there.
                    s.delete(maxTitleLength, count);
                }

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });
        this.memberCountView = this.findViewById(ResourceIds.id.tv_group_member_count);
        GridView memberGridView = this.findViewById(ResourceIds.id.group_member_grid_view);

        // Seven columns match the seven-cell cap in MemberGridAdapter.getCount.
        memberGridView.setNumColumns(7);
        //计算间距 = (宽度 - 边距 - 7个单元格的长度) / 7
        int defaultSpace = ActivityStateChecker.dp2px(this, 12.0F);
        int avatarWidth = ActivityStateChecker.dp2px(this, 36.0F);
        int avatarRightSpace = ActivityStateChecker.dp2px(this, 48.0F);

        int pageWidth = ActivityStateChecker.getScreenWidth(this);
        // Spreads the space left after the margin and seven avatars over seven gaps, e.g. a 1080
        // px screen at density 3 gives 1080 - 144 - 7*108 = 180, then 180 / 7 = 25 px; a result of
        // zero or less falls back to 12 dp.
        int horizontalSpacing = pageWidth - avatarRightSpace - 7 * avatarWidth;
        if(horizontalSpacing > 0){
            horizontalSpacing /= 7;
        }else {
            horizontalSpacing = defaultSpace;
        }
        memberGridView.setHorizontalSpacing(horizontalSpacing);
        // The adapter keeps the list returned at this moment, so the grid shows later changes only
        // if they are made to that same list.
        this.memberAdapter = new MemberGridAdapter(this.presenter.getMemberList());
        memberGridView.setAdapter(this.memberAdapter);
        memberGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Member cells (type 0) do nothing; the delete cell (type 2) and add cell (type 1)
                // each log a tracking click before calling the presenter.
                if (CreateGroupActivityV3.this.memberAdapter != null && CreateGroupActivityV3.this.memberAdapter.getItemViewType(position) != 0) {
                    if (CreateGroupActivityV3.this.memberAdapter.getItemViewType(position) == 2) {
                        ChatTrackerHolder.getInstance().ctrlClicked("Page_Chat_CreateCoolGroup", "GroupSetting_ReduceMember", CreateGroupActivityV3.this.getPageArgs());
                        CreateGroupActivityV3.this.presenter.handleMemberDeleteOnClick();
                    } else {
                        ChatTrackerHolder.getInstance().ctrlClicked("Page_Chat_CreateCoolGroup", "GroupSetting_AddMember", CreateGroupActivityV3.this.getPageArgs());
                        CreateGroupActivityV3.this.presenter.handleMemberAddOnClick();
                    }
                }

            }
        });

        //组织名称信息
        this.belongToNameView = this.findViewById(ResourceIds.id.tv_enterprise_belong_to_name);
        this.belongToTag = this.findViewById(ResourceIds.id.enterprise_belong_to_icon_tag);
        this.belongToDescView = this.findViewById(ResourceIds.id.tv_enterprise_belong_to_desc);
        this.findViewById(ResourceIds.id.ll_enterprise_belong_to).setOnClickListener((v) -> {
            this.onOrgSwitchClick(v);
        });

        //酷应用
        ViewStub coolAppLayout = this.findViewById(ResourceIds.id.cool_app_stub_scene);
        // A ViewStub can be inflated only once, so every cool-app view is looked up inside the
        // view it returns.
        View coolAppView = coolAppLayout.inflate();
        this.coolAppContainer = coolAppView.findViewById(ResourceIds.id.ll_cool_app_container);
        this.sceneTypeNameView = coolAppView.findViewById(ResourceIds.id.tv_scene_type_name);
        coolAppView.findViewById(ResourceIds.id.ll_scene_type_switch).setOnClickListener(v -> this.onSceneTypeSwitchClick(v));
        this.coolAppTitleView = coolAppView.findViewById(ResourceIds.id.tv_cool_app_title);
        this.coolAppLoadingView = coolAppView.findViewById(ResourceIds.id.ll_cool_app_loading);
        this.coolAppLoadFailedView = coolAppView.findViewById(ResourceIds.id.ll_cool_app_load_failed);
        coolAppView.findViewById(ResourceIds.id.tv_cool_app_reload).setOnClickListener(v -> this.onCoolAppReloadClick(v));
        this.coolAppListContainer = coolAppView.findViewById(ResourceIds.id.ll_cool_app_view_container);

        //创建群组按钮
       this.findViewById(ResourceIds.id.btn_create_group).setOnClickListener( (v) -> {
           this.onCreateGroupClick(v);
       });

        //刷新成员列表显示
        this.updateMemberList();
        //点击空白处收起键盘
        LinearLayout containerLayout = this.findViewById(ResourceIds.id.container);
       containerLayout.setOnClickListener((v) -> {
           this.hideKeyboard(v);
       });
        // A full-size layout is added over the content view just to detect the keyboard. On hide
        // it reloads cool apps when the title changed since the last hide and no app was picked by
        // hand, e.g. typing "Team" reloads once, and hiding again unchanged does not.
        KeyboardDetectionLinearLayout keyboardDetector = new KeyboardDetectionLinearLayout(this);
        keyboardDetector.setKeyboardListener(new KeyboardDetectionLinearLayout.KeyboardListener() {
            public void onKeyboardHeightChanged(int height) {
            }

            public void onKeyboardShow() {
            }

            public void onKeyboardHide() {
                if(!coolAppSelectionChanged) {
                    if (lastTitle == null || !lastTitle.equals(getGroupName())) {
                        lastTitle = getGroupName();
                        showCoolAppLoading();
                    }
                }
            }
        });
        ((ViewGroup) this.findViewById(android.R.id.content)).addView(keyboardDetector, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Called after all views are bound, so any callback into setGroupAvatar, updateGroupBelong
        // or updateGroupType finds its fields set.
        presenter.updateGroupAvatar();
        this.presenter.loadGroupTypeData();
    }

    private void onGroupAvatarClick(View v){
        this.presenter.nav2EditGroupIcon();
    }

    private void onOrgSwitchClick(View v){
        this.presenter.handleGroupTypeOrgSwitchOnClick();
    }

    private void onSceneTypeSwitchClick(View v){
        this.presenter.handleGroupTypeSwitchOnClick();
    }

    private void onCoolAppReloadClick(View v){
        this.showCoolAppLoading();
    }

    /**
     * Leaves only the loading row visible and asks the presenter to load; updateCoolApp is the
     * method that later renders getCoolAppInfoList.
     */
    final void showCoolAppLoading(){
        coolAppTitleView.setVisibility(View.GONE);
        coolAppListContainer.setVisibility(View.GONE);
        coolAppLoadingView.setVisibility(View.VISIBLE);
        coolAppLoadFailedView.setVisibility(View.GONE);
        this.presenter.loadRecommendedCoolApp();
    }


    private void onCreateGroupClick(View v){
        this.presenter.handleCreateGroupOnClick();
    }

    /**
     * Uses the title field's window token, so the keyboard closes whichever view triggered it.
     */
    private void hideKeyboard(View v){
        InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm != null && this.titleEdit != null) {
            imm.hideSoftInputFromWindow(this.titleEdit.getWindowToken(), 0);
        }
    }

    /**
     * A non-null url wins; otherwise the avatar is drawn from mediaId with no name.
     */
    public void setGroupAvatar(String url, String mediaId) {
        if (url != null) {
            this.groupAvatar.setImageURI(android.net.Uri.parse(url));
        } else {
            this.groupAvatar.setAvatar(null, mediaId);
        }
    }

    public void setGroupDesc(String desc) {
    }

    /**
     * With a forced organization id above zero, shows that organization, hides the cool-app area
     * and returns before refreshSceneText, so nothing reloads. Otherwise it labels the chosen
     * organization by scene type and then forces a reload.
     */
    public void updateGroupBelong() {
        if (this.presenter.getForceOrgId() > 0L){
            //显示当前组织名作群所属，描述文字修改为群所属于组织
            OrganizationObject curOrg = this.presenter.getCurrentOrganization();
            if(curOrg != null) {
                this.belongToNameView.setText(curOrg.orgName);
                this.belongToTag.setVisibility(View.GONE);
                this.belongToDescView.setText(this.getString(ResourceIds.string.dt_im_create_group_belong_to_internal_desc, curOrg.orgName));
            }
            //隐藏酷应用区域
            if(this.presenter.getForceOrgId() > 0L) {
                this.coolAppContainer.setVisibility(View.GONE);
            }
            return;
        }else {
            //未指定组织ID，使用选择组织/联系人来显示
            GroupOrgsChooseObject.OrgItem selectedOrg = this.presenter.getGroupOrgsChooseObject();
            // No organization chosen: name, description and tag are all cleared.
            if(selectedOrg == null){
                this.belongToNameView.setText("");
                this.belongToTag.setVisibility(View.GONE);
                this.belongToDescView.setText("");
            }else {
                this.belongToNameView.setText(selectedOrg.orgName);
                //显示群属性
                this.belongToTag.setVisibility(View.VISIBLE);
                // "externalGroup" and "internalGroup" get an orange or theme-colored tag; any
                // other scene type is treated as a personal group with no tag.
                if ("externalGroup".equals(this.presenter.getOrgSceneType())) {
                    //外部群
                    this.belongToTag.setVisibility(View.VISIBLE);
                    this.belongToTag.showTag(AppHolder.getString(ResourceIds.string.dt_im_create_group_external), AppHolder.getColor(ResourceIds.color.ui_common_orange1_color));
                    this.belongToDescView.setText(this.getString(ResourceIds.string.dt_im_create_group_belong_to_external_desc, selectedOrg.orgName));
                } else if ("internalGroup".equals(this.presenter.getOrgSceneType())) {
                    //内部群
                    this.belongToTag.setVisibility(View.VISIBLE);
                    this.belongToTag.showTag(AppHolder.getString(ResourceIds.string.dt_im_create_group_internal), AppHolder.getColor(ResourceIds.color.ui_theme_primary1_color));
                    this.belongToDescView.setText(this.getString(ResourceIds.string.dt_im_create_group_belong_to_internal_desc, selectedOrg.orgName));
                }else {
                    //非组织群
                    this.belongToTag.setVisibility(View.GONE);
                    this.belongToDescView.setText(ResourceIds.string.dt_im_create_group_belong_to_individu_desc);
                }
            }
        }
        // true forces a cool-app reload even after a manual selection, since the organization
        // changed.
        this.refreshSceneText(true);
    }

    /**
     * Reloads cool apps unless the user picked one and the organization is unchanged. The label
     * prefers category plus template joined by a space, e.g. "Education" and "Class" give
     * "Education Class", and falls back to the organization scene type.
     */
    private void refreshSceneText(boolean isOrgChanged){
        //未手动选择酷应用或组织变化时重新加载酷应用
        if(!coolAppSelectionChanged || isOrgChanged) {
            this.showCoolAppLoading();
        }

        SceneGroupCategoryV2Object sceneCategory = this.presenter.getCurrentSceneCategory();
        SceneGroupTemplateV2Object sceneType = this.presenter.getCurrentSceneTemplate();
        if(sceneCategory != null &&  sceneType != null){
            //显示群类型场景名称
            this.sceneTypeNameView.setText(StringUtils2.concat(sceneCategory.name, " ", sceneType.sceneGroupName));
        }else if("externalGroup".equals(this.presenter.getOrgSceneType())) {
            //外部群
            this.sceneTypeNameView.setText(ResourceIds.string.dt_im_create_group_external);
        }else if("internalGroup".equals(this.presenter.getOrgSceneType())) {
            //内部群
            this.sceneTypeNameView.setText(ResourceIds.string.dt_im_create_group_internal);
        }else {
            //非组织群
            this.sceneTypeNameView.setText(ResourceIds.string.dt_im_create_group_individu);
        }
    }

    /**
     * Passes false so a manual cool-app selection survives a group-type change.
     */
    public void updateGroupType() {
        this.refreshSceneText(false);
    }


    /**
     * A null list means the load failed and shows the reload row. An empty list shows the no-data
     * title. Otherwise the title and the rebuilt list are shown.
     */
    public void updateCoolApp(){
        List<GroupRecommendedCoolAppInfoObject.RecommendInfoItem> coolAppList = this.presenter.getCoolAppInfoList();
        if(coolAppList == null){
            coolAppTitleView.setVisibility(View.GONE);
            coolAppListContainer.setVisibility(View.GONE);
            coolAppLoadingView.setVisibility(View.GONE);
            coolAppLoadFailedView.setVisibility(View.VISIBLE);
        }else if(coolAppList.size() <= 0){
            coolAppTitleView.setVisibility(View.VISIBLE);
            coolAppTitleView.setText(ResourceIds.string.dt_im_create_group_cool_app_no_data);
            coolAppListContainer.setVisibility(View.GONE);
            coolAppLoadingView.setVisibility(View.GONE);
            coolAppLoadFailedView.setVisibility(View.GONE);
        }else{
            coolAppTitleView.setVisibility(View.VISIBLE);
            coolAppTitleView.setText(ResourceIds.string.dt_im_create_group_cool_app_title);
            coolAppListContainer.setVisibility(View.VISIBLE);
            coolAppLoadingView.setVisibility(View.GONE);
            coolAppLoadFailedView.setVisibility(View.GONE);
            CoolAppAdapter coolAppAdapter =  new CoolAppAdapter(this, coolAppList, this.presenter.getOfficialCoolApp());
            coolAppAdapter.selectListener = (item, position, value) -> {
                this.onCoolAppSelectChange(item, position, value);
            };

            List<View> coolAppViewList =  coolAppAdapter.buildViews();
            // Clears the previous rows so repeated loads do not stack duplicates.
            coolAppListContainer.removeAllViews();
            for(View coolAppView : coolAppViewList){
                coolAppListContainer.addView( coolAppView );
            }
        }
    }

    /**
     * Only position and value reach the presenter; the item is ignored. The flag then stops
     * title-driven reloads.
     */
    private void onCoolAppSelectChange(Object item, int position, boolean value){
        this.presenter.onSelectChange(position, value);
        this.coolAppSelectionChanged = true;
    }

    public String getGroupName() {
        return this.titleEdit.getText().toString();
    }

    /**
     * The history option is always reported as checked on this screen.
     */
    public boolean isHistoryToggleChecked() {
        return true;
    }

    public void updateMemberList() {
        if(this.memberAdapter != null){
            this.memberAdapter.notifyDataSetChanged();
        }
        // The count uses the full list size, not the grid cells: with 10 members the grid shows 5
        // avatars plus add and delete, while the text says 10.
        this.memberCountView.setText(this.getString(ResourceIds.string.member_count, String.valueOf(this.presenter.getMemberList().size())));
    }

    public void showLoading() {
        this.showLoadingDialog();
    }

    public void dismissLoading() {
        this.dismissLoadingDialog();
    }

    public void showError(String error, String buttonLabel) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    public boolean isActive() {
        return ActivityStateChecker.isActivityActive(this);
    }

    /**
     * All results, such as from avatar editing or member picking, go to the presenter.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.presenter.handleOnActivityResult(requestCode, resultCode, data);
    }

    /**
     * The presenter is released before the activity's own teardown.
     */
    public void onDestroy() {
        this.presenter.destroy();
        super.onDestroy();
    }

    public String getPageName() {
        return "Chat_CreateCoolGroup";
    }

    public String getPageSpmCnt() {
        return "a2o5v.b63812648";
    }

    final class MemberGridAdapter extends BaseAdapter {
        private final List<UserIdentityObject> members;

        MemberGridAdapter(List<UserIdentityObject> members) {
            this.members = members;
        }

        /**
         * A null or empty list yields no cells at all, not even add and delete; otherwise members
         * plus two, capped at 7.
         */
        public final int getCount() {
            if (this.members != null && this.members.size() > 0) {
                //+2为添加成员按钮和删除成员按钮
                int count = this.members.size() + 2;

                //创建群最多7个格子
                return Math.min(7, count);
            } else {
                return 0;
            }
        }

        public final Object getItem(int position) {
            return null;
        }

        public final long getItemId(int position) {
            return 0L;
        }

        /**
         * The last cell is delete and the one before it is add, e.g. with 2 members, count 4 makes
         * position 3 delete, 2 add, and 0 and 1 members.
         */
        public final int getItemViewType(int position) {
            if (position == this.getCount() - 1) {
                //当前位置显示删除按钮
                return 2;
            } else if (position == this.getCount() - 2) {
                //当前位置显示添加按钮
                return 1;
            } else {
                return 0;
            }
        }

        public final View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is inflated on every call.
            View view = LayoutInflater.from(CreateGroupActivityV3.this).inflate(ResourceIds.layout.view_conversation_setting_name, null);
            AvatarImageView avatarImageView = view.findViewById(ResourceIds.id.tv_avatar);
            switch (this.getItemViewType(position)) {
                case 0:
                    // Indexing members by position is in range because member cells always come
                    // before the last two cells.
                    avatarImageView.setAvatar(this.members.get(position).nick, this.members.get(position).mediaId);
                    avatarImageView.setContentDescription(this.members.get(position).nick);
                    break;
                case 1:
                    avatarImageView.setImageResource(ResourceIds.drawable.im_conversation_add_round_rect_icon);
                    avatarImageView.setContentDescription(CreateGroupActivityV3.this.getString(ResourceIds.string.add_group_member_operation));
                    break;
                case 2:
                    avatarImageView.setImageResource(ResourceIds.drawable.im_conversation_delete_round_rect_icon);
                    avatarImageView.setContentDescription(CreateGroupActivityV3.this.getString(ResourceIds.string.dt_accessibility_conversation_member_delete));
            }

            return view;
        }
    }
}
