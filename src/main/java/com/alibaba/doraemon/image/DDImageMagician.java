/*
 * Declares a chainable image API on top of ImageMagician. It binds images from a path or a
 * resource id to an ImageView's content or a View's background. It can also download or cancel an
 * image, register or unregister listeners, fill or clone cache entries, and set a size strategy.
 * Every method returns DDImageMagician, so calls can be chained on one instance.
 */
package com.alibaba.doraemon.image;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.dingtalk.magicmedia.image.data.ImageProperty;
import com.alibaba.dingtalk.magicmedia.image.request.RequestEventListener;

import unnamed.ImageLoadOptions;
import unnamed.ImageSizeStrategy;

/**
 * The overloads vary in two ways: the image source (a String path or an int resource id), and
 * whether ImageLoadOptions are given. The fillImage2Cache variants write one path or an array of
 * paths. They take raw bytes, a Bitmap, or both with an extra string, and a CacheType picks the
 * target cache.
 */
public interface DDImageMagician extends ImageMagician {

    /**
     * Interface fields are implicitly public, static and final, so this constant can be read
     * without an instance. The interface itself defines no use for it.
     */
    public static final String IMAGE_MAGIC_ARTIFACT = "MAGIC_IMAGE";



    /**
     * 为ImageView设置图片，并使用默认配置
     */
    DDImageMagician setImageDrawable(ImageView imageView, String imagePath);

    /**
     * 为ImageView设置图片
     */
    DDImageMagician setImageDrawable(ImageView imageView, String imagePath, ImageLoadOptions options);

    /**
     * 为ImageView设置图片
     */
    DDImageMagician setImageDrawable(ImageView imageView, int resId);

    /**
     * 为ImageView设置图片
     */
    DDImageMagician setImageDrawable(ImageView imageView, int resId, ImageLoadOptions options);

    /**
     * 为view设置背景图,并使用默认配置
     */
    DDImageMagician setImageBackground(View view, String imagePath);

    /**
     * 为view设置背景图
     */
    DDImageMagician setImageBackground(View view, String imagePath, ImageLoadOptions options);

    /**
     * 为view设置背景图
     */
    DDImageMagician setImageBackground(View view, int resId);

    /**
     * 为view设置背景图
     */
    DDImageMagician setImageBackground(View view, int resId, ImageLoadOptions options);

    /**
     * 下载图片，使用默认配置, 并指定下载监听器
     */
    DDImageMagician downloadImage(String imagePath, RequestEventListener listener);

    /**
     * 下载图片
     */
    DDImageMagician downloadImage(String imagePath, ImageLoadOptions options);

    /**
     * 下载图片
     */
    DDImageMagician downloadImage(String imagePath, ImageLoadOptions options, RequestEventListener listener);

    /**
     * 取消下载任务
     */
    DDImageMagician cancelDownloadImage(String imagePath);

    /**
     * 注册图片下载/加载事件监听器
     */
    DDImageMagician registerEventListener(RequestEventListener listener);

    /**
     * 反注册图片下载/加载事件监听器
     */
    DDImageMagician unregisterEventListener(RequestEventListener listener);

    /**
     * 加载图片，并填充到缓存中
     */
    DDImageMagician fillImage2Cache(String path, String imagePath, ImageProperty.CacheType cacheType);

    /**
     * 将图片的原始二进制数据填充到缓存中
     */
    DDImageMagician fillImage2Cache(String path, byte[] data, ImageProperty.CacheType cacheType);

    /**
     * 将图片的bitmap数据填充到缓存中
     */
    DDImageMagician fillImage2Cache(String path, Bitmap bitmap, ImageProperty.CacheType cacheType);

    /**
     * 根据 refKeyPath 对图片数据进行复制，新写入的 key 为 targetPath
     */
    DDImageMagician cloneImage2Cache(String refKeyPath, String targetPath);

    /**
     * 填充图片到缓存中
     */
    DDImageMagician fillImage2Cache(String path, Bitmap bitmap, byte[] data, String extra, ImageProperty.CacheType cacheType);

    /**
     * 填充图片到缓存中
     */
    DDImageMagician fillImage2Cache(String[] paths, Bitmap bitmap, byte[] data, String extra, ImageProperty.CacheType cacheType);


    /**
     * 设置图片长宽尺寸控制策略
     */
    DDImageMagician setImageSizeStrategy(ImageSizeStrategy strategy);
}
