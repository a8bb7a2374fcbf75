/*
 * Each call replaces the view's content description with the url and its image with the chat
 * placeholder.
 */
package unnamed;

import android.widget.ImageView;

/** Shows an image by url; images are not fetched here, so the view keeps the placeholder. */
public final class ImageLoader {
    private ImageLoader() {
    }

    public static void load(String url, ImageView view) {
        view.setContentDescription(url);
        view.setImageResource(R.drawable.chat_image_placeholder);
    }
}
