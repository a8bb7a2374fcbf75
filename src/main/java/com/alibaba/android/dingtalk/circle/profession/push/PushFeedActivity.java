/*
 * Shows one category's posts as a list of post ids backed by the shared CategoryCache, with tabs
 * built from the server's category list. Each shown category gets a new PushFeedPresenter, whose
 * results come back through onPushFeedCompleted, which appends to the cache and rebuilds the rows
 * from it. The category comes from the intent or, failing that, the first tab. A nonzero function
 * id extra adds a switch mirroring the server's receive flag, which SettingListener both reads and
 * updates.
 */
package com.alibaba.android.dingtalk.circle.profession.push;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.idl.model.category.ContentCategoryObject;
import com.alibaba.android.dingtalk.circle.idl.model.category.ContentCategoryResultObject;
import com.alibaba.android.dingtalk.circle.profession.idl.model.QueryNoticeReceiveSettingResponse;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.recommend.VideoRecommendActivity;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.CategoryCache;
import unnamed.CircleLogger;
import unnamed.CircleRequestHelper;
import unnamed.PushFeedNavigator;
import unnamed.R;

/**
 * The push feed: the category list on top and the chosen category's posts, paged by refresh and
 * "more"; a tapped post opens in the video pager. Opened for a push function's settings, it also shows whether that function's pushes are
 * received.
 */
public class PushFeedActivity extends Activity implements PushFeedPresenter.IPushFeedView {
    /**
     * Passed as the source of every page request this screen makes.
     */
    static final String SOURCE = "push";

    /**
     * Row texts of the list; the adapter wraps this same list, so changes to it need
     * notifyDataSetChanged to show.
     */
    final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private LinearLayout categoriesLayout;
    private Button moreButton;
    private TextView emptyView;
    private CompoundButton receiveSwitch;
    /**
     * Replaced, not reused, each time a category is shown, so click handlers read this field at
     * click time rather than keeping a reference.
     */
    PushFeedPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_push_feed);
        categoriesLayout = findViewById(R.id.ll_push_feed_categories);
        moreButton = findViewById(R.id.btn_push_feed_more);
        emptyView = findViewById(R.id.tv_push_feed_empty);
        receiveSwitch = findViewById(R.id.sw_push_feed_receive);
        ListView listView = findViewById(R.id.lv_push_feed);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);
        // The row position indexes the current category's cached posts, since rows is rebuilt from
        // that cache in the same order.
        listView.setOnItemClickListener((parent, view, position, id) -> openVideos(position));
        findViewById(R.id.btn_push_feed_refresh).setOnClickListener(v -> {
            // Refresh does nothing until a category is chosen, from the intent or from the
            // category list.
            if (presenter.category != null) {
                presenter.refresh(true);
            }
        });
        // No check is needed that presenter exists: showCategory sets it in onCreate before any
        // click can arrive.
        moreButton.setOnClickListener(v -> presenter.loadMore());

        // An id of 0, the default when the extra is absent, means no category: the screen then
        // waits for the category list and shows its first entry.
        long categoryId = getIntent().getLongExtra(PushFeedNavigator.EXTRA_CATEGORY_ID, 0);
        ContentCategoryObject category = null;
        if (categoryId != 0) {
            // Only the id is filled; the other fields of the category, such as its name, stay
            // unset.
            category = new ContentCategoryObject();
            category.categoryId = categoryId;
        }
        // Must come before queryCategories, since the listener is given the presenter as it stands
        // at that moment; presenters made later by showCategory do not reach it.
        showCategory(category);
        CircleRequestHelper.getInstance().queryCategories(new CategoryQueryListener(presenter));
        // As with the category id, 0 means absent, and the receive switch is then left as the
        // layout defines it.
        long functionId = getIntent().getLongExtra(PushFeedNavigator.EXTRA_FUNCTION_ID, 0);
        if (functionId != 0) {
            bindReceiveSetting(functionId);
        }
    }

    private void showCategory(ContentCategoryObject category) {
        // A fresh presenter with a null top model each time, so a tap on the current category's
        // tab also starts over.
        presenter = new PushFeedPresenter(category, null, SOURCE, this);
        if (category != null) {
            // A null category only builds the presenter; refresh and the first page wait until a
            // category arrives.
            presenter.refresh(true);
        }
    }

    @Override
    public void onPushFeedCompleted(List<ContentObject> items, boolean refresh, boolean hasMore) {
        // 0 is the cache key for no category, the same key openVideos reads.
        long categoryId = presenter.category == null ? 0 : presenter.category.categoryId;
        if (items != null) {
            // New pages are appended to the process-wide CategoryCache under the category id, so
            // the rows show every page loaded so far, not just this one.
            CategoryCache.getInstance().append(categoryId, items);
        }
        // Rows are rebuilt from the whole cache on refresh or when a page arrived; a load-more
        // answer with null items and refresh false leaves them as they are.
        if (refresh || items != null) {
            rows.clear();
            for (ContentObject item : CategoryCache.getInstance().get(categoryId)) {
                rows.add(describe(item));
            }
            adapter.notifyDataSetChanged();
        }
        // The more button shows only while the presenter reports more pages.
        moreButton.setVisibility(hasMore ? View.VISIBLE : View.GONE);
        // Checked after the rebuild, so the empty text shows exactly when no rows are listed.
        emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoadCategoryCompleted(ContentCategoryResultObject categoryResult) {
        // Old tabs are cleared first, so a repeated answer does not duplicate them; a null result
        // leaves no tabs.
        categoriesLayout.removeAllViews();
        if (categoryResult == null) {
            return;
        }
        for (ContentCategoryObject category : categoryResult.categories) {
            TextView tab = new TextView(this);
            tab.setText(category.name);
            tab.setPadding(24, 16, 24, 16);
            // Each tab captures its own category; a tap builds a fresh presenter and refreshes,
            // even for the category already shown.
            tab.setOnClickListener(v -> showCategory(category));
            categoriesLayout.addView(tab);
        }
        // Falls back to the first category only when none came with the intent, so an intent
        // category is kept.
        if (presenter.category == null && !categoryResult.categories.isEmpty()) {
            showCategory(categoryResult.categories.get(0));
        }
    }

    /** Opens the video pager on the tapped post, with the category's posts loaded so far. */
    private void openVideos(int position) {
        // A snapshot of the cache at tap time, in the same order as the rows, handed to the pager
        // as an ArrayList.
        ArrayList<ContentObject> items = new ArrayList<>(CategoryCache.getInstance().get(
                presenter.category == null ? 0 : presenter.category.categoryId));
        // Ignores a position beyond the cached posts, e.g. position 5 with 3 cached posts opens
        // nothing.
        if (position < items.size()) {
            startActivity(VideoRecommendActivity.intent(this, items, items.get(position).postId, 0));
        }
    }

    /**
     * A row shows only the post id, e.g. a post with id 1234 shows as 1234.
     */
    static String describe(ContentObject item) {
        return String.valueOf(item.postId);
    }

    private void bindReceiveSetting(long functionId) {
        // The switch becomes visible at once, before the server's value arrives.
        receiveSwitch.setVisibility(View.VISIBLE);
        // The same listener object answers this query and, through the switch, every later update.
        CircleRequestHelper.getInstance().queryNoticeReceiveSetting(functionId, new SettingListener(this, functionId));
    }

    /** Shows the receive setting the server holds and sends the user's changes to it. */
    static final class SettingListener implements ApiEventListener<Object> {
        /**
         * A strong reference, so the activity is kept until the request answers.
         */
        private final PushFeedActivity activity;
        private final long functionId;

        SettingListener(PushFeedActivity activity, long functionId) {
            this.activity = activity;
            this.functionId = functionId;
        }

        @Override
        public void onDataReceived(Object data) {
            CompoundButton button = activity.receiveSwitch;
            // The change listener is removed before setChecked, so showing the server's value does
            // not send it straight back as an update.
            button.setOnCheckedChangeListener(null);
            // Only a query answer moves the switch; any other data, such as an update's answer,
            // leaves the state the user set.
            if (data instanceof QueryNoticeReceiveSettingResponse) {
                button.setChecked(((QueryNoticeReceiveSettingResponse) data).receive);
            }
            // Put back after every answer, so each user toggle sends one update with this listener
            // as its callback, and that answer puts the listener back again.
            button.setOnCheckedChangeListener((v, checked) -> CircleRequestHelper.getInstance()
                    .updateNoticeReceiveSetting(functionId, checked, this));
        }

        @Override
        public void onException(String code, String reason) {
            // Errors are only logged; the switch keeps whatever state and listener it had.
            CircleLogger.log("push feed setting error ", code, ", ", reason);
        }

        @Override
        public void onProgress(Object data, int progress) {
        }
    }
}
