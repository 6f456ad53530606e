/*
 * Robolectric tests run AdManager against a real activity and the shared preferences store. They
 * check request pacing and caps in shouldShowAd, the click and impression counters for Unity and
 * Facebook, and the toasts shown for failed loads or unknown networks. Each test starts from the
 * state openHost builds, and later assertions rely on the earlier calls in the same test.
 */
package com.dornetor.wallpaper.hdwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * The tests read this store directly, so assertions can see the counters and strings that
     * AdManager writes there.
     */
    private final SharedPreferences prefs = Settings.directly();
    private vietnamese host;

    @Before
    public void openHost() throws Exception {
        Settings.freshProcess();
        // Setting arteries to true enables the toasts counted in the last test. The subchapter and
        // erectile strings come back there as toast texts, and all from fernhollow is the suffix
        // used by the Settings.today keys.
        Settings.adsOn("", "").putBoolean("arteries", true).putString("fernhollow", "all")
                .putString("subchapter", " no ad").putString("erectile", "unknown network").commit();
        host = Robolectric.setupActivity(vietnamese.class);
    }

    @Test
    public void shouldShowAdCountsEveryRequestAndPacesUnderTheCap() {
        // With arguments 2, 3 and 5, the first two requests are refused and then one in every
        // three shows, so only requests three and six return true.
        boolean[] expected = {false, false, true, false, false, true, false};
        for (boolean show : expected)
            assertEquals(show, AdManager.shouldShowAd(host, "p", 2L, 3L, 5L));
        // The overcomingp counter holds all seven requests, refused ones included.
        assertEquals(7, prefs.getLong("overcomingp", 0));
        prefs.edit().putLong("meadowsp", 5).commit();
        // This eighth call makes the next request the ninth, which pacing alone (3, 6, 9) would
        // show, so its false result comes from meadowsp already at the cap of 5.
        AdManager.shouldShowAd(host, "p", 2L, 3L, 5L);
        assertFalse(AdManager.shouldShowAd(host, "p", 2L, 3L, 5L));
    }

    @Test
    public void unityCountsClicksAndImpressionsUnderTodaysKeys() {
        AdManager.setNetwork("Unity");
        // With Unity, each load counts one click for open and one under today's quillbrook key.
        AdManager.loadInterstitial("game#video", host, 0L, "open");
        assertEquals(1, AdManager.getDailyClicks(host, "open"));
        assertEquals(1, prefs.getLong(Settings.today("quillbrook", "all"), 0));
        AdManager.loadInterstitial("game#video", host, 0L, "open");
        assertEquals(2, AdManager.getDailyClicks(host, "open"));

        AdManager.preloadInterstitial("game#rewarded", host, "leave");
        assertTrue(AdManager.isAdReady(host));
        // Showing records an impression for leave, sets pendingPlacement and writes medals, and it
        // also raises open's click count from two to three.
        AdManager.showAd(host, 0, "leave");
        assertEquals(1, AdManager.getDailyImpressions(host, "leave"));
        assertEquals(1, prefs.getLong(Settings.today("trinidad", "all"), 0));
        assertEquals("leave", AdManager.pendingPlacement);
        assertEquals(3, AdManager.getDailyClicks(host, "open"));
        assertEquals("ad shown", prefs.getString("medals", null));
    }

    @Test
    public void facebookShowsThePreloadedAdAndDestroysIt() {
        AdManager.setNetwork("facebook");
        AdManager.preloadInterstitial("leave-unit", host, "leave");
        assertTrue(AdManager.isAdReady(host));
        AdManager.showAd(host, 0, "leave");
        // Once shown, the Facebook ad is no longer ready, and destroyAds likewise drops a fresh
        // preload.
        assertFalse(AdManager.isAdReady(host));
        assertEquals(1, AdManager.getDailyImpressions(host, "leave"));

        AdManager.preloadInterstitial("leave-unit", host, "leave");
        AdManager.destroyAds(host);
        assertFalse(AdManager.isAdReady(host));
    }

    @Test
    public void failedLoadsAndUnknownNetworksAreToastedWhenArteriesIsOn() {
        AdManager.setNetwork("admob");
        // An empty unit fails to load, and the toast reads 1 followed by the stored subchapter
        // text.
        AdManager.loadInterstitial("", host, 0L, "open");
        assertEquals("1 no ad", ShadowToast.getTextOfLatestToast());
        AdManager.setNetwork("facebook");
        AdManager.loadInterstitial("", host, 0L, "open");
        assertEquals(2, ShadowToast.shownToastCount());
        AdManager.setNetwork("unity");
        // A Unity unit with no # gets the erectile text, unlike the game#video and game#rewarded
        // units used earlier.
        AdManager.loadInterstitial("no-hash", host, 0L, "open");
        assertEquals("unknown network", ShadowToast.getTextOfLatestToast());

        AdManager.setNetwork("other");
        // An unknown network shows a toast on preload, and isAdReady shows another.
        AdManager.preloadInterstitial("leave-unit", host, "leave");
        assertEquals(4, ShadowToast.shownToastCount());
        assertFalse(AdManager.isAdReady(host));
        assertEquals(5, ShadowToast.shownToastCount());
    }
}
