/*
 * Loads asset images as drawables: load answers at once from a path-keyed cache, or else returns
 * null, decodes on one background thread and posts the result to the given ThumbnailLoadListener
 * on the main thread. A single shared instance, built on the first getInstance, keeps the
 * application's assets and resources, so later calls ignore their context.
 */
package com.LanviRo.Dirt.Car.Racing.Rally.RallyRacingWallpaper;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes images from the app's assets off the main thread and keeps each decoded drawable for
 * the next request of the same path.
 */
public final class AssetImageLoader {

    private static AssetImageLoader instance;

    private final AssetManager assets;
    private final Resources resources;
    /**
     * Its own lock guards it, as the caller's thread reads while the decode thread writes; nothing
     * here ever removes an entry.
     */
    private final Map<String, BitmapDrawable> cache = new HashMap<String, BitmapDrawable>();
    /**
     * One thread, so decodes run one at a time in request order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AssetImageLoader(Context context) {
        assets = context.getAssets();
        resources = context.getResources();
    }

    public static synchronized AssetImageLoader getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, not the caller's, so no activity is held for the
            // singleton's lifetime.
            instance = new AssetImageLoader(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the cached drawable for path at once. Otherwise returns null, decodes the asset in
     * the background and hands the drawable to the listener on the main thread.
     */
    public BitmapDrawable load(final String path, final ThumbnailLoadListener listener) {
        synchronized (cache) {
            BitmapDrawable cached = cache.get(path);
            if (cached != null) {
                return cached;
            }
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapDrawable drawable = decode(path);
                // Only an asset that fails to open gives null here: nothing is cached and the
                // listener is never called.
                if (drawable == null) {
                    return;
                }
                synchronized (cache) {
                    cache.put(path, drawable);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onThumbnailLoaded(drawable);
                    }
                });
            }
        });
        return null;
    }

    private BitmapDrawable decode(String path) {
        try (InputStream is = assets.open(path)) {
            return new BitmapDrawable(resources, BitmapFactory.decodeStream(is));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
