package com.mivorio.dev685316.app730328;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The build flags of this Google Play build.
 */
public final class FeatureFlags {
    private FeatureFlags() {
    }

    public static boolean isWallpaperDisabled() {
        return false;
    }

    public static boolean isAmazonBuild() {
        return false;
    }

    public static boolean usesAlternateStore() {
        return false;
    }

    /**
     * This build has no Amazon app id for any sublink.
     */
    public static String getAmazonAppId(String sublink) {
        return "";
    }

    /**
     * This build has no alternate store, so there is no URL for any sublink.
     */
    public static String getAlternateStoreUrl(Context context, String sublink) {
        return null;
    }

    /**
     * Opens appUrl; when no app takes it, opens webUrl instead.
     */
    public static void openStoreLink(Context context, String appUrl, String webUrl) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
        }
    }
}
