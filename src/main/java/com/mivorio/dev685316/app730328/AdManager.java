package com.mivorio.dev685316.app730328;

import android.app.Activity;
import android.widget.LinearLayout;

import adservice.BannerView;

/**
 * Places the banners and keeps the app's one interstitial, which starts loading at once.
 */
public final class AdManager {
    private static final InterstitialHelperBase interstitial = new InterstitialHelper();

    static {
        interstitial.loadAd();
    }

    private AdManager() {
    }

    public static void setupBannerAd(Activity activity, LinearLayout layout, AdConfig.AdUnits unit) {
        layout.addView(new BannerView(activity, unit.name()));
    }

    /**
     * Starts loading the next interstitial once the last one is shown, closed or passed over.
     */
    public static void onInterstitialHandled() {
        if (!interstitial.isAdReady() && !interstitial.isAdLoading()) {
            interstitial.loadAd();
        }
    }

    static InterstitialHelperBase getInterstitial() {
        return interstitial;
    }
}
