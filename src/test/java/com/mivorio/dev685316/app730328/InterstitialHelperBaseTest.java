/*
 * Drives InterstitialHelperBase through FakeInterstitial, whose ad state and readiness are fixed
 * and whose showAdIn only reports readiness without firing any event. The tests call onAdShown and
 * onAdClosed by hand in place of real ad events. runsAfterEachStep records the run count three
 * times: after showWithCallback, after the shown event and after the closed event. The last test
 * uses the real AdManager interstitial instead.
 */
package com.mivorio.dev685316.app730328;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * showWithCallback runs the caller's action exactly once, at the moment the ad state gives.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialHelperBaseTest {

    private static final class FakeInterstitial extends InterstitialHelperBase {
        final int adState;
        final boolean ready;

        FakeInterstitial(int adState, boolean ready) {
            this.adState = adState;
            this.ready = ready;
        }

        @Override protected boolean showAdIn(Activity activity) { return ready; }
        @Override protected int getAdState() { return adState; }
        @Override protected boolean isAdReady() { return ready; }
        @Override protected boolean isAdLoading() { return false; }
        @Override protected void loadAd() { }
    }

    /** Runs showWithCallback, then the shown and closed events; returns the run count after each. */
    private static String runsAfterEachStep(int adState, boolean ready) {
        final int[] runs = {0};
        FakeInterstitial ad = new FakeInterstitial(adState, ready);
        assertEquals(ready, ad.showWithCallback(new Runnable() {
            @Override
            public void run() {
                runs[0]++;
            }
        }));
        // The three counts are appended into a string. For example, "011" means not run at the
        // request, run on the shown event and not run again on close.
        String counts = "" + runs[0];
        ad.onAdShown();
        counts += runs[0];
        ad.onAdClosed();
        return counts + runs[0];
    }

    @Test
    public void actionRunsOnceAtTheMomentTheAdStateGives() {
        // With an ad ready, the two early states run the action inside showWithCallback, before
        // any event arrives.
        assertEquals("111", runsAfterEachStep(AdState.RUN_BEFORE_SHOW, true));
        assertEquals("111", runsAfterEachStep(AdState.RUN_AFTER_SHOW_REQUEST, true));
        // The two later states wait for the shown event, and the closed event after it does not
        // run the action a second time.
        assertEquals("011", runsAfterEachStep(AdState.RUN_ON_SHOWN, true));
        assertEquals("011", runsAfterEachStep(AdState.RUN_ON_SHOWN_OR_CLOSED, true));
    }

    @Test
    public void closedWithoutShownStillRunsTheActionOnlyForShownOrClosed() {
        for (int adState : new int[]{AdState.RUN_ON_SHOWN, AdState.RUN_ON_SHOWN_OR_CLOSED}) {
            final int[] runs = {0};
            FakeInterstitial ad = new FakeInterstitial(adState, true);
            ad.showWithCallback(new Runnable() {
                @Override
                public void run() {
                    runs[0]++;
                }
            });
            ad.onAdClosed();
            // Only RUN_ON_SHOWN_OR_CLOSED treats a close without a show as its moment;
            // RUN_ON_SHOWN leaves the action unrun.
            assertEquals(adState == AdState.RUN_ON_SHOWN_OR_CLOSED ? 1 : 0, runs[0]);
        }
    }

    @Test
    public void withNoAdReadyTheActionRunsAtOnce() {
        // With no ad ready, showWithCallback returns false and every state runs the action at
        // once.
        for (int adState = AdState.RUN_BEFORE_SHOW; adState <= AdState.RUN_ON_SHOWN_OR_CLOSED; adState++) {
            assertEquals("111", runsAfterEachStep(adState, false));
        }
    }

    @Test
    public void aShownAdIsReplacedByTheNextOne() {
        InterstitialHelperBase interstitial = AdManager.getInterstitial();
        assertTrue(interstitial.isAdReady());
        final boolean[] ran = {false};
        assertTrue(interstitial.showWithCallback(new Runnable() {
            @Override
            public void run() {
                ran[0] = true;
            }
        }));
        assertFalse(ran[0]);
        // Unlike the fake, the real ad must run the action within showAdIn and report a new ad
        // ready right after.
        assertTrue(interstitial.showAdIn(new Activity()));
        assertTrue(ran[0]);
        assertTrue(interstitial.isAdReady());
    }
}
