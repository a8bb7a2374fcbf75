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
    }

    public static final class id {
        public static final int session_category_manage = R.id.session_category_manage;
        public static final int session_empty = R.id.session_empty;
        public static final int session_list = R.id.session_list;
        public static final int session_item_title = R.id.session_item_title;
        public static final int session_item_content = R.id.session_item_content;
        public static final int session_item_unread = R.id.session_item_unread;
        public static final int home_container = R.id.home_container;
    }

    public static final class layout {
        public static final int session_fragment = R.layout.session_fragment;
        public static final int session_item = R.layout.session_item;
        public static final int home_activity = R.layout.home_activity;
    }
}
