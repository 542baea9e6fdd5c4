package com.mivorio.dev685316.app730328;

public final class AdConfig {
    public enum AdUnits {
        CONTENT
    }

    /**
     * The interstitial runs the caller's action once it is shown or closed.
     */
    public static final int INTERSTITIAL_AD_STATE = AdState.RUN_ON_SHOWN_OR_CLOSED;

    private AdConfig() {
    }
}
