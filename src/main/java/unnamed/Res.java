/*
 * Copies ints from R for the live screens into nested string, drawable and color classes named
 * like R's own. Several entries also appear in ResourceIds, copied from the same R fields, so the
 * two always agree.
 */
package unnamed;

/**
 * Resource ids of the live screens, under the names their code uses.
 */
public final class Res {
    private Res() {
    }

    /**
     * Text ids, turned into strings with ResourceUtils.getString.
     */
    public static final class string {
        public static final int dt_lv_replay_failed = R.string.dt_lv_replay_failed;
        public static final int dt_lv_live_setting_share_no_permission = R.string.dt_lv_live_setting_share_no_permission;
        public static final int dt_live_snapshot_disable_projection = R.string.dt_live_snapshot_disable_projection;
        public static final int dt_live_bg_play_disable_projection = R.string.dt_live_bg_play_disable_projection;
        public static final int dt_common_video_to_text = R.string.dt_common_video_to_text;
        public static final int dt_flash_minutes_live_convert_success_tip = R.string.dt_flash_minutes_live_convert_success_tip;
        public static final int dt_common_i_know = R.string.dt_common_i_know;
        public static final int dt_flash_minutes_live_convert_ing_tip = R.string.dt_flash_minutes_live_convert_ing_tip;
        public static final int dt_flash_minutes_request_fail = R.string.dt_flash_minutes_request_fail;
        public static final int dt_live_disable_sync_group_msg_tips = R.string.dt_live_disable_sync_group_msg_tips;
        public static final int dt_live_enable_sync_group_msg_tips = R.string.dt_live_enable_sync_group_msg_tips;
        public static final int unknown_error = R.string.unknown_error;
    }

    /**
     * Image ids, ready for an ImageView's setImageResource.
     */
    public static final class drawable {
        /**
         * Each value is copied when this nested class first loads.
         */
        public static final int avsdk_video_btn_pause = R.drawable.avsdk_video_btn_pause;
        public static final int avsdk_video_btn_start = R.drawable.avsdk_video_btn_start;
    }

    /**
     * A color id; ResourceUtils.getColor turns it into the actual color value.
     */
    public static final class color {
        public static final int comment_white_color_alpha_60 = R.color.comment_white_color_alpha_60;
    }
}
