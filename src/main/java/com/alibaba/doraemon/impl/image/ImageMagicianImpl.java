/*
 * Loads images into a bitmap memory cache and a disk cache, both keyed by the caller's path
 * string, and delivers them to views and request listeners. load checks memory on the calling
 * thread. On a miss, one of two worker threads reads the disk copy or the source, decodes it with
 * optional downsampling, caches it and posts the result to the main thread. Cancelling only
 * suppresses that posted delivery. The fill and clone methods write cache entries directly, so
 * later loads find them without reading the source.
 */
package com.alibaba.doraemon.impl.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.dingtalk.magicmedia.image.data.ImageProperty.CacheType;
import com.alibaba.dingtalk.magicmedia.image.request.RequestEventListener;
import com.alibaba.doraemon.image.DDImageMagician;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import unnamed.ImageLoadOptions;
import unnamed.ImageSizeStrategy;

/**
 * The image loader: it reads images from files, content URIs and http(s) URLs on worker threads,
 * keeps them in a memory cache and a disk cache keyed by path, and sets them on views.
 */
public class ImageMagicianImpl implements DDImageMagician {

    private final Context mContext;
    private final File mDiskDir;
    /**
     * Bounded by bitmap bytes, not entries. A 1000x1000 ARGB_8888 bitmap uses 4,000,000 of the
     * 16,777,216 bytes, so about four such images fit before the least recently used one is
     * dropped.
     */
    private final LruCache<String, Bitmap> mMemory = new LruCache<String, Bitmap>(16 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    /**
     * Two threads run the background loads; further requests wait in the pool's queue.
     */
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(2);
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final List<RequestEventListener> mListeners = new CopyOnWriteArrayList<>();
    /**
     * Paths whose next pending delivery is to be dropped. A mark is set from any thread and
     * cleared by a new load of the path or by the delivery it suppresses.
     */
    private final Set<String> mCanceled = ConcurrentHashMap.newKeySet();
    private volatile ImageSizeStrategy mSizeStrategy;

    public ImageMagicianImpl(Context context) {
        mContext = context.getApplicationContext();
        mDiskDir = new File(mContext.getCacheDir(), "magic_image");
    }

    private File diskFile(String key) {
        // The file name comes from the key's hash and length: "abc" hashes to 96354 and maps to
        // 17862_3. Keys with the same hash and length share one file.
        return new File(mDiskDir, Integer.toHexString(key.hashCode()) + "_" + key.length());
    }

    @Override
    public boolean hasImageCache(String key) {
        return mMemory.get(key) != null || diskFile(key).isFile();
    }

    @Override
    public void fillImage2Cache(String key, String imagePath) {
        fillImage2Cache(key, imagePath, CacheType.ALL);
    }

    @Override
    public DDImageMagician fillImage2Cache(String path, String imagePath, CacheType cacheType) {
        // Reads the whole source into memory first; if it cannot be read, the caches are left as
        // they were.
        try {
            return fillImage2Cache(path, read(imagePath), cacheType);
        } catch (IOException e) {
            return this;
        }
    }

    @Override
    public DDImageMagician fillImage2Cache(String path, byte[] data, CacheType cacheType) {
        return fillImage2Cache(path, null, data, null, cacheType);
    }

    @Override
    public DDImageMagician fillImage2Cache(String path, Bitmap bitmap, CacheType cacheType) {
        return fillImage2Cache(path, bitmap, null, null, cacheType);
    }

    @Override
    public DDImageMagician fillImage2Cache(String path, Bitmap bitmap, byte[] data, String extra, CacheType cacheType) {
        // DISK skips decoding and the memory cache, MEMORY skips the disk, and any other type
        // writes both. Data that fails to decode is still written to disk.
        if (bitmap == null && data != null && cacheType != CacheType.DISK) {
            bitmap = decode(path, data);
        }
        if (bitmap != null && cacheType != CacheType.DISK) {
            mMemory.put(path, bitmap);
        }
        if (cacheType != CacheType.MEMORY) {
            // When only a bitmap is given, the disk copy is its PNG encoding rather than the
            // original bytes.
            if (data == null && bitmap != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                data = out.toByteArray();
            }
            if (data != null) {
                write(diskFile(path), data);
            }
        }
        return this;
    }

    @Override
    public DDImageMagician fillImage2Cache(String[] paths, Bitmap bitmap, byte[] data, String extra, CacheType cacheType) {
        // Each path gets its own call, so raw data without a bitmap is decoded once per path into
        // separate bitmaps.
        for (String path : paths) {
            fillImage2Cache(path, bitmap, data, extra, cacheType);
        }
        return this;
    }

    @Override
    public DDImageMagician cloneImage2Cache(String refKeyPath, String targetPath) {
        // The target key shares the same Bitmap object, yet the cache counts its bytes once per
        // key.
        Bitmap bitmap = mMemory.get(refKeyPath);
        if (bitmap != null) {
            mMemory.put(targetPath, bitmap);
        }
        File ref = diskFile(refKeyPath);
        if (ref.isFile()) {
            try {
                write(diskFile(targetPath), read(ref.getPath()));
            } catch (IOException ignore) {
                // the disk entry went away meanwhile
            }
        }
        return this;
    }

    @Override
    public DDImageMagician setImageDrawable(ImageView imageView, String imagePath) {
        return setImageDrawable(imageView, imagePath, null);
    }

    @Override
    public DDImageMagician setImageDrawable(ImageView imageView, String imagePath, ImageLoadOptions options) {
        // The placeholder is shown at once and stays if loading fails, since failures never reach
        // the view.
        if (options != null && options.placeholderResId != 0) {
            imageView.setImageResource(options.placeholderResId);
        }
        // On a memory hit the bitmap is set before this returns, on the calling thread; otherwise
        // it arrives later on the main thread.
        load(imagePath, null, imageView::setImageBitmap);
        return this;
    }

    @Override
    public DDImageMagician setImageDrawable(ImageView imageView, int resId) {
        imageView.setImageResource(resId);
        return this;
    }

    @Override
    public DDImageMagician setImageDrawable(ImageView imageView, int resId, ImageLoadOptions options) {
        return setImageDrawable(imageView, resId);
    }

    @Override
    public DDImageMagician setImageBackground(View view, String imagePath) {
        return setImageBackground(view, imagePath, null);
    }

    @Override
    public DDImageMagician setImageBackground(View view, String imagePath, ImageLoadOptions options) {
        if (options != null && options.placeholderResId != 0) {
            view.setBackgroundResource(options.placeholderResId);
        }
        load(imagePath, null, bitmap -> view.setBackground(new BitmapDrawable(view.getResources(), bitmap)));
        return this;
    }

    @Override
    public DDImageMagician setImageBackground(View view, int resId) {
        view.setBackgroundResource(resId);
        return this;
    }

    @Override
    public DDImageMagician setImageBackground(View view, int resId, ImageLoadOptions options) {
        return setImageBackground(view, resId);
    }

    @Override
    public DDImageMagician downloadImage(String imagePath, RequestEventListener listener) {
        return downloadImage(imagePath, null, listener);
    }

    @Override
    public DDImageMagician downloadImage(String imagePath, ImageLoadOptions options) {
        return downloadImage(imagePath, options, null);
    }

    @Override
    public DDImageMagician downloadImage(String imagePath, ImageLoadOptions options, RequestEventListener listener) {
        // No target is given, so only listeners hear the result, while the bitmap still lands in
        // the caches.
        load(imagePath, listener, null);
        return this;
    }

    @Override
    public DDImageMagician cancelDownloadImage(String imagePath) {
        // The mark drops just one pending delivery of this path. The load itself still runs and
        // caches its result, and a memory hit is delivered regardless.
        mCanceled.add(imagePath);
        return this;
    }

    @Override
    public DDImageMagician registerEventListener(RequestEventListener listener) {
        mListeners.add(listener);
        return this;
    }

    @Override
    public DDImageMagician unregisterEventListener(RequestEventListener listener) {
        mListeners.remove(listener);
        return this;
    }

    @Override
    public DDImageMagician setImageSizeStrategy(ImageSizeStrategy strategy) {
        mSizeStrategy = strategy;
        return this;
    }

    /** Loads path (from the caches first) and hands the bitmap to target on the main thread. */
    private void load(String path, RequestEventListener listener, Consumer<Bitmap> target) {
        // Clears any earlier cancel so this request is delivered; a memory hit then never touches
        // the worker threads.
        mCanceled.remove(path);
        Bitmap cached = mMemory.get(path);
        if (cached != null) {
            deliver(path, cached, null, listener, target);
            return;
        }
        mExecutor.execute(() -> {
            Bitmap bitmap = null;
            String error = null;
            try {
                File disk = diskFile(path);
                boolean remote = path.startsWith("http://") || path.startsWith("https://");
                // An existing disk copy wins over the source for any path, including local files
                // filled in earlier.
                byte[] data = disk.isFile() ? read(disk.getPath()) : read(path);
                bitmap = decode(path, data);
                if (bitmap == null) {
                    error = "not an image";
                } else {
                    mMemory.put(path, bitmap);
                    // Only remote sources are copied to disk here, and only when no copy exists
                    // yet; local files and content URIs can be reread.
                    if (remote && !disk.isFile()) {
                        write(disk, data);
                    }
                }
            } catch (IOException e) {
                error = String.valueOf(e);
            }
            Bitmap result = bitmap;
            String reason = error;
            mMain.post(() -> {
                // remove both tests and clears the mark, so one cancel suppresses exactly one
                // delivery.
                if (!mCanceled.remove(path)) {
                    deliver(path, result, reason, listener, target);
                }
            });
        });
    }

    private void deliver(String path, Bitmap bitmap, String error, RequestEventListener listener,
                         Consumer<Bitmap> target) {
        // The target only sees successes. The per-call listener hears first, then every registered
        // one.
        if (bitmap != null && target != null) {
            target.accept(bitmap);
        }
        if (listener != null) {
            notify(listener, path, bitmap, error);
        }
        for (RequestEventListener registered : mListeners) {
            notify(registered, path, bitmap, error);
        }
    }

    private static void notify(RequestEventListener listener, String path, Bitmap bitmap, String error) {
        if (bitmap != null) {
            listener.onRequestFinished(path, bitmap);
        } else {
            listener.onRequestFailed(path, error);
        }
    }

    private Bitmap decode(String path, byte[] data) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        ImageSizeStrategy strategy = mSizeStrategy;
        // Without a strategy, or with a max of zero or less, the image decodes at full size.
        int max = strategy == null ? 0 : strategy.getMaxSize(path);
        if (max > 0) {
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, opts);
            opts.inJustDecodeBounds = false;
            int side = Math.max(opts.outWidth, opts.outHeight);
            int sample = 1;
            // Doubles the sample while the halved side stays at or above max. With side 4000 and
            // max 500, the sample goes 2, 4, then 8, and stops because 4000/16 = 250 < 500, giving
            // a 500-pixel long side. Unreadable bounds leave the sample at 1.
            while (side / (sample * 2) >= max) {
                sample *= 2;
            }
            opts.inSampleSize = sample;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
    }

    private byte[] read(String path) throws IOException {
        InputStream in;
        if (path.startsWith("http://") || path.startsWith("https://")) {
            in = new URL(path).openStream();
        } else if (path.startsWith("content://")) {
            in = mContext.getContentResolver().openInputStream(Uri.parse(path));
        } else {
            in = new FileInputStream(path);
        }
        // The content resolver can return null for a URI; that is turned into an IOException like
        // the other open failures.
        if (in == null) {
            throw new IOException("cannot open " + path);
        }
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop; the whole image is
            // held in memory.
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private void write(File file, byte[] data) {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException ignore) {
            // the disk cache is best effort; the memory cache still holds the image
        }
    }
}
