package com.mivorio.dev685316.app730328;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads and caches the grid thumbnails, one loader per app. The cache is only touched on the main
 * thread.
 */
public final class ViewerSettings {
    private static ViewerSettings instance;
    private final Context context;
    private final Map<String, BitmapDrawable> thumbnails = new HashMap<String, BitmapDrawable>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ViewerSettings(Context context) {
        this.context = context;
    }

    public static ViewerSettings getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new ViewerSettings(appContext);
        }
        return instance;
    }

    /**
     * Returns the cached thumbnail at once. Otherwise returns null, decodes the asset off the main
     * thread, caches it and hands it to the callback on the main thread.
     */
    public BitmapDrawable loadThumbnail(final String assetPath, final ThumbnailLoadCallback callback) {
        BitmapDrawable cached = thumbnails.get(assetPath);
        if (cached != null) {
            return cached;
        }
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapDrawable drawable;
                try {
                    InputStream in = context.getAssets().open(assetPath);
                    try {
                        drawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
                    } finally {
                        in.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        thumbnails.put(assetPath, drawable);
                        callback.onThumbnailLoaded(drawable);
                    }
                });
            }
        });
        return null;
    }
}
