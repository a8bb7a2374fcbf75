/*
 * Exercises Compressor's background queue, its in-memory cache, content-URI input, cancellation
 * and its synchronous helpers on real JPEGs encoded and decoded in Robolectric's native graphics
 * mode. Progress is observed only through CompressEvent. setUp registers a listener that collects
 * every event, and await polls that list while idling the main looper until an event of the wanted
 * type for the wanted originPath appears. Output sizes are checked by decoding image bounds alone,
 * not pixels.
 */
package com.alibaba.laiwang.photokit.compress;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.CompressEvent;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompressorTest {
    /**
     * Copy-on-write because events may be added from the compression thread while await iterates
     * the list on the test thread.
     */
    private final List<CompressEvent> events = new CopyOnWriteArrayList<>();
    /**
     * Kept in a field so unregister receives the very instance that register was given.
     */
    private final CompressEvent.Listener listener = events::add;

    @Before
    public void setUp() {
        CompressEvent.register(listener);
    }

    @After
    public void tearDown() {
        // Without this the listener would keep collecting events after its test has ended.
        CompressEvent.unregister(listener);
    }

    /** A noisy 800x800 JPEG, well over the size that needs compressing. */
    static File image(String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        int[] pixels = new int[800 * 800];
        // The fixed seed 7 gives the same pixels on every call, so every file image() writes has
        // the same bytes; only its name differs.
        Random random = new Random(7);
        for (int i = 0; i < pixels.length; i++) {
            // The alpha byte is forced opaque; nextInt(0xFFFFFF) gives a random 24-bit colour up
            // to 0xFFFFFE.
            pixels[i] = 0xFF000000 | random.nextInt(0xFFFFFF);
        }
        bitmap.setPixels(pixels, 0, 800, 0, 0, 800, 800);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 on random noise keeps the source large, so a 0.8-quality re-encode comes
            // out smaller, as the tests assert.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    private CompressEvent await(String path, CompressEventType type) throws InterruptedException {
        // At most 1000 passes with a 20 ms sleep each, roughly 20 s; each pass first idles the
        // main looper so events posted there are delivered.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (CompressEvent event : events) {
                // Earlier events for the same path still match, which is why the tests clear
                // events before asking for the same path again.
                if (event.type == type && path.equals(event.request.originPath)) {
                    return event;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError(type + " of " + path + " never came: " + events);
    }

    private static BitmapFactory.Options bounds(String path) throws IOException {
        byte[] data = Files.readAllBytes(new File(path).toPath());
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Only outWidth and outHeight are filled in; no bitmap is allocated.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        return opts;
    }

    @Test
    public void compressesInTheBackgroundThenAnswersFromTheCache() throws Exception {
        File source = image("queue.jpg");
        Compressor.getInstance().compress(source.getPath(), 0.8f);
        await(source.getPath(), CompressEventType.START);
        CompressEvent done = await(source.getPath(), CompressEventType.COMPLETED);
        File output = new File(done.request.outputPath);
        assertTrue(output.isFile());
        assertTrue(output.length() < source.length());
        // An 800-pixel-wide source keeps its width here; the size drops through quality alone.
        assertEquals(800, bounds(output.getPath()).outWidth);
        assertTrue(Compressor.getCache().containsKey(source.getPath()));

        events.clear();
        Compressor.getInstance().compress(source.getPath(), 0.8f);
        assertEquals(done.request.outputPath, await(source.getPath(), CompressEventType.COMPLETED).request.outputPath);
        // A single event, the COMPLETED with the same output path and no START, shows that the
        // second request was answered from the cache without new work.
        assertEquals(1, events.size());

        // with the cache emptied, the file written before is found by its path and reused
        Compressor.stop(true);
        // stop(true) empties the in-memory cache, so the next request can find the earlier output
        // only on disk.
        assertTrue(Compressor.getCache().isEmpty());
        events.clear();
        Compressor.getInstance().compress(source.getPath(), 0.8f);
        assertEquals(done.request.outputPath, await(source.getPath(), CompressEventType.COMPLETED).request.outputPath);
        assertEquals(1, events.size());
    }

    /** The device's media provider: one image, its size and name (its bytes are registered below). */
    public static class Gallery extends ContentProvider {
        static File image;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Answers whichever column comes first in the projection with one row: the file length
            // for OpenableColumns.SIZE, the file name for any other column.
            cursor.addRow(new Object[]{OpenableColumns.SIZE.equals(projection[0]) ? image.length() : image.getName()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void compressesAContentUriImageAndFailsAMissingFile() throws Exception {
        Gallery.image = image("picked.jpg");
        // Registers the provider under the authority "media", the one in the URI below.
        Robolectric.setupContentProvider(Gallery.class, "media");
        String uri = "content://media/external/images/media/7";
        // The supplier opens a new stream each time it is called, so the URI's bytes can be read
        // more than once; FileNotFoundException is wrapped because the supplier cannot throw
        // checked exceptions.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(Uri.parse(uri),
                () -> {
                    try {
                        return new FileInputStream(Gallery.image);
                    } catch (FileNotFoundException e) {
                        throw new IllegalStateException(e);
                    }
                });
        Compressor.getInstance().compress(uri, 0.8f);
        // For a content URI the request's originPath is the URI string itself, since await matches
        // on it.
        File output = new File(await(uri, CompressEventType.COMPLETED).request.outputPath);
        assertTrue(output.length() < Gallery.image.length());
        assertEquals(800, bounds(output.getPath()).outWidth);

        // A path in the files directory that is never written, so reading it fails.
        String missing = new File(Gallery.image.getParent(), "deleted.jpg").getPath();
        Compressor.getInstance().compress(missing, 0.8f);
        await(missing, CompressEventType.FAIL);
        assertFalse(events.stream().anyMatch(event -> event.type == CompressEventType.COMPLETED
                && missing.equals(event.request.originPath)));
    }

    @Test
    public void cancelTakesAWaitingRequestOffTheQueue() throws Exception {
        File first = image("first.jpg");
        File second = image("second.jpg");
        CountDownLatch busy = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        // Blocks the thread that delivers the first image's COMPLETED for up to 10 s, so the
        // worker cannot pick up the next request while it waits.
        CompressEvent.Listener blocker = event -> {
            if (event.type == CompressEventType.COMPLETED && first.getPath().equals(event.request.originPath)) {
                busy.countDown();
                try {
                    release.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        };
        CompressEvent.register(blocker);
        try {
            Compressor.getInstance().compress(first.getPath(), 0.8f);
            // This wait never idles the main looper, so it passes only if COMPLETED reaches
            // listeners from the worker thread, which the blocker now holds.
            assertTrue(busy.await(20, TimeUnit.SECONDS));
            Compressor.getInstance().compress(second.getPath(), 0.8f);
            // An unknown path is not in the queue, so cancel returns false.
            assertFalse(Compressor.cancel("/no/such.jpg"));
            // The second request is still waiting behind the blocked worker, so cancel finds and
            // removes it.
            assertTrue(Compressor.cancel(second.getPath()));
            await(second.getPath(), CompressEventType.CANCEL);
        } finally {
            // In finally so the worker is freed and the blocker removed even when an assertion
            // above fails.
            release.countDown();
            CompressEvent.unregister(blocker);
        }
        // Gives the freed worker time to run anything still queued; no COMPLETED for the second
        // file then shows the cancel held.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(events.stream().anyMatch(event -> event.type == CompressEventType.COMPLETED
                && second.getPath().equals(event.request.originPath)));
    }

    @Test
    public void synchronousHelpersScaleAndEncodeRealImages() throws Exception {
        File source = image("sync.jpg");
        Compressor compressor = Compressor.getInstance();

        String thumb = compressor.compressByLevel(source.getPath(), 0);
        // Level 0 scales the 800-pixel source to 120 pixels wide.
        assertEquals(120, bounds(thumb).outWidth);
        byte[] webp = compressor.compressToBytes(source.getPath(), false, false);
        assertEquals(120, BitmapFactory.decodeByteArray(webp, 0, webp.length).getWidth());

        // Options is an inner class, so it is created through a Compressor instance.
        Compressor.Options options = compressor.new Options();
        options.size = 120;
        options.quality = 0.8f;
        byte[] streamed = Compressor.encodeStream(new ByteArrayInputStream(Files.readAllBytes(source.toPath())),
                options, false, false);
        // Byte-identical output shows that encodeStream with size 120 and quality 0.8 encodes the
        // way compressToBytes does for this source.
        assertArrayEquals(webp, streamed);

        String h5 = Compressor.compressForH5(source.getPath(), 0.5f, 0.8f);
        assertNotEquals(source.getPath(), h5);
        // A scale of 0.5 halves the 800-pixel width to 400 and writes a new file.
        assertEquals(400, bounds(h5).outWidth);

        File text = new File(source.getParent(), "note.jpg");
        Files.write(text.toPath(), "not an image".getBytes());
        // Content that does not decode as an image comes back as the input path, unchanged.
        assertEquals(text.getPath(), Compressor.compressForH5(text.getPath(), 0.5f, 0.8f));
        assertNull(compressor.compressFileSync(new File(source.getParent(), "missing.jpg").getPath()));
        assertNotNull(compressor.compressFileSync(source.getPath()));
    }
}
