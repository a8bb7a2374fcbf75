/*
 * Finds the title bar's views under a root view and wires them up: clicks on back, avatar and
 * anchor name go to the ICallback, and bind fills in the title, the name and the avatar's text.
 */
package com.alibaba.android.avbase.plugin.title;

import android.view.View;
import android.widget.TextView;

import unnamed.R;

/**
 * Title bar of a live screen: back, the anchor's avatar and name, and the live's title.
 */
public final class TitleWidget {
    private final TextView avatar;
    private final TextView anchorName;
    private final TextView title;

    public interface ICallback {
        void onBackClick();

        void onAvatarClick();

        void onAnchorNameClick();
    }

    public TitleWidget(View root, ICallback callback) {
        avatar = root.findViewById(R.id.live_title_avatar);
        anchorName = root.findViewById(R.id.live_title_anchor_name);
        title = root.findViewById(R.id.live_title_text);
        root.findViewById(R.id.live_title_back).setOnClickListener(v -> callback.onBackClick());
        avatar.setOnClickListener(v -> callback.onAvatarClick());
        anchorName.setOnClickListener(v -> callback.onAnchorNameClick());
    }

    public void bind(String liveTitle, String anchorNick) {
        title.setText(liveTitle);
        anchorName.setText(anchorNick);
        // The avatar is a text view that shows the nick's first char; a null or empty nick leaves
        // it blank instead of reaching substring and throwing.
        avatar.setText(anchorNick == null || anchorNick.isEmpty() ? "" : anchorNick.substring(0, 1));
    }
}
