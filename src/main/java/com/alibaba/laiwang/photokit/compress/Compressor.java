/*
 * Compresses images given as file paths or content URIs into cached output files, and also offers
 * synchronous helpers that return a file, a byte array or a path. An asynchronous request enters
 * through compress, which checks the cache map and any existing output file, picks a CompressType
 * with detectCompressType or detectUriCompressType, and puts a Task into a bounded queue guarded
 * by lock. A worker thread drains that queue in runQueue; for each task doCompress chooses Options
 * through obtainOptions and calls compressToFile. Output file names embed the Base64 of
 * qualityTag, which updateNetworkTag refreshes from the network state. The queue, cache map,
 * config and flags are static but are assigned by the constructor.
 */
package com.alibaba.laiwang.photokit.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.image.utils.MediaStoreUtils;
import com.alibaba.doraemon.impl.request.InputStreamAdapter;
import com.alibaba.doraemon.impl.request.UriInputStreamAdapter;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.utils.CallbackUtils;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.doraemon.utils.MemoryUtil;
import com.alibaba.laiwang.photokit.bitmaps.BitmapsFactory;
import com.alibaba.laiwang.photokit.imageformat.ImageFormat;
import com.alibaba.laiwang.photokit.rules.ChatMsgImageCalculator;
import com.alibaba.laiwang.photokit.utils.ImageUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.CommonHelper;
import unnamed.CompressConfig;
import unnamed.CompressEvent;
import unnamed.CompressRequest;
import unnamed.FileUtils;
import unnamed.ImageFormatUtils;
import unnamed.Logger;
import unnamed.MainHandler;
import unnamed.PhotoKitManager;
import unnamed.StringUtils;
import unnamed.VersionUtils;

/**
 * Singleton reached through getInstance; most state is static, so static methods such as cancel,
 * stop and getCache see whatever the latest constructed instance installed.
 */
public class Compressor {

    private static final String logTag = Compressor.class.getSimpleName();

    /**
     * Capacity 32 is set in the constructor; compressPath and compressUri use the non-blocking
     * offer, so a full queue makes a request fail at once.
     */
    private static LinkedBlockingQueue<Task> queue;

    private static CompressConfig config;

    /**
     * Keyed by the origin path or URI string. The map keeps the order in which keys were first
     * inserted, so the size-limited branch of stop removes the earliest-inserted entries first.
     */
    protected static Map<String, CompressRequest> cache;

    /**
     * The nested holder class is loaded on the first getInstance call, which is when the singleton
     * is built.
     */
    static final class Holder {
        private static Compressor instance = new Compressor();
    }

    public static Compressor getInstance() {
        return Holder.instance;
    }

    /**
     * Each construction replaces the static queue, config and cache, so queued tasks and cached
     * entries from an earlier instance are no longer reachable here.
     */
    public Compressor() {
        queue = new LinkedBlockingQueue<Task>(32);
        config = new CompressConfig();
        cache = Collections.synchronizedMap(new LinkedHashMap<String, CompressRequest>());
        // Assigned after the field initializer of checkPngFormat has run, so the settings value is
        // the one that holds.
        checkPngFormat = PhotoKitManager.getInstance().getSettings().isPngFormatCheckEnabled();
    }

    /**
     * obtainOptions turns each value into a size bound: NONE returns the defaults untouched,
     * QUALITY sets size -1 (no pixel scaling), QUALITY_PIXEL keeps the network-dependent size, and
     * HD_QUALITY_PIXEL uses CompressConfig.hdSize.
     */
    enum CompressType {
        COMPRESS_NONE, // 不压缩
        COMPRESS_QUALITY_PIXEL, // 存在质量和像素压缩
        COMPRESS_QUALITY,  // 只存在质量压缩
        COMPRESS_HD_QUALITY_PIXEL // 使用高清机制的质量和像素压缩
    }

    /**
     * Equality and hash use only request.originPath, so queue.contains treats two requests for the
     * same source as duplicates even when their quality or type differ.
     */
    final class Task {
        public CompressRequest request;
        public CompressType type;

        @Override
        public boolean equals(Object o) {
            return o instanceof Task && TextUtils.equals(request.originPath, ((Task) o).request.originPath);
        }

        @Override
        public int hashCode() {
            // String.valueOf makes a null originPath hash as the text "null" instead of throwing.
            return String.valueOf(request.originPath).hashCode();
        }
    }

    /**
     * 压缩图片
     */
    public final void compress(final String url, final float quality) {
        // 如果是uri类型，转到uri压缩流程
        if (MediaStoreUtils.isContentUri(url)) {
            // Content URIs go to the stream-based flow; every other string is treated as a
            // filesystem path.
            compressUri(Uri.parse(url), quality);
            return;
        }

        compressPath(url, quality);
    }

    /**
     * 压缩图片
     * @param url 图片路径
     * @param quality  压缩比例
     */
    private void compressPath(final String url, final float quality) {
        // An empty url queues nothing, but execution still reaches the worker start check at the
        // end of the method.
        if (!TextUtils.isEmpty(url)) {
            // 判断缓存中是否有图片
            if (cache.containsKey(url)) {
                // A cached request whose output file still exists ends the call with COMPLETED; if
                // that file has been deleted, the request is recomputed from scratch below.
                CompressRequest oldRequest = cache.get(url);
                if (oldRequest != null && !TextUtils.isEmpty(oldRequest.outputPath)) {
                    File file = new File(oldRequest.outputPath);
                    // 如果存在继续使用
                    if (file.exists()) {
                        postEvent(url, oldRequest.outputPath, CompressEventType.COMPLETED);
                        return;
                    }

                    Logger.info(logTag, StringUtils.concat("Compress file no exist ", url));
                }
            }

            // 更新tag
            updateNetworkTag();

            // 否则判断是否需要压缩
            CompressType type = detectCompressType(url);
            // The network tag is refreshed before classification so that buildCachePath embeds the
            // current tag; the same image under another tag maps to a different output file.
            boolean needCompress = type != CompressType.COMPRESS_NONE;

            // 不需要压缩直接使用原路径
            String cachePath = needCompress ? buildCachePath(url) : url;
            // When no compression is needed, the original path stands in as the output; a null or
            // empty result from buildCachePath ends the request with FAIL.
            if (TextUtils.isEmpty(cachePath)) {
                postEvent(url, cachePath, CompressEventType.FAIL);
                return;
            }

            // 判断缓存文件是否存在
            File file = new File(cachePath);
            // An output file already on disk for this name and tag is reused without
            // recompressing, and its request is recorded in the cache so the next call takes the
            // earlier shortcut.
            if (file.exists()) {
                Logger.info(logTag, "Compress file has exist:" + Logger.maskPath(cachePath));

                //缓存刷新到队列尾部
                CompressRequest request = new CompressRequest(url, cachePath,
                        quality);
                request.needCompress = needCompress;
                cache.put(url, request);

                postEvent(url, cachePath, CompressEventType.COMPLETED);
                return;
            }

            // Creating the task, checking for a duplicate and offering it all happen under lock,
            // so cancel and runQueue never see a half-updated queue.
            synchronized (lock) {
                Task task = new Task();
                task.request = new CompressRequest(url, cachePath,
                        quality);
                task.request.needCompress = needCompress;
                task.type = type;

                // 压缩对象已经存在，在队列中等待重点图片压缩
                if (queue.contains(task)) {
                    // A duplicate posts no event here; the listener relies on the events of the
                    // task that is already queued.
                    Logger.info(logTag, "The image is waiting compress:" + Logger.maskPath(url));
                    return;
                }

                // offer returns false when all 32 slots are taken; the failure is reported with a
                // null output path.
                if (!queue.offer(task)) {
                    postEvent(url, null, CompressEventType.FAIL);
                    return;
                }
                Logger.info(logTag, "Add to queue:" + Logger.maskPath(url));
            }
        }


        // Clearing stopped lets a new worker drain the queue after an earlier stop; a worker is
        // started only when none is marked running and work is pending.
        stopped = false;
        if (!running && !queue.isEmpty()) {
            CommonHelper.obtainThread(logTag, 1, Priority.HIGH).start(compressRunnable);
        }
    }

    /**
     * 压缩uri图片
     * @param uri uri
     * @param quality 压缩比例
     */
    private void compressUri(final Uri uri, final float quality) {
        // Follows the same steps as compressPath, but uses uri.toString() as the key and event
        // path and resolves size, type and output name through MediaStore.
        if (uri != null && !TextUtils.isEmpty(uri.toString())) {
            // 判断缓存中是否有图片
            if (cache.containsKey(uri.toString())) {
                CompressRequest oldRequest = cache.get(uri.toString());
                if (oldRequest != null && !TextUtils.isEmpty(oldRequest.outputPath)) {
                    File file = new File(oldRequest.outputPath);
                    // 如果存在继续使用
                    if (file.exists()) {
                        postEvent(uri.toString(), oldRequest.outputPath, CompressEventType.COMPLETED);
                        return;
                    }

                    Logger.info(logTag, StringUtils.concat("Compress file no exist ", uri.toString()));
                }
            }

            // 更新tag
            updateNetworkTag();

            // 否则判断是否需要压缩
            CompressType type = detectUriCompressType(uri);
            // buildUriCachePath names the output after the MediaStore display name rather than a
            // path segment.
            boolean needCompress = type != CompressType.COMPRESS_NONE;

            // 不需要压缩直接使用原路径
            String cachePath = needCompress ? buildUriCachePath(uri) : uri.toString();
            if (TextUtils.isEmpty(cachePath)) {
                postEvent(uri.toString(), cachePath, CompressEventType.FAIL);
                return;
            }

            // 判断缓存文件是否存在
            File file = new File(cachePath);
            // An already existing output file is reused and cached exactly as in compressPath.
            if (file.exists()) {
                Logger.info(logTag, "Compress file has exist:" + Logger.maskPath(cachePath));

                //缓存刷新到队列尾部
                CompressRequest request = new CompressRequest(uri.toString(), cachePath,
                        quality);
                request.needCompress = needCompress;
                cache.put(uri.toString(), request);

                postEvent(uri.toString(), cachePath, CompressEventType.COMPLETED);
                return;
            }

            // Queue access is guarded by the same lock as in compressPath, so path and URI
            // requests share one dedup check and one capacity limit.
            synchronized (lock) {
                Task task = new Task();
                task.request = new CompressRequest(uri.toString(), cachePath,
                        quality);
                task.request.needCompress = needCompress;
                task.type = type;

                // 压缩对象已经存在，在队列中等待重点图片压缩
                if (queue.contains(task)) {
                    Logger.info(logTag, "The image is waiting compress:" + Logger.maskPath(uri.toString()), " localUrl:");
                    return;
                }

                if (!queue.offer(task)) {
                    postEvent(uri.toString(), null, CompressEventType.FAIL);
                    return;
                }
                Logger.info(logTag, "Add to queue:" + Logger.maskPath(uri.toString()), " localUrl:");
            }
        }


        // Same worker start condition as compressPath; both flows feed the one compressRunnable.
        stopped = false;
        if (!running && !queue.isEmpty()) {
            CommonHelper.obtainThread(logTag, 1, Priority.HIGH).start(compressRunnable);
        }
    }

    /**
     * 取消图片压缩
     */
    public static boolean cancel(final String url) {
        // Only still-queued tasks can be cancelled; a task already taken by runQueue keeps running
        // and false is returned.
        if (TextUtils.isEmpty(url)) return false;

        synchronized (lock) {
            for (Task task : queue) {
                // The loop stops at the first matching task. Its CANCEL event is built on the
                // calling thread with the task's own request, not posted to the main handler.
                if (url.equals(task.request.originPath) && queue.remove(task)) {
                    postTaskEvent(task.request, CompressEventType.CANCEL);
                    return true;
                }
            }
        }
        return false;

    }

    /**
     * 停止压缩
     * @param immediate 是否清空全部缓存
     */
    public static void stop(final boolean immediate) {
        // Setting stopped makes runQueue exit after its current task. The queue is cleared under
        // lock, so tasks that have not started get no further event.
        stopped = true;
        synchronized (lock) {
            queue.clear();
        }

        // Iterating a synchronizedMap's entry set requires holding the map's own monitor, which is
        // why the block locks on cache.
        synchronized (cache) {
            Set<Map.Entry<String, CompressRequest>> set = cache.entrySet();
            Iterator<Map.Entry<String, CompressRequest>> it = set.iterator();
            // With immediate set, every request is released and the whole cache is emptied.
            if (immediate) {
                while (it.hasNext()) {
                    Map.Entry<String, CompressRequest> me = it.next();
                    CompressRequest request = me.getValue();

                    if (request != null) {
                        request.release();
                    }
                }
                cache.clear();
            } else {
                // Otherwise the cache is trimmed to nine entries, releasing each removed request.
                // Example: with 12 entries the three earliest-inserted are removed and the loop
                // breaks once the size reaches 9.
                if (cache.size() > 0x9) {
                    while (it.hasNext()) {
                        Map.Entry<String, CompressRequest> me = it.next();
                        CompressRequest request = me.getValue();

                        if (request != null) {
                            request.release();
                        }

                        it.remove();

                        if (cache.size() <= 0x9) {
                            break;
                        }
                    }
                }
            }
        }

        Logger.info(logTag, "tryToStop->success");
    }

    /**
     * 获取缓存
     */
    public static Map<String, CompressRequest> getCache() {
        // Returns the live synchronized map, not a copy, so callers iterating it must lock on it
        // as stop does.
        return cache;
    }

    /**
     * 发送事件
     */
    private void postEvent(final String originFile, final String outputFile, final CompressEventType eventType) {
        // Events from this method are built on the main thread; each one carries a new request
        // holding only the origin and output paths.
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                Logger.info(logTag, "Post event type:" + eventType + " "
                        + Logger.maskPath(originFile) + "->" + Logger.maskPath(outputFile));

                //发送事件
                CompressRequest request = new CompressRequest(originFile, outputFile);
                new CompressEvent(request, eventType);
            }
        });
    }

    /**
     * Unlike postEvent, this runs on the caller's thread and passes the task's own request object
     * instead of a two-path copy.
     */
    private static void postTaskEvent(final CompressRequest task, final CompressEventType eventType) {
        Logger.info(logTag, "Post event type:" + eventType + " " + Logger.maskPath(task.originPath)
                + "->" + Logger.maskPath(task.outputPath));

        //发送事件
        new CompressEvent(task, eventType);
    }

    /**
     * The thread started by compressPath and compressUri runs this runnable, which drains the
     * whole queue before it returns.
     */
    private Runnable compressRunnable = new Runnable() {
        @Override
        public void run() {
            runQueue();
        }
    };

    /**
     * Guards queue mutation and the running flag; stopped is written outside it.
     */
    private static final Object lock = new Object();
    private static boolean running = false;
    private static boolean stopped = false;

    protected final void runQueue() {
        // running is only set once the worker thread has started, not when the thread is
        // requested.
        synchronized (lock) {
            running = true;
        }

        // The loop ends when stop() sets the flag or the queue drains. poll can still return null
        // if a cancel emptied the queue after the isEmpty check, hence the break.
        while (!stopped && !queue.isEmpty()) {
            final CompressRequest request;
            final CompressType type;

            synchronized (lock) {
                Task task = queue.poll();
                if (task == null) break;
                request = task.request;
                type = task.type;
            }

            // START is posted before the work so listeners can show progress; the task's final
            // outcome is reported by COMPLETED or FAIL below.
            postEvent(request.originPath, null, CompressEventType.START);

            File file = null;
            try {
                // 压缩
                file = doCompress(request, type);
            } catch (OutOfMemoryError oom) {
                // OutOfMemoryError and every other Throwable are caught so one bad image cannot
                // kill the worker thread; file stays null and the task is reported as FAIL.
                oom.printStackTrace();
                Logger.error(logTag, "doCompress: OutOfMemoryError: url: " + request.originPath + ", " + oom.getMessage());
            } catch (Throwable ex) {
                ex.printStackTrace();
                Logger.error(logTag, "doCompress: url: " + request.originPath + ", " + ex.getMessage());
            }

            // Only successful results enter the cache, keyed by origin path. COMPLETED is built on
            // the worker thread with the full request, including any outputPath rewritten by the
            // write fallback.
            if (file != null) {
                cache.put(request.originPath, request);
                postTaskEvent(request, CompressEventType.COMPLETED);

            } else {
                postEvent(request.originPath, null, CompressEventType.FAIL);
            }
        }

        // Cleared under lock so the start check in compressPath sees the change together with
        // queue updates.
        synchronized (lock) {
            running = false;
        }
    }

    private File doCompress(CompressRequest request, CompressType type) {
        // A null type counts as COMPRESS_NONE. A plain path is returned as-is when it exists; a
        // content URI is copied to outputPath, and an IOException yields null.
        if (request == null || TextUtils.isEmpty(request.originPath)) return null;
        String path = request.originPath;
        File file = new File(path);

        // 判读是否当前不需要压缩直接返回
        if (type == null || type == CompressType.COMPRESS_NONE) {
            if (!MediaStoreUtils.isContentUri(path)) {
                return file.exists() ? file : null;
            }

            // 复制文件
            try {
                return MediaStoreUtils.copyUriFile(Uri.parse(path), new File(request.outputPath));
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

        }

        // Heap figures are brought to KB by shifting right 10 bits: maxMemory and the second value
        // from MemoryUtil.getHeapDalvik.
        long maxMem = Runtime.getRuntime().maxMemory() >> 10;
        long[] mem = MemoryUtil.getHeapDalvik();
        final StringBuilder info = new StringBuilder();
        info.append(maxMem);
        info.append(" ");
        info.append(mem[1] >> 10);
        info.append(" ");
        info.append((double) (mem[1] >> 10) / maxMem);
        Logger.logMemory();

        // 当前消耗内存已经超过70%
        if ((double) (mem[1] >> 10) / maxMem > 0.7) {
            // Above 70% an extra memory log runs on the UI thread. Example: max 262144 KB and
            // 196608 KB in use gives 0.75, which triggers it. Compression then proceeds with
            // isHDEnable false.
            CallbackUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.logMemory();
                }
            });
        }

        // 压缩文件
        return compressToFile(request, obtainOptions(request.quality, type), false);
    }

    /**
     * 判断图片的压缩类型
     * 1）判断图片的大小
     * 2）如果不是gif类型的，如果通过compress压缩
     */
    private static CompressType detectCompressType(String path) {
        // Classification order: file size and format first, then decodable bounds, then
        // dimensions, then size again against the pixel threshold.
        if (TextUtils.isEmpty(path)) {
            return CompressType.COMPRESS_NONE;
        }

        long size = FileUtils.getFileSize(new File(path));
        // On devices where VersionUtils reports HEIF support the format is sniffed from the
        // content: HEIF is compressed whatever its size, GIF never is. Otherwise a file type
        // string of "gif" or a small size skips compression.
        if (VersionUtils.isHeifSupported()) {
            ImageFormat format = ImageFormatUtils.getFormat(path);

            // heic文件不受大小限制，需要压缩
            boolean ret = size > CompressConfig.compressMinFileSize || format == ImageFormat.HEIF;
            if (!ret || format == ImageFormat.GIF) {
                return CompressType.COMPRESS_NONE;
            }

        } else {
            String type = FileUtils.getFileType(path);
            if (size <= CompressConfig.compressMinFileSize || ("gif".equals(type))) {
                return CompressType.COMPRESS_NONE;
            }
        }

        BitmapsFactory.DecodeOptions option = new BitmapsFactory.DecodeOptions();
        // Only the bounds are decoded, so no pixel memory is allocated for classification.
        option.inJustDecodeBounds = true;

        try {
            BitmapsFactory.decodeFile(path, option);
        } catch (IOException ex) {
            ex.printStackTrace();
            Logger.info(logTag, "Get img info err:" + ex.getMessage());
        }

        // A width or height of -1 after the bounds decode, including after the logged IOException,
        // leaves the image uncompressed.
        if (option.outWidth == -1 || option.outHeight == -1) {
            return CompressType.COMPRESS_NONE;
        }

        // 计算图片大小
        ChatMsgImageCalculator.Size size2 = new ChatMsgImageCalculator.Size(option.outWidth, option.outHeight);
        // Long or large dimensions take the HD path before file size is considered, so even a
        // small but very tall image gets hdSize.
        if (ImageUtils.isLongSize(size2) || ImageUtils.isLargeSize(size2)) {
            return CompressType.COMPRESS_HD_QUALITY_PIXEL;
        }

        // 文件本身大小超过像素压缩阈值
        if (size > CompressConfig.pixelCompressMinFileSize) {
            // Example: a file above compressMinFileSize but not above pixelCompressMinFileSize,
            // with ordinary dimensions, falls through to COMPRESS_QUALITY and keeps its pixel
            // size.
            return CompressType.COMPRESS_QUALITY_PIXEL;
        }


        return CompressType.COMPRESS_QUALITY;
    }

    private static CompressType detectUriCompressType(Uri uri) {
        // Same decision order as detectCompressType, except that a HEIF file is not exempt from
        // the minimum size here and the type comes from MediaStore.
        if (uri == null || TextUtils.isEmpty(uri.toString())) {
            return CompressType.COMPRESS_NONE;
        }

        // 1、文件大小
        long size = MediaStoreUtils.getFileSize(uri);
        String format = MediaStoreUtils.getImageType(uri);
        if (size <= CompressConfig.compressMinFileSize || ("gif".equals(format))) {
            return CompressType.COMPRESS_NONE;
        }

        BitmapsFactory.DecodeOptions option = new BitmapsFactory.DecodeOptions();
        option.inJustDecodeBounds = true;

        InputStreamAdapter adapter = null;
        try {
            // 2、获取宽高等信息
            adapter = new UriInputStreamAdapter(uri);
            // The stream is opened through the adapter and closed in the finally block whether or
            // not the bounds decode succeeds.
            BitmapsFactory.decodeStream(adapter.open(), option);
        } catch (IOException ex) {
            ex.printStackTrace();
            Logger.info(logTag, "Get img info err:" + ex.getMessage());
        } finally {
            if (adapter != null) {
                adapter.close();
            }
        }

        if (option.outWidth == -1 || option.outHeight == -1) {
            return CompressType.COMPRESS_NONE;
        }

        // 计算图片大小
        ChatMsgImageCalculator.Size size2 = new ChatMsgImageCalculator.Size(option.outWidth, option.outHeight);
        if (ImageUtils.isLongSize(size2) || ImageUtils.isLargeSize(size2)) {
            return CompressType.COMPRESS_HD_QUALITY_PIXEL;
        }

        // 文件本身大小超过像素压缩阈值
        if (size > CompressConfig.pixelCompressMinFileSize) {
            return CompressType.COMPRESS_QUALITY_PIXEL;
        }


        return CompressType.COMPRESS_QUALITY;
    }

    private File compressToFile(CompressRequest request, Options options, boolean isHDEnable) {
        // The caller's Options are only read here; a size of -1 (quality-only) reaches
        // decodeBitmap or decodeUri, which then decode at full size.
        if (request == null || TextUtils.isEmpty(request.originPath) || options == null) return null;
        String filePath = request.originPath;
        int size = options.size;
        float quality = options.quality;

        Bitmap bitmap = null;
        String name;
        boolean isUriFile = MediaStoreUtils.isContentUri(filePath);

        // The file name, used below for the PNG decision, comes from MediaStore for URIs and from
        // the last path segment for files.
        if (isUriFile) {
            Uri uri = Uri.parse(filePath);
            name = MediaStoreUtils.getFileName(uri);
            bitmap = decodeUri(uri, size, isHDEnable);
        } else {
            File original = new File(filePath);
            name = original.getName();
            bitmap = decodeBitmap(filePath, size, isHDEnable);
        }

        // A failed decode yields null with no file written and no event; the caller reports the
        // failure.
        if (bitmap == null) return null;

        // PNG is first judged by a lowercase ".png" suffix. On API 27 (O_MR1) with the setting
        // enabled, a file path is rechecked by its decoded format, which overrides the suffix
        // whenever a format is found.
        boolean isPng = name.endsWith(".png");
        if (!isUriFile && checkPngFormat && Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            ImageFormat formatInfo = getImageFormat(filePath);
            if (formatInfo != null) {
                isPng = formatInfo == ImageFormat.PNG;
            }
        }

        ByteArrayOutputStream baos = null;
        boolean ret;
        File cacheFile;
        try {
            baos = new ByteArrayOutputStream();

            // 压缩
            writeBitmap(bitmap, baos, isPng, quality);

            // The first pass encodes at the requested quality; its byte size decides whether a
            // second pass is needed.
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            Logger.info(logTag, StringUtils.concat("Normal First compress:",
                    String.valueOf(w), "", String.valueOf(h), ", size = ", String.valueOf(baos.size())));
            // An empty encode is only reported as a custom statistics event; the method still goes
            // on to write the empty buffer.
            if (baos.size() == 0) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("originUrl", request.originPath);
                DoraemonUT.customEvent(null, "compress_write_file_error", map);
            }

            // A second pass runs only when quality lies strictly between 0 and 1 and the first
            // output exceeds recompressMinSize; quality 1.0, as compressByLevel uses, never
            // re-encodes.
            if ((quality > 0 && quality < 1.0f) && baos.size() > CompressConfig.recompressMinSize) {
                quality = quality * computeQuality(baos.size());

                // The buffer is reset so the second encoding replaces the first rather than being
                // appended to it.
                baos.reset();
                writeBitmap(bitmap, baos, isPng, quality);

                w = bitmap.getWidth();
                h = bitmap.getHeight();
                Logger.info(logTag, StringUtils.concat("Normal Again compress:",
                        String.valueOf(w), "", String.valueOf(h), ", size = ", String.valueOf(baos.size())));
            }

            try {
                // 优先写入config中配置的路径
                ret = ImageUtils.writeToFile(request.outputPath, baos);
            } catch (IOException ex) {
                request.outputPath = toCacheFile(request.outputPath);
                ret = ImageUtils.writeToFile(request.outputPath, baos);
            }

            Logger.info(logTag, "compressAndScale writeBitmap is ret=" + ret);
            // A false write result gives null, which runQueue reports as FAIL.
            cacheFile = ret ? new File(request.outputPath) : null;
            // The decoded bitmap is kept on the request; compressFileSync and compressByLevel
            // recycle it after this returns.
            request.bitmap = bitmap;

        } catch (Throwable ed) {
            // Any throwable during encoding or writing returns null; the finally block still
            // closes the buffer.
            ed.printStackTrace();
            Logger.info("photokit", CommonUtils.getStackMsg(ed));
            return null;
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException ignore) {
                    ignore.printStackTrace();
                }
            }
        }
        return cacheFile;
    }

    /**
     * Keeps the last path segment and moves it into the context cache dir. Example: "/a/b/x_T.jpg"
     * becomes "<cacheDir>/x_T.jpg"; a string with no separator comes back unchanged.
     */
    private static String toCacheFile(String cacheFile) {
        if (TextUtils.isEmpty(cacheFile)) return null;

        int index = cacheFile.lastIndexOf(File.separator);
        if (index >= 0) {
            String suffix = cacheFile.substring(index + 1);
            cacheFile = new File(Doraemon.getContext().getCacheDir(),
                    suffix).getAbsolutePath();
        }

        return cacheFile;
    }

    /**
     * Decodes a file so that its bounds fit newSize, choosing how by autoScale and optionally
     * cropping to 9:16 when both autoScale and clip are set.
     */
    private static Bitmap decodeScaled(String filePath, int newSize,
                                       boolean autoScale, boolean clip) {
        if (TextUtils.isEmpty(filePath)) return null;

        Bitmap bitmap = null;
        try {
            BitmapsFactory.DecodeOptions option =
                    new BitmapsFactory.DecodeOptions();
            // newSize of zero or less skips the bounds pass, so the image is decoded at full size.
            if (newSize > 0) {
                option.inJustDecodeBounds = true;
                BitmapsFactory.decodeFile(filePath, option);
                if (option.outWidth == -1 || option.outHeight == -1) {
                    Logger.error(logTag, "Option invalid");
                    return bitmap;
                }

                // 计算缩放比例
                float scalex =
                        (newSize < option.outWidth) ? ((float) newSize / option.outWidth)
                                : 1f;
                // Each axis factor is 1 when that side already fits. Example: 4000x3000 with
                // newSize 1280 gives 0.32 and about 0.427.
                float scaley =
                        (newSize < option.outHeight) ? ((float) newSize / option.outHeight)
                                : 1.0f;

                // autoScale takes the larger factor so the short side fits (about 1706x1280 in the
                // example); otherwise the smaller one so the long side fits (1280x960).
                float scale = autoScale ? Math.max(scalex, scaley) : Math.min(
                        scalex, scaley);

                String log = StringUtils.concat("Src image：",
                        String.valueOf(option.outWidth), "",
                        String.valueOf(option.outHeight), ",", String.valueOf(option.format));
                Logger.info(logTag, log);


                // The orientation is handed to the decoder through option.orientation.
                int degree = ImageUtils.getOrientation(new File(filePath));
                option.orientation = degree;
                // For EXIF orientations 5 to 8, which involve a 90 degree turn, the non-auto case
                // passes a square newSize target instead of the scaled dimensions.
                if (autoScale == false
                        && (degree == 8 || degree == 6 || degree == 5 || degree == 7)) {
                    option.targetWidth = newSize;
                    option.targetHeight = newSize;
                } else {
                    option.targetWidth = (int) (option.outWidth * scale);
                    option.targetHeight = (int) (option.outHeight * scale);
                }
            }
            option.inJustDecodeBounds = false;
            bitmap = BitmapsFactory.decodeFile(filePath, option);
            if (bitmap != null) {
                // Density 1 is set on every successfully decoded bitmap, whether or not it is
                // cropped afterwards.
                bitmap.setDensity(1);
            }

            // Only the auto-scale plus clip combination continues to the crop; all other calls
            // return here.
            if (bitmap == null || !autoScale || !clip) {
                return bitmap;
            }

            // 长图裁剪为可视区域，宽高比9:16
            int nWidth = bitmap.getWidth();
            // The crop keeps the top region whose height is 16/9 of the width. Example: width 720
            // gives height 1280 (16 * 720 / 9).
            int nHeight = 16 * nWidth / 9;

            if (nWidth > 0 && nHeight > 0) {
                try {
                    Bitmap bit = com.alibaba.wireless.security.aopsdk.replace.android.graphics.Bitmap.createBitmap(bitmap,
                            0, 0, nWidth, nHeight);

                    // The source bitmap is recycled only when createBitmap returned a new object,
                    // so a returned bitmap is never recycled.
                    if (bit != bitmap) {
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }

                    // 缩小到指定尺寸比例
                    float scalex =
                            (newSize < nWidth) ? ((float) newSize / nWidth)
                                    : 1f;
                    float scaley =
                            (newSize < nHeight) ? ((float) newSize / nHeight)
                                    : 1.0f;

                    // The cropped image is scaled to fit newSize on both axes. Example: 720x1280
                    // with newSize 640 gives factors 0.889 and 0.5, so 360x640.
                    float scale = Math.min(
                            scalex, scaley);

                    Bitmap bit2 = com.alibaba.wireless.security.aopsdk.replace.android.graphics.Bitmap.createScaledBitmap(bit,
                            (int) (nWidth * scale), (int) (nHeight * scale), true);
                    if (bit2 != bit) {
                        if (!bit.isRecycled()) {
                            bit.recycle();
                        }
                    }

                    bitmap = bit2;
                } catch (Exception e) {
                    e.printStackTrace();

                    // If the crop throws, for instance when the image is shorter than 16/9 of its
                    // width, the uncropped bitmap is returned; if the failure came after it was
                    // recycled, null is returned.
                    if (bitmap != null && bitmap.isRecycled()) {
                        bitmap = null;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Logger.info(logTag, CommonUtils.getStackMsg(e));
            if (bitmap != null) {
                bitmap = null;
            }
        }
        return bitmap;
    }


    /**
     * Stream counterpart of decodeScaled with the same scaling and crop rules, but it sets no
     * orientation and has no square-target case.
     */
    private static Bitmap decodeStreamScaled(InputStream in, int newSize,
                                             boolean autoScale, boolean clip) {
        if (in == null) return null;
        Bitmap bitmap = null;
        try {
            BitmapsFactory.DecodeOptions option =
                    new BitmapsFactory.DecodeOptions();
            // Both decode passes read one stream, so it must support mark/reset; wrapping in
            // BufferedInputStream and marking with Integer.MAX_VALUE keeps every byte read by the
            // bounds pass available for the reset.
            if (!in.markSupported()) {
                in = new BufferedInputStream(in);
            }
            in.mark(Integer.MAX_VALUE);
            if (newSize > 0) {
                option.inJustDecodeBounds = true;
                BitmapsFactory.decodeStream(in, option);
                if (option.outWidth == -1 || option.outHeight == -1) {
                    Logger.error(logTag, "Option invalid");
                    return bitmap;
                }

                // 计算缩放比例
                float scalex =
                        (newSize < option.outWidth) ? ((float) newSize / option.outWidth)
                                : 1f;
                float scaley =
                        (newSize < option.outHeight) ? ((float) newSize / option.outHeight)
                                : 1.0f;

                float scale = autoScale ? Math.max(scalex, scaley) : Math.min(
                        scalex, scaley);

                String log = StringUtils.concat("Src image：",
                        String.valueOf(option.outWidth), "",
                        String.valueOf(option.outHeight), ",", String.valueOf(option.format));
                Logger.info(logTag, log);


                // Targets come straight from the chosen scale. Example: 3000x4000 with newSize
                // 1280 and autoScale false gives 960x1280.
                option.targetWidth = (int) (option.outWidth * scale);
                option.targetHeight = (int) (option.outHeight * scale);
            }
            option.inJustDecodeBounds = false;
            // Rewinds to the mark so the full decode starts from the first byte again.
            in.reset();
            bitmap = BitmapsFactory.decodeStream(in, option);
            if (bitmap != null) {
                bitmap.setDensity(1);
            }

            if (bitmap == null || !autoScale || !clip) {
                return bitmap;
            }

            // 长图裁剪为可视区域，宽高比9:16
            int nWidth = bitmap.getWidth();
            int nHeight = 16 * nWidth / 9;

            if (nWidth > 0 && nHeight > 0) {
                try {
                    Bitmap bit = com.alibaba.wireless.security.aopsdk.replace.android.graphics.Bitmap.createBitmap(bitmap,
                            0, 0, nWidth, nHeight);

                    if (bit != bitmap) {
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }

                    // 缩小到指定尺寸比例
                    float scalex =
                            (newSize < nWidth) ? ((float) newSize / nWidth)
                                    : 1f;
                    float scaley =
                            (newSize < nHeight) ? ((float) newSize / nHeight)
                                    : 1.0f;

                    float scale = Math.min(
                            scalex, scaley);

                    Bitmap bit2 = com.alibaba.wireless.security.aopsdk.replace.android.graphics.Bitmap.createScaledBitmap(bit,
                            (int) (nWidth * scale), (int) (nHeight * scale), true);
                    if (bit2 != bit) {
                        if (!bit.isRecycled()) {
                            bit.recycle();
                        }
                    }

                    bitmap = bit2;
                } catch (Exception e) {
                    e.printStackTrace();

                    if (bitmap != null && bitmap.isRecycled()) {
                        bitmap = null;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Logger.info(logTag, CommonUtils.getStackMsg(e));
            if (bitmap != null) {
                bitmap = null;
            }
        }
        return bitmap;
    }


    /**
     * 按指定尺寸压缩图片并写入文件
     * @param request 压缩请求
     * @param newSize 最终缩放到的尺寸
     * @return 压缩后的文件
     */
    public final File compressFile(CompressRequest request, final int newSize, boolean isHDEnable) {
        // request must be non-null because it is dereferenced first; a size of zero or less
        // returns null.
        if (TextUtils.isEmpty(request.originPath) || newSize <= 0) return null;

        // A quality outside (0,1] becomes 1.0, which also keeps compressToFile from running its
        // second pass.
        float quality = !isValidRatio(request.quality) ? 1.0f
                : request.quality;

        Options options = new Options();
        options.size = newSize;
        options.quality = quality;

        return compressToFile(request, options, isHDEnable);
    }

    public final File compressFileSync(String url) {
        // Synchronous path-only variant: it skips the cache map and the queue and posts no events,
        // but reuses an existing output file.
        if (!TextUtils.isEmpty(url) && FileUtils.isFileExists(url)) {
            //更新tag
            updateNetworkTag();

            CompressType type = detectCompressType(url);
            // 若需要压缩，则生成相应的cache文件路径；否则，就是原图的路径
            String outputPath = (type != CompressType.COMPRESS_NONE) ? buildCachePath(url) : url;

            // An empty output path falls back to the original file instead of null.
            if (TextUtils.isEmpty(outputPath)) {
                return new File(url);
            }

            File file = new File(outputPath);
            if (!file.exists()) {
                // Quality -1 is not a valid ratio, so obtainOptions substitutes the configured
                // quality for the current network branch.
                CompressRequest request = new CompressRequest(url, outputPath, -1);
                try {
                    file = doCompress(request, type);
                } finally {
                    // The decoded bitmap held on the request is recycled even when doCompress
                    // throws, leaving only the file as the result.
                    if (request.bitmap != null && !request.bitmap.isRecycled()) {
                        request.bitmap.recycle();
                        request.bitmap = null;
                    }
                }
            }
            return file;
        }
        return null;
    }

    /**
     * 返回bitmap的方法
     */
    public static Bitmap decodeBitmap(String url, int size, boolean isHDEnable) {
        // isHDEnable is passed through as decodeScaled's clip flag, so HD requests with
        // auto-scaling get the 9:16 crop.
        if (TextUtils.isEmpty(url)) return null;

        try {
            BitmapsFactory.DecodeOptions opts =
                    new BitmapsFactory.DecodeOptions();
            // The bounds are read here only to choose autoScale through
            // ImageUtils.shouldAutoScale; decodeScaled then reads them again.
            if (size > 0) {
                opts.inJustDecodeBounds = true;

                BitmapsFactory.decodeFile(url, opts);
                if (opts.outWidth == -1 || opts.outHeight == -1) return null;

                boolean autoScale = ImageUtils.shouldAutoScale(opts.outWidth, opts.outHeight);
                return decodeScaled(url, size, autoScale, isHDEnable);
            }

            // A size of zero or less decodes at full size with no crop, because autoScale is
            // false.
            return decodeScaled(url, 0, false, isHDEnable);
        } catch (IOException e) {
            Logger.info(logTag, CommonUtils.getStackMsg(e));
        }
        return null;
    }


    /**
     * Stream counterpart of decodeBitmap for content URIs, using the same autoScale choice and the
     * same isHDEnable-as-clip rule.
     */
    private static Bitmap decodeUri(Uri uri, int size, boolean isHDEnable) {
        if (uri == null || TextUtils.isEmpty(uri.toString())) return null;

        InputStreamAdapter adapter = null;
        try {
            adapter = new UriInputStreamAdapter(uri);
            BitmapsFactory.DecodeOptions opts =
                    new BitmapsFactory.DecodeOptions();
            if (size > 0) {
                // 获取宽高等信息
                opts.inJustDecodeBounds = true;
                // The bounds pass reads from the first open() of the adapter.
                BitmapsFactory.decodeStream(adapter.open(), opts);
                if (opts.outWidth == -1 || opts.outHeight == -1) return null;

                // 重置inputStream
                adapter.open();
                boolean autoScale = ImageUtils.shouldAutoScale(opts.outWidth, opts.outHeight);
                // decodeStreamScaled reads the stream from the last open(); the adapter is closed
                // in finally only after that decode has returned.
                return decodeStreamScaled(adapter.open(), size, autoScale, isHDEnable);
            }

            return decodeStreamScaled(adapter.open(), 0, false, isHDEnable);
        } catch (IOException e) {
            Logger.info(logTag, CommonUtils.getStackMsg(e));
            return null;
        } finally {
            if (adapter != null) {
                adapter.close();
            }
        }
    }

    /**
     * Bounds-only decode that returns the format the decoder reports, or null when it reports none
     * or reading fails.
     */
    private static ImageFormat getImageFormat(String filePath) {
        if (TextUtils.isEmpty(filePath)) return null;

        BitmapsFactory.DecodeOptions opts =
                new BitmapsFactory.DecodeOptions();
        opts.inJustDecodeBounds = true;
        try {
            BitmapsFactory.decodeFile(filePath, opts);
            if (opts.format != null) {
                return opts.format;
            }
        } catch (IOException e) {
            Logger.info(logTag, "getImageFormat fail:" + CommonUtils.getStackMsg(e));
        }
        return null;
    }

    /**
     * Produces a small WEBP thumbnail: long side 120 px at quality 0.80 when autoScale is false.
     */
    public final byte[] compressToBytes(String filePath, boolean autoScale, boolean clip) {
        if (TextUtils.isEmpty(filePath)) return null;

        Options options = new Options();
        options.size = 120;
        options.quality = 0.80f;

        return encodePath(filePath, options, autoScale, clip);
    }

    public final byte[] compressPathToBytes(String filePath) {
        if (TextUtils.isEmpty(filePath)) return null;

        // Calls compressToBytes with both autoScale and clip turned off.
        return compressToBytes(filePath, false, false);
    }

    /**
     * Valid means quality in (0,1] and size above zero, so byte encoding always scales and never
     * takes the full-size path.
     */
    private static boolean isValidOptions(Options options) {
        if (options == null) {
            return false;
        }
        boolean ret = isValidRatio(options.quality);
        ret = ret && (options.size > 0);
        return ret;
    }

    /**
     * The decoded bitmap is recycled by encodeBitmap, so the caller only gets bytes back.
     */
    public static byte[] encodeStream(InputStream in, Options options, boolean autoScale, boolean clip) {
        if (in == null || !isValidOptions(options)) return null;

        Bitmap bitmap = decodeStreamScaled(in, options.size, autoScale, clip);
        if (bitmap == null) {
            return null;
        }

        return encodeBitmap(options, bitmap);
    }

    private static byte[] encodePath(String filePath, Options options, boolean autoScale, boolean clip) {
        if (TextUtils.isEmpty(filePath) || !isValidOptions(options)) return null;

        // Scaling and crop follow decodeScaled; a null bitmap means null bytes.
        Bitmap bitmap = decodeScaled(filePath, options.size, autoScale, clip);
        if (bitmap == null) {
            return null;
        }

        return encodeBitmap(options, bitmap);
    }

    private static byte[] encodeBitmap(Options options, Bitmap bitmap) {
        // An invalid quality is replaced with 1.0 in the caller's Options object itself.
        if (!isValidRatio(options.quality)) {
            options.quality = 1.0f;
        }
        byte[] ret = null;
        // Quality is floored to a percentage. Example: 0.80 gives 80.
        int quality = (int) Math.floor(options.quality * 100);
        ByteArrayOutputStream baos = null;
        try {

            baos = new ByteArrayOutputStream();
            // Bytes are always WEBP, unlike writeBitmap's PNG/JPEG choice.
            bitmap.compress(Bitmap.CompressFormat.WEBP, quality, baos);
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            Logger.info(logTag, StringUtils.concat("First compress:",
                    String.valueOf(w), "", String.valueOf(h), ", size = ", String.valueOf(baos.size())));

            // Unlike compressToFile there is no quality-below-1 check, so any first pass above
            // recompressMinSize is re-encoded at floor(quality * computeQuality(size) * 100).
            if (baos.size() > CompressConfig.recompressMinSize) {
                quality = (int) Math.floor(options.quality * computeQuality(baos.size()) * 100);

                // 需要压缩
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.WEBP, quality, baos);

                w = bitmap.getWidth();
                h = bitmap.getHeight();
                Logger.info(logTag, StringUtils.concat("Again compress:",
                        String.valueOf(w), "", String.valueOf(h), ", size = ", String.valueOf(baos.size())));
            }

            ret = baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }

                // The bitmap is recycled here, so it must not be used after the call.
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    public static String compressForH5(String filePath, float scale, float quality) {
        // Every failure returns the input path unchanged; only a successful write returns the new
        // path.
        if (TextUtils.isEmpty(filePath)) return filePath;

        updateNetworkTag();
        // The PNG check is a case-sensitive ".png" suffix test.
        boolean isPng = filePath.endsWith(".png");

        Bitmap bitmap = null;

        BitmapsFactory.DecodeOptions opts =
                new BitmapsFactory.DecodeOptions();
        opts.inJustDecodeBounds = true;

        try {
            BitmapsFactory.decodeFile(filePath, opts);
            if (opts.outWidth == -1 || opts.outHeight == -1) return filePath;
            // Example: scale 0.5 gives half-size targets and inSampleSize 2; scale 0.3 gives
            // (int)3.33 = 3.
            opts.targetWidth = (int) (opts.outWidth * scale);
            opts.targetHeight = (int) (opts.outHeight * scale);
            opts.inSampleSize = (int) (1 / scale);
            opts.inJustDecodeBounds = false;
            bitmap = BitmapsFactory.decodeFile(filePath, opts);
            if (bitmap != null) {
                bitmap.setDensity(1);
            }
            ByteArrayOutputStream baos = null;
            try {
                baos = new ByteArrayOutputStream();
                // quality is passed as a 0..1 fraction; writeBitmap floors it to a percentage.
                writeBitmap(bitmap, baos, isPng, quality);

                // Uses the same cache naming as compressPath, so a later compress of the same file
                // under the same tag can find this output.
                String outputFile = buildCachePath(filePath);
                boolean ret;

                try {
                    // A throwing write is retried with the same name in the app cache dir, as in
                    // compressToFile.
                    ret = ImageUtils.writeToFile(outputFile, baos);
                } catch (IOException ex) {
                    outputFile = toCacheFile(outputFile);
                    ret = ImageUtils.writeToFile(outputFile, baos);
                }

                Logger.info("photokit", StringUtils.concat("compressImageForH5 writeBitmap is ret=", String.valueOf(ret)));
                if (ret) {
                    return outputFile;
                }

            } catch (Throwable ed) {
                Logger.info("photokit", CommonUtils.getStackMsg(ed));
                ed.printStackTrace();
            } finally {
                if (baos != null) {
                    try {
                        baos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (IOException e) {
            Logger.info("photokit", CommonUtils.getStackMsg(e));
        } finally {
            // The decoded bitmap is recycled on every exit path through BitmapsFactory.recycle.
            if (bitmap != null) {
                BitmapsFactory.recycle(bitmap);
            }
        }

        return filePath;
    }

    /**
     * Maps a level to a size bound: 0 gives 120, 1 gives 240, 2 gives 1280, 4 or more uses the
     * QUALITY_PIXEL size from obtainOptions.
     */
    public final String compressByLevel(String path, int level) {
        if (TextUtils.isEmpty(path)) return null;

        // Level 3 and negative levels keep Integer.MAX_VALUE, which exceeds any dimension, so both
        // scale factors stay 1 and no downscaling happens.
        int size = Integer.MAX_VALUE;
        if (level == 0) {
            size = 120;
        } else if (level == 1) {
            size = 240;
        } else if (level == 2) {
            size = 1280;
        } else if (level >= 0x4) {
            // 高清
            Options options = obtainOptions(1f, CompressType.COMPRESS_QUALITY_PIXEL);
            // obtainOptions returns the shared defaultOptions, so only its size is read, right
            // away.
            if(options != null) {
                size = options.size;
            }
        } else if (level == 0x3) {
            // 大图
            if (!ImageUtils.isBigImage(path)) {
                // Level 3 passes non-big images through unchanged with no file written.
                return path;
            }

        }

        CompressRequest request = new CompressRequest(path);

        request.outputPath = buildCachePath(path);
        request.needCompress = true;
        // Quality 1.0 means compressToFile encodes once at 100 and skips the second pass.
        request.quality = 1.0f;

        try {
            File file = compressFile(request, size, false);
            if (file == null) {
                return null;
            }

            return file.getAbsolutePath();
        } finally {
            // The decoded bitmap is recycled even on failure; only the file path is returned.
            if (request.bitmap != null) {
                BitmapsFactory.recycle(request.bitmap);
            }
        }
    }

    /**
     * Quality is floored to a percentage. For PNG, Bitmap.compress ignores the quality value
     * because the format is lossless.
     */
    private static void writeBitmap(Bitmap bitmap,
                                    ByteArrayOutputStream baos, boolean isPng, float quality) {
        if (isPng) {
            // png
            bitmap.compress(Bitmap.CompressFormat.PNG, (int) Math.floor(quality * 100),
                    baos);
        } else {
            // jpg
            bitmap.compress(Bitmap.CompressFormat.JPEG, (int) Math.floor(quality * 100),
                    baos);
        }
    }


    /**
     * 根据首次压缩后的大小计算二次压缩的质量系数
     */
    private static float computeQuality(long size) {
        // The penalty grows linearly with the excess over recompressMinSize and is capped at
        // lowQuality. Example: a first pass of 1.5 times the threshold subtracts half of
        // lowQuality; twice the threshold or more subtracts all of it.
        return CompressConfig.normalQuality - Math.min(CompressConfig.lowQuality,
                (size - CompressConfig.recompressMinSize) * CompressConfig.lowQuality / CompressConfig.recompressMinSize);
    }

    /**
     * Example: "/dcim/IMG_1.HEIC" becomes "<compressDir>/<encoded IMG_1>_<Base64 tag>.jpeg". A
     * string with no separator gives an empty name and extension.
     */
    private static String buildCachePath(String filePath) {
        if (TextUtils.isEmpty(filePath)) return null;

        int index = filePath.lastIndexOf(File.separator);
        String cacheDir = FileUtils.getCompressDir(Doraemon.getContext()).getAbsolutePath();

        // 获取文件名字
        String name = "";
        String ext = "";
        if (index >= 0) {
            name = filePath.substring(index + 1);

            int extIndex = name.lastIndexOf(".");
            if (extIndex >= 0) {
                ext = name.substring(extIndex);
                name = name.substring(0, extIndex);
            }
        }

        // 避免无法分享的问题，heic图片转换成jpeg
        String lowerExt = ext.toLowerCase();
        if (".heic".equals(lowerExt) || ".heif".equals(lowerExt)) {
            ext = ".jpeg";
        }

        // qualityTag is null until updateNetworkTag first runs, so it is computed here when needed
        // before it is encoded.
        if (TextUtils.isEmpty(qualityTag)) {
            updateNetworkTag();
        }

        DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder();
        // NO_WRAP keeps the Base64 tag on one line so it can sit inside a file name.
        builder.append(cacheDir).append(File.separator)
                .append(FileUtils.encodeFileName(name)).append("_")
                .append(Base64.encodeToString(qualityTag.getBytes(), Base64.NO_WRAP))
                .append(ext);
        return builder.toString();
    }

    /**
     * The extension is not stripped from the name here. Example: "a.png" gives "<encoded
     * a.png>_<tag>.png".
     */
    private static String buildUriCachePath(Uri uri) {
        if (uri == null || TextUtils.isEmpty(uri.toString())) return null;

        String cacheDir = FileUtils.getCompressDir(Doraemon.getContext()).getAbsolutePath();

        String name = MediaStoreUtils.getFileName(uri);
        String ext = "";
        if (!TextUtils.isEmpty(name)) {
            int extIndex = name.lastIndexOf(".");
            if (extIndex >= 0) {
                ext = name.substring(extIndex);
            }
        }

        // 避免无法分享的问题，heic图片转换成jpeg
        String lowerExt = ext.toLowerCase();
        if (".heic".equals(lowerExt) || ".heif".equals(lowerExt)) {
            ext = ".jpeg";
        }

        if (TextUtils.isEmpty(qualityTag)) {
            updateNetworkTag();
        }

        DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder();
        builder.append(cacheDir).append(File.separator)
                .append(FileUtils.encodeFileName(name)).append("_")
                .append(Base64.encodeToString(qualityTag.getBytes(), Base64.NO_WRAP))
                .append(ext);
        return builder.toString();
    }

    /**
     * One shared instance is mutated and returned by every obtainOptions call, so its values are
     * only valid until the next call.
     */
    private Options defaultOptions;

    /**
     * The network branch sets quality and size, and the type can then override the size. Example:
     * quality -1 from compressFileSync falls back to the config quality for the branch.
     */
    private Options obtainOptions(float quality, CompressType compressType) {
        // 创建缺省值
        if (defaultOptions == null) {
            defaultOptions = new Options();
        }

        if (compressType == CompressType.COMPRESS_NONE) {
            return defaultOptions;
        }

        /**
         * 和网络有关
         */
        if ("".equals(qualityTag)) {
            // Quality is taken from the caller only when it lies in (0,1]; the first branch uses
            // the low config values and the other the normal ones.
            if (isValidRatio(quality)) {
                defaultOptions.quality = quality;
            } else {
                defaultOptions.quality = CompressConfig.lowQuality;
            }

            defaultOptions.size = CompressConfig.lowQualitySize;
        } else {
            // 其他
            if (isValidRatio(quality)) {
                defaultOptions.quality = quality;
            } else {
                defaultOptions.quality = CompressConfig.normalQuality;
            }

            defaultOptions.size = CompressConfig.normalSize;
        }

        // COMPRESS_QUALITY_PIXEL keeps the branch size set above.
        if (compressType == CompressType.COMPRESS_QUALITY) {
            // 只压缩质量
            defaultOptions.size = -1;

        } else if (compressType == CompressType.COMPRESS_HD_QUALITY_PIXEL){
            // 使用高清机制
            defaultOptions.size = CompressConfig.hdSize;

        }

        return defaultOptions;
    }

    /**
     * size bounds the decoded edge, with zero or less meaning no scaling; quality is a 0..1
     * fraction turned into a percentage when encoding.
     */
    public final class Options {
        public int size;
        public float quality;
    }

    /**
     * Example: 0 and -1 are invalid, 1.0 is valid; callers replace invalid values with defaults.
     */
    private static boolean isValidRatio(float value) {
        return value > 0 && value <= 1.0f;
    }

    /**
     * Static and part of every cache file name, so changing it makes existing cache files
     * unreachable by name.
     */
    private static String qualityTag;
    private boolean checkPngFormat = false;

    /**
     * If the WifiManager is null, qualityTag keeps its previous value, which may still be null.
     */
    private static void updateNetworkTag() {
        WifiManager wifiManager =
                (WifiManager) Doraemon.getContext().getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);

        if (wifiManager != null) {
            WifiInfo info = null;
            try {
                // Failures reading the connection info are swallowed and info stays null.
                info = com.alibaba.wireless.security.aopsdk.replace.android.net.wifi.WifiManager.getConnectionInfo(wifiManager);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // With no connection info the level stays 120, so the below -70 dBm test cannot be
            // met.
            int networkLevel = 120;
            if (info != null) {
                networkLevel = info.getRssi();
                Logger.info(logTag, "network level = " + networkLevel);
            }

            // The tag starts from the network type and is then reassigned in one of three branches
            // depending on that value and on whether the signal is below -70 dBm.
            qualityTag = CommonHelper.getNetworkType(Doraemon.getContext());
            if ("".equals(qualityTag)) {
                qualityTag = "";
            } else if (!"".equals(qualityTag) && networkLevel < -70) {
                qualityTag = "";
            } else {
                qualityTag = "";
            }
        }
    }
}
