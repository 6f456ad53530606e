/*
 * Checks that stuart maps the eight comma-separated values to its fields in order, and that an
 * empty string leaves every field at its default.
 */
package com.dornetor.wallpaper.hdwallpaper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class stuartTest {
    @Test
    public void readsOnePlacementsSettingsInOrder() {
        stuart placement = new stuart("3,2,1,4,5,unity,game#video,2500");
        assertEquals("3 2 1 4 5 unity game#video 2500", placement.impressionCap + " " + placement.clickCap + " "
                + placement.startFrom + " " + placement.skipInBetween + " " + placement.maxClicks + " "
                + placement.network + " " + placement.adUnitId + " " + placement.cachedAdId);
    }

    @Test
    public void anAbsentSettingShowsNoAd() {
        stuart placement = new stuart("");
        // The three spaces come from network and adUnitId being empty strings rather than null.
        assertEquals("0 0 0 0 0   0", placement.impressionCap + " " + placement.clickCap + " " + placement.startFrom
                + " " + placement.skipInBetween + " " + placement.maxClicks + " " + placement.network + " "
                + placement.adUnitId + " " + placement.cachedAdId);
    }
}
