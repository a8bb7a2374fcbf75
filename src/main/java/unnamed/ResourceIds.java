/*
 * Copies ints from R under the same names into nested string, id, layout, drawable and color
 * classes that match R's own, each read when its nested class first loads. The values stay fixed
 * within a process but may change between builds, so they should not be saved to disk. Res repeats
 * some of these entries for the live screens.
 */
package unnamed;

/**
 * Resource ids the IM pages use, as constant copies of R.
 */
public final class ResourceIds {
    /**
     * Never instantiated; only the nested classes' static fields are used.
     */
    private ResourceIds() {
    }

    /**
     * Text ids; pass one to ResourceUtils.getString or a Context's getString to get the string.
     * Each holds whatever value R.string's field of the same name has.
     */
    public static final class string {
        /**
         * Copied from the same field as Res.string.unknown_error, so the two are equal.
         */
        public static final int unknown_error = R.string.unknown_error;
        /**
         * and_create_con_error and create_con_error are separate fields copied from separate R
         * fields, so they may hold different ids.
         */
        public static final int and_create_con_error = R.string.and_create_con_error;
        public static final int and_ding_conversation_not_exist = R.string.and_ding_conversation_not_exist;
        public static final int create_con_error = R.string.create_con_error;
        public static final int dt_realm_msg_transfer_dialog_tips = R.string.dt_realm_msg_transfer_dialog_tips;
        public static final int dt_file_descrpt_dialog_tips = R.string.dt_file_descrpt_dialog_tips;
        public static final int dt_realm_favorite_trasnfer_tips = R.string.dt_realm_favorite_trasnfer_tips;
        /**
         * Also copied under the same name in Res.string.
         */
        public static final int dt_common_i_know = R.string.dt_common_i_know;
        public static final int dt_file_realm_transfer_warning_tips = R.string.dt_file_realm_transfer_warning_tips;
        public static final int dt_common_confirm = R.string.dt_common_confirm;
        public static final int cancel = R.string.cancel;
        public static final int create_normal_conversation = R.string.create_normal_conversation;
        public static final int conversation_title_limit_tips = R.string.conversation_title_limit_tips;
        public static final int dt_im_create_group_belong_to_internal_desc = R.string.dt_im_create_group_belong_to_internal_desc;
        public static final int dt_im_create_group_belong_to_external_desc = R.string.dt_im_create_group_belong_to_external_desc;
        public static final int dt_im_create_group_belong_to_individu_desc = R.string.dt_im_create_group_belong_to_individu_desc;
        public static final int dt_im_create_group_external = R.string.dt_im_create_group_external;
        public static final int dt_im_create_group_internal = R.string.dt_im_create_group_internal;
        public static final int dt_im_create_group_individu = R.string.dt_im_create_group_individu;
        public static final int dt_im_create_group_cool_app_no_data = R.string.dt_im_create_group_cool_app_no_data;
        public static final int dt_im_create_group_cool_app_title = R.string.dt_im_create_group_cool_app_title;
        public static final int member_count = R.string.member_count;
        public static final int add_group_member_operation = R.string.add_group_member_operation;
        public static final int dt_accessibility_conversation_member_delete = R.string.dt_accessibility_conversation_member_delete;
        public static final int dt_im_copy_send_image = R.string.dt_im_copy_send_image;
        public static final int dt_send = R.string.dt_send;
        public static final int dt_im_ding_quick_reply_markdown_title = R.string.dt_im_ding_quick_reply_markdown_title;
        public static final int dt_live_audio_in_focused = R.string.dt_live_audio_in_focused;
        public static final int chat_unread_message_tip = R.string.chat_unread_message_tip;
        public static final int notification_at_title = R.string.notification_at_title;
        public static final int dt_im_conversation_at_all_title = R.string.dt_im_conversation_at_all_title;
        public static final int tip_special = R.string.tip_special;
        public static final int announce_group = R.string.announce_group;
        public static final int dt_im_anchor_interaction_emotion = R.string.dt_im_anchor_interaction_emotion;
        public static final int dt_banned_cannot_do_this_operation = R.string.dt_banned_cannot_do_this_operation;
    }

    /**
     * View ids, for findViewById on an activity or an inflated layout; an id that is not in the
     * searched layout gives null, not an error.
     */
    public static final class id {
        public static final int session_list = R.id.session_list;
        public static final int group_avatar = R.id.group_avatar;
        public static final int edt_conversation_title = R.id.edt_conversation_title;
        public static final int tv_group_member_count = R.id.tv_group_member_count;
        public static final int group_member_grid_view = R.id.group_member_grid_view;
        public static final int tv_enterprise_belong_to_name = R.id.tv_enterprise_belong_to_name;
        public static final int enterprise_belong_to_icon_tag = R.id.enterprise_belong_to_icon_tag;
        public static final int tv_enterprise_belong_to_desc = R.id.tv_enterprise_belong_to_desc;
        public static final int ll_enterprise_belong_to = R.id.ll_enterprise_belong_to;
        public static final int cool_app_stub_scene = R.id.cool_app_stub_scene;
        public static final int ll_cool_app_container = R.id.ll_cool_app_container;
        public static final int tv_scene_type_name = R.id.tv_scene_type_name;
        public static final int ll_scene_type_switch = R.id.ll_scene_type_switch;
        public static final int tv_cool_app_title = R.id.tv_cool_app_title;
        public static final int ll_cool_app_loading = R.id.ll_cool_app_loading;
        public static final int ll_cool_app_load_failed = R.id.ll_cool_app_load_failed;
        public static final int tv_cool_app_reload = R.id.tv_cool_app_reload;
        public static final int ll_cool_app_view_container = R.id.ll_cool_app_view_container;
        public static final int btn_create_group = R.id.btn_create_group;
        public static final int container = R.id.container;
        public static final int tv_avatar = R.id.tv_avatar;
        public static final int chatting_content_view_stub = R.id.chatting_content_view_stub;
        public static final int combined_card_view = R.id.combined_card_view;
    }

    /**
     * Layout ids, for LayoutInflater.inflate or an activity's setContentView.
     */
    public static final class layout {
        public static final int activity_create_group_v3 = R.layout.activity_create_group_v3;
        public static final int view_conversation_setting_name = R.layout.view_conversation_setting_name;
    }

    /**
     * Image ids, for setImageResource or a Context's getDrawable.
     */
    public static final class drawable {
        public static final int avatar_setting_take_photo_black = R.drawable.avatar_setting_take_photo_black;
        public static final int im_conversation_add_round_rect_icon = R.drawable.im_conversation_add_round_rect_icon;
        public static final int im_conversation_delete_round_rect_icon = R.drawable.im_conversation_delete_round_rect_icon;
    }

    /**
     * Color ids; pass one to ResourceUtils.getColor to get the ARGB value, which differs from the
     * id and must not be drawn as a color directly.
     */
    public static final class color {
        /**
         * ResourceUtils.getColor resolves through the application context, so it uses the app's
         * theme, not an activity's.
         */
        public static final int ui_common_orange1_color = R.color.ui_common_orange1_color;
        public static final int ui_theme_primary1_color = R.color.ui_theme_primary1_color;
    }
}
