package unnamed;

/**
 * Resource ids the IM pages use, as constant copies of R.
 */
public final class ResourceIds {
    private ResourceIds() {
    }

    public static final class string {
        public static final int unknown_error = R.string.unknown_error;
        public static final int and_create_con_error = R.string.and_create_con_error;
        public static final int and_ding_conversation_not_exist = R.string.and_ding_conversation_not_exist;
        public static final int create_con_error = R.string.create_con_error;
        public static final int dt_realm_msg_transfer_dialog_tips = R.string.dt_realm_msg_transfer_dialog_tips;
        public static final int dt_file_descrpt_dialog_tips = R.string.dt_file_descrpt_dialog_tips;
        public static final int dt_realm_favorite_trasnfer_tips = R.string.dt_realm_favorite_trasnfer_tips;
        public static final int dt_common_i_know = R.string.dt_common_i_know;
        public static final int dt_file_realm_transfer_warning_tips = R.string.dt_file_realm_transfer_warning_tips;
        public static final int dt_common_confirm = R.string.dt_common_confirm;
        public static final int cancel = R.string.cancel;
        public static final int dt_im_apply_join_group = R.string.dt_im_apply_join_group;
        public static final int dt_im_apply = R.string.dt_im_apply;
        public static final int session_empty = R.string.session_empty;
        public static final int session_mark_read = R.string.session_mark_read;
        public static final int session_remove = R.string.session_remove;
        public static final int session_remove_confirm = R.string.session_remove_confirm;
        public static final int session_unsupported = R.string.session_unsupported;
        public static final int session_download = R.string.session_download;
        public static final int session_category_manage = R.string.session_category_manage;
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

    public static final class id {
        public static final int session_category_manage = R.id.session_category_manage;
        public static final int session_empty = R.id.session_empty;
        public static final int session_list = R.id.session_list;
        public static final int session_item_title = R.id.session_item_title;
        public static final int session_item_content = R.id.session_item_content;
        public static final int session_item_unread = R.id.session_item_unread;
        public static final int home_container = R.id.home_container;
        public static final int chatting_content_view_stub = R.id.chatting_content_view_stub;
        public static final int combined_card_view = R.id.combined_card_view;
    }

    public static final class layout {
        public static final int session_fragment = R.layout.session_fragment;
        public static final int session_item = R.layout.session_item;
        public static final int home_activity = R.layout.home_activity;
    }
}
