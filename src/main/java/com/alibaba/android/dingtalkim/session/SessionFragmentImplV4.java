/*
 * Shows the home conversation list. The presenter is started in onStart and stopped in onStop, and
 * it pushes each loaded list into showConversations. showConversations holds a list back while
 * scrolling is recent and otherwise copies it into the list the adapter reads. The scroll listener
 * stamps the shared scroll time, and the layout listener calls updateEmptyView after each layout
 * pass. A long press builds a menu from ChatMenuAction entries, and removal always passes through
 * a second confirmation dialog.
 */
package com.alibaba.android.dingtalkim.session;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.wukong.im.Conversation;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChatMenuAction;
import unnamed.R;

/**
 * The conversation list of the home screen: one row per conversation (title, latest message,
 * unread count). A tap opens the conversation, a long press shows its menu.
 */
public class SessionFragmentImplV4 extends Fragment {
    /**
     * Checked by SessionGlobalLayoutListener on every layout pass; while true, the empty view is
     * not updated and globalLayoutListeners do not run.
     */
    boolean globalLayoutSuppressed;
    /**
     * Run after updateEmptyView on each layout pass, in list order; null entries are skipped.
     */
    final List<ViewTreeObserver.OnGlobalLayoutListener> globalLayoutListeners = new ArrayList<>();
    /**
     * Created in onCreate, so it exists before onStart calls start.
     * UnreadConversationIntentRewriter reads its config through this field.
     */
    SessionPresenterV4 presenter;
    Context appContext;
    /** The focus-mode category shown, or null for all conversations. */
    String focusModeCategory;

    /**
     * The adapter's backing list. Inside this class only showConversations changes it, and the
     * long-press handler indexes it by list position.
     */
    private final List<DingtalkConversation> conversations = new ArrayList<>();
    private final SessionAdapter adapter = new SessionAdapter(this);
    private ListView listView;
    private TextView emptyView;
    /** When the list last scrolled, and how long it must be still before a refresh shows. */
    static long lastScrollTime;
    /**
     * With 300 ms, a list that arrives 120 ms after the last scroll waits another 180 ms.
     */
    static final long SCROLL_IDLE_MS = 300;
    /**
     * The one delayed refresh queued on the list view; each new call cancels it, so only the
     * newest list is applied once scrolling stops.
     */
    private Runnable pendingRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getActivity().getApplicationContext();
        presenter = new SessionPresenterV4(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.session_fragment, container, false);
        listView = root.findViewById(R.id.session_list);
        emptyView = root.findViewById(R.id.session_empty);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ConversationItemClickListener(this));
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            showMenu(conversations.get(position));
            return true;
        });
        listView.setOnScrollListener(new SessionScrollListener(this));
        root.findViewById(R.id.session_category_manage).setOnClickListener(new FocusCategoryManageClickListener(this));
        // Every layout pass of this root reruns the empty-view step, so the empty text follows the
        // adapter once the list lays out again.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new SessionGlobalLayoutListener(this));
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers for change events and loads at once, so the list refreshes each time the
        // fragment starts.
        presenter.start();
    }

    @Override
    public void onStop() {
        // Unregisters before super.onStop, so no change event starts a load while stopped; a load
        // already running can still call showConversations.
        presenter.stop();
        super.onStop();
    }

    void showConversations(List<DingtalkConversation> list) {
        // Example: last scroll at 1000 ms and now 1100 ms gives wait = 1000 + 300 - 1100 = 200, so
        // the list is posted 200 ms later; at 1400 ms wait is -100 and the list is applied at
        // once.
        long wait = lastScrollTime + SCROLL_IDLE_MS - SystemClock.uptimeMillis();
        // Drops any older list still waiting, so a stale list can never overwrite a newer one.
        listView.removeCallbacks(pendingRefresh);
        // An empty current list is filled at once even while scrolling.
        if (wait > 0 && !conversations.isEmpty()) {
            // The list is scrolling: the refresh waits until it has been still for a while.
            pendingRefresh = () -> showConversations(list);
            // The retry reads lastScrollTime again, so further scrolling meanwhile pushes it back
            // once more.
            listView.postDelayed(pendingRefresh, wait);
            return;
        }
        // The given list is copied, so later changes to it do not reach the adapter.
        conversations.clear();
        conversations.addAll(list);
        // This makes the list lay out again, and that layout pass updates the empty view through
        // SessionGlobalLayoutListener.
        adapter.notifyDataSetChanged();
    }

    /** The layout step: the empty text shows only while the list is empty. */
    static void updateEmptyView(SessionFragmentImplV4 fragment) {
        fragment.emptyView.setVisibility(fragment.conversations.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The scroll hook's step: keeps the time of the last scroll. */
    static void recordScrollTime() {
        lastScrollTime = SystemClock.uptimeMillis();
    }

    /** Last touch on a chat intent: the unread count the chat page anchors at. */
    static void putUnreadCount(Conversation conversation, Intent intent) {
        intent.putExtra("unread_count", conversation.unreadMessageCount());
    }

    void showMenu(DingtalkConversation item) {
        Conversation conversation = item.mConversation;
        List<ChatMenuAction> actions = new ArrayList<>();
        // Mark read is offered only while something is unread, and remove is always offered, so
        // the menu has one or two entries.
        if (conversation.unreadMessageCount() > 0) {
            actions.add(new MarkReadAction(getString(R.string.session_mark_read), conversation));
        }
        actions.add(new RemoveAction(getString(R.string.session_remove), this, conversation));
        // titles[i] is the title of actions.get(i), so a tapped index picks the matching entry
        // from the same list handed to ChatMenuItemClickListener.
        String[] titles = new String[actions.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = actions.get(i).title;
        }
        new AlertDialog.Builder(getActivity()).setTitle(item.getTitle())
                .setItems(titles, new ChatMenuItemClickListener(this, actions))
                .setNegativeButton(R.string.cancel, new NoOpClickListener(this)).show();
    }

    /**
     * RemoveAction only opens this dialog; the removal itself belongs to
     * RemoveConversationClickListener on the positive button.
     */
    void confirmRemove(Conversation conversation) {
        new AlertDialog.Builder(getActivity()).setMessage(R.string.session_remove_confirm)
                .setPositiveButton(R.string.session_remove, new RemoveConversationClickListener(this, conversation))
                .setNegativeButton(R.string.cancel, new NoOpClickListener(this)).show();
    }

    /** A conversation of a kind this version cannot open: offers the newer app. */
    void showDownloadDialog() {
        new AlertDialog.Builder(getActivity()).setMessage(R.string.session_unsupported)
                .setPositiveButton(R.string.session_download, new DownloadAppClickListener(this))
                .setNegativeButton(R.string.cancel, new NoOpClickListener(this)).show();
    }

    /**
     * Ignores the activity it is given and resets the unread count on the conversation captured
     * when the menu was built.
     */
    static final class MarkReadAction extends ChatMenuAction {
        private final Conversation conversation;

        MarkReadAction(String title, Conversation conversation) {
            super(title);
            this.conversation = conversation;
        }

        @Override
        public void perform(Activity activity) {
            conversation.resetUnreadCount();
        }
    }

    /**
     * Removes nothing itself; it only hands off to confirmRemove.
     */
    static final class RemoveAction extends ChatMenuAction {
        private final SessionFragmentImplV4 fragment;
        private final Conversation conversation;

        RemoveAction(String title, SessionFragmentImplV4 fragment, Conversation conversation) {
            super(title);
            this.fragment = fragment;
            this.conversation = conversation;
        }

        @Override
        public void perform(Activity activity) {
            fragment.confirmRemove(conversation);
        }
    }

    /**
     * Reads the fragment's list on every call, so a swap followed by notifyDataSetChanged is all
     * it needs.
     */
    static final class SessionAdapter extends BaseAdapter {
        private final SessionFragmentImplV4 fragment;

        SessionAdapter(SessionFragmentImplV4 fragment) {
            this.fragment = fragment;
        }

        @Override
        public int getCount() {
            return fragment.conversations.size();
        }

        @Override
        public DingtalkConversation getItem(int position) {
            return fragment.conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they do not stay with a conversation across refreshes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as they are, but every field below is set again, so no
            // stale text or badge remains.
            View row = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.session_item, parent, false);
            DingtalkConversation item = getItem(position);
            int unread = item.mConversation.unreadMessageCount();
            ((TextView) row.findViewById(R.id.session_item_title)).setText(item.getTitle());
            ((TextView) row.findViewById(R.id.session_item_content)).setText(item.getLatestText());
            TextView badge = row.findViewById(R.id.session_item_unread);
            badge.setText(String.valueOf(unread));
            // The count is always written but shown only when positive: 3 unread shows "3", while
            // 0 hides the badge.
            badge.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            return row;
        }
    }
}
