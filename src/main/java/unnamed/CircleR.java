package unnamed;

/**
 * The circle video page's resources under the names VideoPagerViewHolder uses.
 */
public final class CircleR {
    private CircleR() {
    }

    public static final class layout {
        public static final int item_video_pager_layout_v2 = R.layout.item_video_pager_layout_v2;
    }

    public static final class id {
        public static final int content = R.id.content;
        public static final int view_video_bottom_widget_layout = R.id.view_video_bottom_widget_layout;
        public static final int item_video_post_action_layout = R.id.item_video_post_action_layout;
    }
}
