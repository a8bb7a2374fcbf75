/*
 * Defines how the create-group screen and its presenter talk: view interfaces the presenter calls
 * to push avatar, members, group type, organization and cool-app state, and presenter interfaces
 * the view calls for clicks, loads and getters. The New* pair extends the base pair with
 * organization and cool-app recommendation members.
 */
package com.alibaba.android.dingtalkim.activities.creategroup;

import android.content.Intent;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.bizframework.presenter.BasePresenter;
import com.alibaba.android.dingtalkbase.bizframework.view.BaseView;
import com.alibaba.android.dingtalkim.models.GroupOrgsChooseObject;
import com.alibaba.android.dingtalkim.models.GroupRecommendedCoolAppInfoObject;
import com.alibaba.android.dingtalkim.models.OrgIdNameObject;
import com.alibaba.android.dingtalkim.models.SceneGroupCategoryV2Object;
import com.alibaba.android.dingtalkim.models.SceneGroupTemplateV2Object;

import java.util.List;

import unnamed.GroupTypeItem;
import unnamed.GroupTypesAndOrgsObject;
import unnamed.OrganizationObject;

public interface CreateGroupContract {
    /**
     * The presenter pushes state to the screen through these methods.
     */
    public interface CreateGroupView extends BaseView<CreateGroupContract.CreateGroupPresenter> {
        void setGroupAvatar(String url, String mediaId);

        void setGroupDesc(String desc);

        String getGroupName();

        boolean isHistoryToggleChecked();

        void updateMemberList();

        void updateGroupType();
    }

    /**
     * Adds recommendation loading and selection, plus scene and organization getters for the newer
     * screen.
     */
    public interface NewCreateGroupPresenter extends CreateGroupPresenter {
        //查询推荐酷应用
        void loadRecommendedCoolApp();
        List<GroupRecommendedCoolAppInfoObject.RecommendInfoItem> getCoolAppInfoList();

        GroupRecommendedCoolAppInfoObject.RecommendOfficialInfo getOfficialCoolApp();

        /**
         * The activity passes the row position of a toggled recommendation and its new checked
         * value.
         */
        void onSelectChange(int pos, boolean select);

        SceneGroupCategoryV2Object getCurrentSceneCategory();

        SceneGroupTemplateV2Object getCurrentSceneTemplate();

        GroupOrgsChooseObject.OrgItem getGroupOrgsChooseObject();

        OrganizationObject getCurrentOrganization();
        /**
         * The activity compares this with "externalGroup" and "internalGroup".
         */
        String getOrgSceneType();
    }

    /**
     * Lets the presenter refresh the organization row and the recommendation list.
     */
    public interface NewCreateGroupView extends CreateGroupView {
        void updateGroupBelong();
        void updateCoolApp();
    }

    public interface CreateGroupPresenter extends BasePresenter {
        void updateGroupAvatar();

        boolean isShowGroupDesc();

        /**
         * The activity treats any value above zero as a fixed organization.
         */
        long getForceOrgId();

        boolean isOrgSelfBuildGroup();

        void handleMemberAddOnClick();

        void handleMemberDeleteOnClick();

        void handleGroupDescContainerOnClick();

        void handleGroupTypeSwitchOnClick();

        void handleGroupTypeOrgSwitchOnClick();

        boolean isPublicGroup();

        List<OrgIdNameObject> getCurrentSelectedMemberOrgs();

        //查询群类型
        void loadGroupTypeData();
        GroupTypeItem getCurrentSelectedType();
        OrgIdNameObject getCurrentSelectedOrg();
        GroupTypesAndOrgsObject getGroupTypesAndOrgsObject();

        void handleCreateGroupOnClick();
        void nav2AlbumPage();

        void nav2EditGroupIcon();

        void handleOnActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * The activity calls this, then initData, before reading getMemberList.
         */
        void initIntent(Intent intent);

        void initData();

        List<UserIdentityObject> getMemberList();
    }
}
