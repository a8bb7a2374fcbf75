package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.alibaba.doraemon.image.ImageMagician;

/**
 * The app's memory image cache: decoded images by key, the least recently used dropped first.
 */
public final class ImageCache implements ImageMagician {
    private static final ImageCache INSTANCE = new ImageCache();

    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public static ImageCache getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean hasImageCache(String key) {
        return key != null && cache.get(key) != null;
    }

    @Override
    public void fillImage2Cache(String key, String imagePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        if (key != null && bitmap != null) {
            cache.put(key, bitmap);
        }
    }
}
