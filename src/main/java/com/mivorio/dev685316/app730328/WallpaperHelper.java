package com.mivorio.dev685316.app730328;

import android.app.Activity;
import android.content.Intent;

/**
 * The wallpaper path choices of this build.
 */
public final class WallpaperHelper {
    private WallpaperHelper() {
    }

    /**
     * False: before API 9 the asset is streamed straight into WallpaperManager.
     */
    public static boolean useSetAsChooser() {
        return false;
    }

    /**
     * False: this build registers no fallback, so when no app takes ATTACH_DATA the photo is set
     * directly through WallpaperManager.
     */
    public static boolean hasFallbackHandler() {
        return false;
    }

    /**
     * Opens the system's wallpaper picker.
     */
    public static void runFallbackHandler(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
