/*
 * The base for interstitial ad helpers: it stores one pending action and runs it at the point
 * chosen by the subclass's getAdState(): before the show, after the show request, when the ad is
 * shown, or when it is shown or closed. Each point also reports to
 * AdManager.onInterstitialHandled. Subclasses supply the hooks that load, check and show the ad.
 * It also keeps static audio state that the nested receiver updates.
 */
package com.mivorio.dev685316.app730328;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    /**
     * Set by showWithCallback and cleared as soon as it runs, so one stored action runs at most
     * once.
     */
    private Runnable pendingAction;
    static AudioItem currentAudio;
    static boolean audioPaused;
    boolean enabled = true;
    static Context appContext;
    static AudioServiceReceiver audioReceiver;
    /**
     * Acts only on a Paused playback state while audioPaused is set: it stores the AudioItem from
     * the intent and clears the flag, so later Paused broadcasts are ignored until the flag is set
     * again.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String lastAction;
            if (intent != null && "".equals(intent.getAction())) {
                lastAction = intent.getStringExtra("");
                switch (AudioPlayback.PlaybackState.valueOf(lastAction)) {
                    case Paused:
                        if (audioPaused) {
                            currentAudio = intent.getParcelableExtra("");
                            audioPaused = false;
                        }
                        break;
                }
            }
        }
    }

    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    protected void onAdDismissed() {
    }

    protected final void onAdShown() {
        // RUN_ON_SHOWN_OR_CLOSED runs the action here and again in onAdClosed, but the action has
        // been nulled by then, so it does not run twice.
        if (this.getAdState() == AdState.RUN_ON_SHOWN || this.getAdState() == AdState.RUN_ON_SHOWN_OR_CLOSED) {
            this.runPendingAction();
        }

        AdManager.onInterstitialHandled();
    }

    protected final void onAdClosed() {
        if (this.getAdState() == AdState.RUN_ON_SHOWN_OR_CLOSED) {
            this.runPendingAction();
        }

        AdManager.onInterstitialHandled();
    }

    protected abstract boolean showAdIn(Activity activity);

    protected abstract int getAdState();

    protected abstract boolean isAdReady();

    protected abstract boolean isAdLoading();

    protected abstract void loadAd();

    public final boolean showWithCallback(Runnable pendingAction) {
        // With RUN_BEFORE_SHOW the action runs at once. If the ad is not ready, or the state is
        // RUN_AFTER_SHOW_REQUEST, it runs here. Otherwise it waits for onAdShown or onAdClosed.
        this.pendingAction = pendingAction;
        if (this.getAdState() == AdState.RUN_BEFORE_SHOW) {
            this.runPendingAction();
            AdManager.onInterstitialHandled();
        }

        boolean adReady = this.isAdReady();
        if (!adReady || this.getAdState() == AdState.RUN_AFTER_SHOW_REQUEST) {
            this.runPendingAction();
            AdManager.onInterstitialHandled();
        }

        // Reports only isAdReady(); this method never calls showAdIn itself.
        return adReady;
    }
}
