/*
 * Stand-in for an ad service's interstitial: no ad service runs here. It is ready once loaded and,
 * shown, reports that it was shown and then that it was closed.
 */
package adservice;

import android.app.Activity;

public class InterstitialAd {
    public interface Listener {
        void onShown();

        void onClosed();
    }

    private final Listener listener;
    private boolean loaded;

    public InterstitialAd(Listener listener) {
        this.listener = listener;
    }

    /**
     * Loads at once: nothing is fetched.
     */
    public void load() {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isLoading() {
        return false;
    }

    /**
     * Returns false when no ad is loaded; a shown ad is used up.
     */
    public boolean show(Activity activity) {
        if (!loaded) {
            return false;
        }
        loaded = false;
        listener.onShown();
        listener.onClosed();
        return true;
    }
}
