package com.dornetor.wallpaper.hdwallpaper;

/**
 * The settings that Gson reads from the "waterloo" preference: one ad placement's settings each in
 * principal31 and principal32, and the values that the rating prompt and the promo link compare.
 */
public class tasks {
    public String principal31, principal32, royals, developing;
    public long lend;
}
