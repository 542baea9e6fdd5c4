package com.mivorio.dev685316.app730328;

import android.app.Activity;
import android.content.Intent;

public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    /**
     * Starts the screen around the interstitial: the interstitial's ad state decides whether the
     * screen starts before the ad, after the request, or once it is shown or closed.
     */
    public static void start(final Activity activity, final Intent intent) {
        InterstitialHelperBase interstitial = AdManager.getInterstitial();
        boolean adReady = interstitial.showWithCallback(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
        if (adReady) {
            interstitial.showAdIn(activity);
        }
    }
}
