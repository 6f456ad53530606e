package com.dornetor.wallpaper.hdwallpaper;

/**
 * One ad placement's settings, from a comma-separated string: daily impression and click caps,
 * shouldShowAd's startFrom, skipInBetween and maxClicks, the network name, the ad unit id and the
 * cachedAdId. An empty string leaves the numbers 0 and the strings "", so no ad shows.
 */
public class stuart {
    public long impressionCap, clickCap, startFrom, skipInBetween, maxClicks, cachedAdId;
    public String network = "", adUnitId = "";

    public stuart(String data) {
        if (data.isEmpty())
            return;
        String[] parts = data.split(",");
        impressionCap = Long.parseLong(parts[0]);
        clickCap = Long.parseLong(parts[1]);
        startFrom = Long.parseLong(parts[2]);
        skipInBetween = Long.parseLong(parts[3]);
        maxClicks = Long.parseLong(parts[4]);
        network = parts[5];
        adUnitId = parts[6];
        cachedAdId = Long.parseLong(parts[7]);
    }
}
