/*
 * Defines the IDataBridge contract a preview screen reads its posts and group-subscription details
 * from, plus ListBridge for a plain list with no subscription. The manager has only a private
 * constructor and no instances; it just groups these types.
 */
package com.alibaba.android.dingtalk.circle.profession.data;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.laiwang.photokit.swipe.SwipeObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityStateChecker;
import unnamed.AppHolder;
import unnamed.PostPreviewConstants;

/**
 * Hands a list of posts from the screen that shows them to the full-screen preview.
 */
public final class PostsPreviewDataBridgeManager {

    /** The posts to preview and where they came from. */
    public interface IDataBridge {
        List<ContentObject> getContentObjects();

        boolean isFromGroupSubscribe();

        String getGroupSubscribeCid();

        boolean hasGroupSubscribed();

        long getGroupSubscribeUid();

        /**
         * Gives the width, height and center point the preview's swipe transition uses for the
         * post at that index.
         */
        SwipeObject getSwipeObject(ContentObject content, int index);
    }

    /** A bridge over a plain list of posts, with no group subscription; pages close into the screen's middle. */
    public static final class ListBridge implements IDataBridge {
        private final List<ContentObject> contents;

        public ListBridge(List<ContentObject> contents) {
            // A null list becomes an empty one so getContentObjects never returns null; a present
            // list is kept, not copied, so later changes to it show through the bridge.
            this.contents = contents == null ? new ArrayList<>() : contents;
        }

        @Override
        public List<ContentObject> getContentObjects() {
            return contents;
        }

        @Override
        public boolean isFromGroupSubscribe() {
            return false;
        }

        @Override
        public String getGroupSubscribeCid() {
            return null;
        }

        @Override
        public boolean hasGroupSubscribed() {
            return false;
        }

        @Override
        public long getGroupSubscribeUid() {
            // -1 stands for no user here, as this bridge never has a subscription.
            return -1;
        }

        @Override
        public SwipeObject getSwipeObject(ContentObject content, int index) {
            // Every post gets the same box whatever its content or index: a square of
            // PostPreviewConstants.contentSize centered at half the screen size, e.g. center (540,
            // 960) on a 1080 by 1920 screen.
            SwipeObject swipe = new SwipeObject();
            swipe.width = PostPreviewConstants.contentSize;
            swipe.height = PostPreviewConstants.contentSize;
            swipe.centerX = ActivityStateChecker.getScreenWidth(AppHolder.context) / 2f;
            swipe.centerY = ActivityStateChecker.getScreenHeight(AppHolder.context) / 2f;
            return swipe;
        }
    }

    private PostsPreviewDataBridgeManager() {
    }
}
