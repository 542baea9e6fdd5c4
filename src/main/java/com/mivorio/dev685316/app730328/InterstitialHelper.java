/*
 * Adapts the ad service's InterstitialAd to InterstitialHelperBase. Showing, readiness, loading
 * state and loading pass straight through, and the ad state comes from AdConfig. The service's
 * shown and closed events go on to onAdShown and onAdClosed.
 */
package com.mivorio.dev685316.app730328;

import android.app.Activity;

import adservice.InterstitialAd;

/**
 * The interstitial that AdManager keeps, over the ad service's interstitial.
 */
final class InterstitialHelper extends InterstitialHelperBase implements InterstitialAd.Listener {
    /**
     * Registers this object as the listener, so onShown and onClosed below receive the service's
     * events.
     */
    private final InterstitialAd ad = new InterstitialAd(this);

    @Override
    protected boolean showAdIn(Activity activity) {
        return ad.show(activity);
    }

    @Override
    protected int getAdState() {
        return AdConfig.INTERSTITIAL_AD_STATE;
    }

    @Override
    protected boolean isAdReady() {
        return ad.isLoaded();
    }

    @Override
    protected boolean isAdLoading() {
        return ad.isLoading();
    }

    @Override
    protected void loadAd() {
        ad.load();
    }

    @Override
    public void onShown() {
        onAdShown();
    }

    @Override
    public void onClosed() {
        onAdClosed();
    }
}
