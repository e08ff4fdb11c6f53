package com.velvolin.evlib.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Converts between the two forms of a server image address: the full URL an image is loaded
 * from, and the stored path relative to the server's base address (AppConfig.apiBaseUrl, where
 * the pictures are uploaded). Each conversion answers to the names the screens call it by.
 */
public class ImageUrlBuilder {

    /** Full URL of an image: a stored path is joined to the base address, a full URL is kept. */
    public static String buildUrl(String path) {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return AppConfig.apiBaseUrl + (path.startsWith("/") ? path.substring(1) : path);
    }

    public static String buildDisplayUrl(String path) {
        return buildUrl(path);
    }

    public static String toDisplayUrl(String path) {
        return buildUrl(path);
    }

    public static String buildImageUrl(String path) {
        return buildUrl(path);
    }

    /** Stored path of an image: the base address is taken off a full URL on that server. */
    public static String buildStoredUrl(String url) {
        if (url.startsWith(AppConfig.apiBaseUrl)) {
            return url.substring(AppConfig.apiBaseUrl.length());
        }
        return url;
    }

    public static String toStoredPath(String url) {
        return buildStoredUrl(url);
    }

    /** Loads an image into the image loader's memory and disc caches ahead of its display. */
    public static void preloadUrl(String path) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().loadImage(buildUrl(path), options, null);
    }
}
