/*
 * Actions variant used when the vertical-layout flag is set; it supplies the layout resource that
 * the base class inflates and implements every abstract hook as an empty method, so binding,
 * touch, click, show, hide and release calls do nothing beyond the base class logic.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.recommend.IPagerFeedContext;
import com.alibaba.android.dingtalk.circle.profession.recommend.holder.PostContentPagerViewHolder;

public final class VerticalVideoPagerActions extends AbstractVideoPagerActions {
    /**
     * Read by the base class's static inflatePagerLayout; this layout must hold the views the base
     * constructor looks up by id.
     */
    public static final int layoutId = R.layout.vertical_action_video_pager_layout;

    public VerticalVideoPagerActions(IPagerFeedContext feedContext, PostContentPagerViewHolder holder) {
        super(feedContext, holder);
    }

    @Override
    public final void onIndexChanged(int index) {
    }

    @Override
    public final void onTouchEvent(MotionEvent event) {

    }

    @Override
    public final void setActionClickListener(View.OnClickListener listener) {

    }

    @Override
    public final void bindContent(ContentObject content) {

    }

    @Override
    public final void onShow() {

    }


    @Override
    public final void onHide() {

    }


    @Override
    public final void onRelease() {

    }
}
