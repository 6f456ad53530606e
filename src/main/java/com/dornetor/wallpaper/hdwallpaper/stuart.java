package com.dornetor.wallpaper.hdwallpaper;

/**
 * One ad placement's settings, from a comma-separated string: daily impression and click caps,
 * shouldShowAd's startFrom, skipInBetween and maxClicks, the network name, the ad unit id and the
 * cachedAdId. An empty string leaves the numbers 0 and the strings "", so no ad shows.
 */
public class stuart {
    public long incidents, possession, vamadeva, abdulhameed, neelanjan, vrishin;
    public String tuck = "", physically = "";

    public stuart(String data) {
        if (data.isEmpty())
            return;
        String[] parts = data.split(",");
        incidents = Long.parseLong(parts[0]);
        possession = Long.parseLong(parts[1]);
        vamadeva = Long.parseLong(parts[2]);
        abdulhameed = Long.parseLong(parts[3]);
        neelanjan = Long.parseLong(parts[4]);
        tuck = parts[5];
        physically = parts[6];
        vrishin = Long.parseLong(parts[7]);
    }
}
