/*
 * Int codes 0 to 3 in ascending order; InterstitialHelperBaseTest loops from RUN_BEFORE_SHOW to
 * RUN_ON_SHOWN_OR_CLOSED, so they must stay contiguous.
 */
package com.mivorio.dev685316.app730328;

/**
 * When InterstitialHelperBase runs the caller's action.
 */
public final class AdState {
    public static final int RUN_BEFORE_SHOW = 0;
    public static final int RUN_AFTER_SHOW_REQUEST = 1;
    public static final int RUN_ON_SHOWN = 2;
    public static final int RUN_ON_SHOWN_OR_CLOSED = 3;

    private AdState() {
    }
}
