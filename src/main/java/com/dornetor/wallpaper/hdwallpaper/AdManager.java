/*
 * Shows interstitial ads from one of three ad SDKs (AdMob, Facebook Audience Network, Unity Ads)
 * and keeps per-day impression and click counters in the private preferences file "directly". The
 * SDK is chosen by comparing the lowercased name from setNetwork with network names that init
 * reads from preferences. There are two slots: loadInterstitial fills the primary slot and shows
 * the ad as soon as it loads, while preloadInterstitial fills the Alt slot silently so that showAd
 * can show it later, after isAdReady. Both show methods count an impression and can first start
 * the stills activity for a result when given a nonzero cached id. They then reach the SDK show
 * call through showPendingAd, which onResult also calls on RESULT_OK. All state is static and
 * shared, so init and setNetwork must run before any other call, and callbacks use whichever
 * activity and placement were loaded last.
 */
package com.dornetor.wallpaper.hdwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class AdManager {
    /**
     * Each method branches on equals against facebookNetwork, admobNetwork or unityNetwork, so
     * this must be set before any load, readiness or show call; otherwise those calls throw a
     * NullPointerException, which their own try blocks catch.
     */
    private static String adNetwork;
    /**
     * callerActivity is the activity passed to showAd. hostActivity is the activity from the
     * latest load or preload; it launches stills in showCachedAd, is passed to the Unity calls,
     * and is the reference for the class-name checks.
     */
    private static Activity callerActivity,hostActivity;
    private static Context toastContext;
    /**
     * Primary AdMob slot, filled by loadInterstitial and shown by showPendingAd when fromCache is
     * true; the public Alt slot below is filled by preloadInterstitial.
     */
    private static com.google.android.gms.ads.InterstitialAd admobInterstitial;
    public static com.google.android.gms.ads.InterstitialAd admobInterstitialAlt;
    private static com.facebook.ads.InterstitialAd fbInterstitial,fbInterstitialAlt;
    /**
     * Unity ids are split from "gameId#placementId", with one pair for each slot. adPlacement and
     * adPlacementAlt name the placement that each slot's click callbacks count against when the
     * click happens.
     */
    public static String unityGameId="", unityPlacementId="", unityGameIdAlt="", unityPlacementIdAlt="", adPlacement, adPlacementAlt, lastAdPlacement, pendingPlacement;
    private static AdRequest adRequest;
    private static SharedPreferences prefs;
    /**
     * Chooses the slot that showPendingAd shows: true after showCachedAd (primary), false after
     * showAd (Alt). Because it is static, a later onResult uses whichever show method ran last.
     */
    private static boolean fromCache;
    /**
     * Parsed in init, passed to startActivityForResult, and matched again in onResult.
     */
    private static int requestCode;
    private static Context appContext;
    /**
     * Incremented by every load and preload; isAdReady only tests it for zero.
     */
    private static int loadCount;
    /**
     * Filled from preferences in init. A non-null facebookNetwork also marks init as done. empty
     * and dateSeparator build the day part of the counter keys.
     */
    private static String empty,errorSuffix,facebookNetwork,admobNetwork,unityNetwork,organizedDefault,dateSeparator;

    /**
     * Only the argument is lowercased, so the network names stored in preferences must already be
     * lower case to match. A null argument throws a NullPointerException.
     */
    public static void setNetwork(String adNetworkName) {
        adNetwork = adNetworkName.toLowerCase();
    }
    public static void init(Activity activity){
        // getString with a non-null default does not return null, so after the first run this
        // block is skipped for the life of the process.
        if(facebookNetwork==null){
            prefs = activity.getSharedPreferences("directly", Context.MODE_PRIVATE);
            loadCount=0;
            empty = "";
            errorSuffix = prefs.getString("subchapter", empty);
            organizedDefault = prefs.getString("family", empty);
            facebookNetwork = prefs.getString("poker", empty);
            admobNetwork = prefs.getString("thesaurus", empty);
            unityNetwork = prefs.getString("portal", empty);
            // The value under "organized" (falling back to the "family" value) must be a decimal
            // integer; otherwise parseInt throws a NumberFormatException out of init.
            requestCode = Integer.parseInt(prefs.getString("organized", organizedDefault));
            dateSeparator="-";
        }
    }
    /**
     * Key is "trinidad" + yyyymmdd + placement, because java.sql.Date.toString gives yyyy-mm-dd in
     * the default time zone and the dashes are removed. The count therefore moves to a new key at
     * local midnight and returns 0 for a placement not shown today. dateSeparator and empty come
     * from init, so init must run first.
     */
    public static long getDailyImpressions(Activity activity,String adPlacement){
        String key = "trinidad";
        key += new Date(System.currentTimeMillis()).toString().replace(dateSeparator,empty);
        key+=adPlacement;
        prefs = activity.getSharedPreferences("directly", Context.MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }

    /**
     * Same key scheme with the "quillbrook" prefix; the SDK callbacks raise these counts on
     * clicks, and on Unity completions and errors.
     */
    public static long getDailyClicks(Activity activity,String adPlacement) {
        String key = "quillbrook";
        key += new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty);
        key += adPlacement;
        prefs = activity.getSharedPreferences("directly", Context.MODE_PRIVATE);
        return prefs.getLong(key,0);
    }

    // Counts a request for the placement; true once past startFrom, every skipInBetween-th time, while under maxClicks
    public static Boolean shouldShowAd(Activity activity,String placement,Long startFrom,Long skipInBetween,Long maxClicks){
        prefs = activity.getSharedPreferences("directly", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String key = "overcoming"+placement;
        // The counter is raised and stored before the decision, so every call counts, including
        // calls that return false.
        Long count = 1+prefs.getLong(key,0);
        editor.putLong(key,count);
        editor.apply();
        prefs = activity.getSharedPreferences("directly", Context.MODE_PRIVATE);
        // This cap reads the lifetime "meadows" counter for the placement, not the daily
        // "quillbrook" click keys.
        Long clicks = prefs.getLong("meadows"+placement,0);
        // Example with startFrom 2 and skipInBetween 3: count 3 gives modulo 0 (true), counts 4
        // and 5 give 1 and 2 (false), count 6 gives 3 (true). A skipInBetween of 0 throws an
        // ArithmeticException, and a null argument fails when it is unboxed.
        Long modulo = count-startFrom-1;
        if(count>startFrom&&modulo%skipInBetween==0&&clicks<maxClicks) return true;
        else return false;
    }

    /**
     * Loads into the primary slot and shows the ad as soon as it loads. cachedAdId is captured for
     * the AdMob path, which goes through showCachedAd.
     */
    public static void loadInterstitial(String adUnitId, final Activity activity, final Long cachedAdId, final String adPlacement){
        prefs = activity.getSharedPreferences("directly", Context.MODE_PRIVATE);
        try {
            hostActivity = activity;
            toastContext = activity;
            AdManager.adPlacement =adPlacement;
            lastAdPlacement =adPlacement;

            loadCount++;
            // A new AdMob instance is made on every call, replacing the previous reference.
            if (adNetwork.equals(admobNetwork)) {
                admobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
                admobInterstitial.setAdUnitId(adUnitId);
                adRequest = new AdRequest.Builder().build();
                admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // The error code is printed with the configured suffix; the toast appears
                        // only when the "arteries" preference is true, as in every error path
                        // below.
                        System.out.println(errorCode+errorSuffix);
                        if(prefs.getBoolean("arteries", false))
                            Toast.makeText(toastContext, errorCode+errorSuffix, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Two counters are raised: one for the current placement and one whose
                        // suffix is the "fernhollow" string. If both keys are equal, the second
                        // put reads the same stored value and overwrites the first, so the click
                        // counts once: stored 4 becomes 5, not 6.
                        SharedPreferences.Editor editor = prefs.edit();
                        String key = "quillbrook";
                        String date = new Date(System.currentTimeMillis()).toString();
                        key += date.replace(dateSeparator,empty);
                        // The static field is read at click time, so a later load with another
                        // placement moves the count to that newer placement.
                        key += AdManager.adPlacement;
                        editor.putLong(key,1+prefs.getLong(key,0));

                        String keyDefault = "quillbrook";
                        keyDefault += date.replace(dateSeparator,empty);
                        keyDefault+=prefs.getString("fernhollow",empty);
                        editor.putLong(keyDefault,1+prefs.getLong(keyDefault,0));

                        editor.apply();
                        prefs = hostActivity.getSharedPreferences("directly", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdLoaded() {
                        // On load, control passes to showCachedAd, which counts an impression and
                        // may launch stills before the AdMob show.
                        if (admobInterstitial != null)
                        showCachedAd(hostActivity, cachedAdId,adPlacement);
                    }

                    @Override
                    public void onAdOpened() {
                    }
                });
                admobInterstitial.loadAd(adRequest);
            } else if (adNetwork.equals(facebookNetwork)) {
                // The previous Facebook ad is destroyed before its reference is replaced.
                if (fbInterstitial != null) fbInterstitial.destroy();
                fbInterstitial = new com.facebook.ads.InterstitialAd(activity, adUnitId);
                fbInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("arteries", false))
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Unlike AdMob, Facebook shows straight from the load callback, bypassing
                        // showCachedAd, so no impression is counted, no stills step runs and
                        // cachedAdId is ignored.
                        if (fbInterstitial != null)
                            fbInterstitial.show();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String key = "quillbrook";
                        String date = new Date(System.currentTimeMillis()).toString();
                        key += date.replace(dateSeparator,empty);
                        key += AdManager.adPlacement;
                        editor.putLong(key,1+prefs.getLong(key,0));

                        String keyDefault = "quillbrook";
                        keyDefault += date.replace(dateSeparator,empty);
                        keyDefault+=prefs.getString("fernhollow",empty);
                        editor.putLong(keyDefault,1+prefs.getLong(keyDefault,0));

                        editor.apply();
                        prefs = hostActivity.getSharedPreferences("directly", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }
                });

                fbInterstitial.loadAd();
            } else if (adNetwork.equals(unityNetwork)) {
                // Unity ad ids come as "gameId#placementId"
                String[] adIds = adUnitId.split("#");
                // Both ids are reset first so that a malformed id cannot leave the previous call's
                // ids in place.
                unityGameId="";
                unityPlacementId="";
                // Only exactly two parts are accepted: "a#b" gives a game and a placement, while
                // "a" or "a#b#c" falls to the toast branch.
                if (adIds.length == 2) {
                    unityGameId = adIds[0];
                    unityPlacementId = adIds[1];
                    // If the placement is already ready, nothing is initialized and it is shown
                    // at once.
                    if (!UnityAds.isReady(unityPlacementId))
                        UnityAds.initialize(hostActivity, unityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("arteries", false))
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // COMPLETED and ERROR both raise the click counters in the same
                                // two-key way; SKIPPED changes nothing.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String key = "quillbrook";
                                    String date = new Date(System.currentTimeMillis()).toString();
                                    key += date.replace(dateSeparator,empty);
                                    key += AdManager.adPlacement;
                                    editor.putLong(key,1+prefs.getLong(key,0));

                                    String keyDefault = "quillbrook";
                                    keyDefault += date.replace(dateSeparator,empty);
                                    keyDefault+=prefs.getString("fernhollow",empty);
                                    editor.putLong(keyDefault,1+prefs.getLong(keyDefault,0));

                                    editor.apply();
                                    prefs = hostActivity.getSharedPreferences("directly", Context.MODE_PRIVATE);
                                }
                                else if (finishState == UnityAds.FinishState.SKIPPED) {

                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String key = "quillbrook";
                                    String date = new Date(System.currentTimeMillis()).toString();
                                    key += date.replace(dateSeparator,empty);
                                    key += AdManager.adPlacement;
                                    editor.putLong(key,1+prefs.getLong(key,0));

                                    String keyDefault = "quillbrook";
                                    keyDefault += date.replace(dateSeparator,empty);
                                    keyDefault+=prefs.getString("fernhollow",empty);
                                    editor.putLong(keyDefault,1+prefs.getLong(keyDefault,0));

                                    editor.apply();
                                    prefs = hostActivity.getSharedPreferences("directly", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsReady(String s) {
                                // The ready callback can fire for other placements of the game, so
                                // only the requested placement is shown.
                                if (s.equals(unityPlacementId)) {
                                    UnityAds.show(hostActivity, unityPlacementId);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String s) {
                            }
                        },prefs.getBoolean("arteries", false));
                    else
                        UnityAds.show(hostActivity, unityPlacementId);
                }
                else if(prefs.getBoolean("arteries",false))
                    Toast.makeText(toastContext,prefs.getString("erectile",empty), Toast.LENGTH_LONG).show();
            }
        }catch (Exception e){
            // Any exception, including one from an unset adNetwork, is printed and optionally
            // toasted; none reaches the caller.
            System.out.println(e.getMessage());
            if(prefs.getBoolean("arteries",false))
                Toast.makeText(toastContext,e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same per-network flow as loadInterstitial but into the Alt slot and without showing on load;
     * callers check isAdReady and then call showAd.
     */
    public static void preloadInterstitial(String adUnitId, final Activity activity, final String adPlacement){
        prefs = activity.getSharedPreferences("directly", Context.MODE_PRIVATE);
        try {
            hostActivity = activity;
            toastContext = activity;
            AdManager.adPlacementAlt =adPlacement;
            lastAdPlacement =adPlacement;
            loadCount++;
            if (adNetwork.equals(admobNetwork)) {
                admobInterstitialAlt = new com.google.android.gms.ads.InterstitialAd(activity);
                admobInterstitialAlt.setAdUnitId(adUnitId);
                adRequest = new AdRequest.Builder().build();
                // onAdLoaded is empty, so the ad stays loaded until showPendingAd shows it with
                // fromCache false.
                admobInterstitialAlt.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("hereafter",errorCode+errorSuffix);
                        if(prefs.getBoolean("arteries", false))
                            Toast.makeText(toastContext, errorCode+errorSuffix, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = prefs.edit();
                        String key = "quillbrook";
                        String date = new Date(System.currentTimeMillis()).toString();
                        key += date.replace(dateSeparator,empty);
                        // Alt-slot clicks are counted against adPlacementAlt as it stands when the
                        // click happens.
                        key += adPlacementAlt;
                        editor.putLong(key,1+prefs.getLong(key,0));

                        String keyDefault = "quillbrook";
                        keyDefault += date.replace(dateSeparator,empty);
                        keyDefault+=prefs.getString("fernhollow",empty);
                        editor.putLong(keyDefault,1+prefs.getLong(keyDefault,0));

                        editor.apply();
                        prefs = hostActivity.getSharedPreferences("directly", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdOpened() {
                    }
                });
                admobInterstitialAlt.loadAd(adRequest);
            } else if (adNetwork.equals(facebookNetwork)) {
                // The previous Alt ad is destroyed before its reference is replaced.
                if (fbInterstitialAlt != null) fbInterstitialAlt.destroy();
                fbInterstitialAlt = new com.facebook.ads.InterstitialAd(activity, adUnitId);
                fbInterstitialAlt.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("hereafter",adError.getErrorMessage() +errorSuffix);
                        if (prefs.getBoolean("arteries", false))
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String key = "quillbrook";
                        String date = new Date(System.currentTimeMillis()).toString();
                        key += date.replace(dateSeparator,empty);
                        key += adPlacementAlt;
                        editor.putLong(key,1+prefs.getLong(key,0));

                        String keyDefault = "quillbrook";
                        keyDefault += date.replace(dateSeparator,empty);
                        keyDefault+=prefs.getString("fernhollow",empty);
                        editor.putLong(keyDefault,1+prefs.getLong(keyDefault,0));

                        editor.apply();
                        prefs = hostActivity.getSharedPreferences("directly", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }
                });

                fbInterstitialAlt.loadAd();
            } else if (adNetwork.equals(unityNetwork)) {
                // Unity ad ids come as "gameId#placementId"
                String[] adIds = adUnitId.split("#");
                // Alt ids are reset first; a malformed id leaves them empty without the toast that
                // loadInterstitial gives.
                unityGameIdAlt="";
                unityPlacementIdAlt="";
                if (adIds.length == 2) {
                    unityGameIdAlt = adIds[0];
                    unityPlacementIdAlt = adIds[1];
                    // Unity is only initialized here; its ready callback is empty, so the ad is
                    // shown later by showPendingAd using unityPlacementIdAlt.
                    if (!UnityAds.isReady(unityPlacementIdAlt))
                        UnityAds.initialize(hostActivity , unityGameIdAlt, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("arteries", false))
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String key = "quillbrook";
                                    String date = new Date(System.currentTimeMillis()).toString();
                                    key += date.replace(dateSeparator,empty);
                                    key += adPlacementAlt;
                                    editor.putLong(key,1+prefs.getLong(key,0));

                                    String keyDefault = "quillbrook";
                                    keyDefault += date.replace(dateSeparator,empty);
                                    keyDefault+=prefs.getString("fernhollow",empty);
                                    editor.putLong(keyDefault,1+prefs.getLong(keyDefault,0));

                                    editor.apply();
                                    prefs = hostActivity.getSharedPreferences("directly", Context.MODE_PRIVATE);
                                }
                                else if (finishState == UnityAds.FinishState.SKIPPED) {

                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String key = "quillbrook";
                                    String date = new Date(System.currentTimeMillis()).toString();
                                    key += date.replace(dateSeparator,empty);
                                    key += adPlacementAlt;
                                    editor.putLong(key,1+prefs.getLong(key,0));

                                    String keyDefault = "quillbrook";
                                    keyDefault += date.replace(dateSeparator,empty);
                                    keyDefault+=prefs.getString("fernhollow",empty);
                                    editor.putLong(keyDefault,1+prefs.getLong(keyDefault,0));

                                    editor.apply();
                                    prefs = hostActivity.getSharedPreferences("directly", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsReady(String s) {
                            }

                            @Override
                            public void onUnityAdsStart(String s) {
                            }
                        },prefs.getBoolean("arteries", false));
                }
            }
             else if (prefs.getBoolean("arteries", false)) {
                Toast.makeText(toastContext, toastContext.getSharedPreferences("directly", Context.MODE_PRIVATE).getString("erectile", empty), Toast.LENGTH_LONG).show();
            }
        }catch (Exception e){
            System.out.println(e.getMessage());
            // Errors here go both to standard output and to the log tag.
            Log.e("hereafter",e.getMessage()+errorSuffix);
            if(prefs.getBoolean("arteries",false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returns true only when a host activity exists, the given activity has the same class, at
     * least one load has happened, and the Alt slot of the current network reports a loaded ad.
     */
    public static boolean isAdReady(Activity activity){
        if(hostActivity==null)
            return false;

        if(activity==null)
            return false;

        prefs = activity.getSharedPreferences("directly", Context.MODE_PRIVATE);

        // Only class names are compared, so a different instance of the same activity class
        // passes.
        if(!hostActivity.getLocalClassName().equals(activity.getLocalClassName()))
            return false;

        try {
            if(loadCount==0)
                return false;

            if (adNetwork.equals(admobNetwork)){
                if(admobInterstitialAlt==null)
                    return false;
                return admobInterstitialAlt.isLoaded();
            }
            else if(adNetwork.equals(facebookNetwork)){
                if(fbInterstitialAlt==null)
                    return false;
                return  fbInterstitialAlt.isAdLoaded();
            }
            else if (adNetwork.equals(unityNetwork)) {
                    // For Unity this call also clears the primary ids, then checks only the Alt
                    // placement.
                    unityGameId="";
                    unityPlacementId="";
                    return UnityAds.isReady(unityPlacementIdAlt);
                }
            // Reached only when adNetwork matches none of the three names.
            if(prefs.getBoolean("arteries",false))
                Toast.makeText(activity,prefs.getString("erectile",empty), Toast.LENGTH_LONG).show();
            return false;
        }catch (Exception e) {
            Log.e("hereafter",e.getMessage()+errorSuffix);
            if(prefs.getBoolean("arteries",false)) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
            return false;
        }
    }

    /**
     * Shows the Alt slot. It counts an impression first and, when cachedAdId is nonzero, runs
     * stills before the ad.
     */
    public static void showAd(final Activity activity, final long cachedAdId, final String adPlacement) {
        prefs = activity.getSharedPreferences("directly", Context.MODE_PRIVATE);
        fromCache = false;
        try{
            callerActivity = activity;
            // appContext is set before the class check so that the catch toast has a context even
            // if hostActivity is null.
            appContext = activity.getApplicationContext();
            // If the caller's class differs from the activity that loaded, the optional "bake"
            // toast appears and nothing is counted or shown.
            if(!hostActivity.getLocalClassName().equals(callerActivity.getLocalClassName())) {
                if(prefs.getBoolean("arteries",false))
                    Toast.makeText(appContext, prefs.getString("bake", empty), Toast.LENGTH_LONG).show();
                return;
            }

            pendingPlacement = adPlacement;
            SharedPreferences.Editor editor = prefs.edit();
            // The impression is counted before the SDK show, even if the Alt ad is not loaded. The
            // same two-key rule as clicks applies: a placement equal to the "fernhollow" string
            // counts once.
            String key = "trinidad";
            String date = new Date(System.currentTimeMillis()).toString();
            key += date.replace(dateSeparator,empty);
            key += adPlacement;
            editor.putLong(key,1+prefs.getLong(key,0));
            String keyDefault = "trinidad";
            keyDefault += date.replace(dateSeparator,empty);
            keyDefault+=prefs.getString("fernhollow",empty);
            editor.putLong(keyDefault,1+prefs.getLong(keyDefault,0));
            editor.apply();
            prefs = activity.getSharedPreferences("directly", Context.MODE_PRIVATE);
            // A nonzero id starts stills with extras "layered" and "blanco", and the ad waits for
            // onResult to get RESULT_OK; zero shows at once.
            if (cachedAdId != 0) {
                Intent intent = new Intent(appContext, stills.class);
                intent.putExtra("layered", cachedAdId);
                intent.putExtra("blanco", prefs.getString("blanco", empty));
                // The result is delivered to callerActivity under the requestCode read in init.
                callerActivity.startActivityForResult(intent, requestCode);
            } else
                showPendingAd();
        }catch (Exception e){
            Log.e("hereafter",e.getMessage()+errorSuffix);
            if(prefs.getBoolean("arteries",false))
                Toast.makeText(appContext,e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Called from the AdMob load callback with hostActivity; setting fromCache to true makes
     * showPendingAd use the primary slot.
     */
    public static void showCachedAd(Activity activity,final long cachedAdId,String adPlacement) {
        prefs = activity.getSharedPreferences("directly", Context.MODE_PRIVATE);
        fromCache = true;
        try{
        pendingPlacement = adPlacement;
        SharedPreferences.Editor editor = prefs.edit();
        String key = "trinidad";
        String date = new Date(System.currentTimeMillis()).toString();
        key += date.replace(dateSeparator,empty);
        key += adPlacement;
        editor.putLong(key,1+prefs.getLong(key,0));
        String keyDefault = "trinidad";
        keyDefault += date.replace(dateSeparator,empty);
        keyDefault+=prefs.getString("fernhollow",empty);
        editor.putLong(keyDefault,1+prefs.getLong(keyDefault,0));
        editor.apply();
        prefs = activity.getSharedPreferences("directly", Context.MODE_PRIVATE);
        if (cachedAdId != 0) {
            // Before stills starts, "medals" is set from "garner"; showPendingAd later overwrites
            // it with the "rename" value.
            prefs.edit().putString("medals",prefs.getString("garner",empty)).apply();
            // toastContext is the activity from the latest load, and hostActivity receives the
            // result.
            Intent intent = new Intent(toastContext, stills.class);
            intent.putExtra("layered", cachedAdId);
            intent.putExtra("blanco", prefs.getString("blanco", empty));
            hostActivity.startActivityForResult(intent, requestCode);

        } else
            showPendingAd();
        }catch (Exception e){
            // Unlike showAd, this catch does not log, only optionally toasts.
            if(prefs.getBoolean("arteries",false))
                Toast.makeText(toastContext,e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public static void destroyAds(Activity activity) {
        try{
            // With no network set nothing happens. The activity is used only as the toast context.
            if (adNetwork != null) {
                if (adNetwork.equals(admobNetwork)) {
                    // AdMob instances are dropped by nulling the references.
                    if (admobInterstitialAlt != null)
                        admobInterstitialAlt = null;
                    if (admobInterstitial != null)
                        admobInterstitial = null;
                } else if (adNetwork.equals(facebookNetwork)) {
                    // Facebook instances are destroyed, but their references stay non-null.
                    if (fbInterstitialAlt != null) fbInterstitialAlt.destroy();
                    if (fbInterstitial != null) fbInterstitial.destroy();
                } else if (!adNetwork.equals(unityNetwork)){
                    if(prefs.getBoolean("arteries",false))
                        Toast.makeText(activity,prefs.getString("erectile",empty), Toast.LENGTH_LONG).show();
                }
            }
        }
        catch (Exception e){
            Log.e("hereafter",e.getMessage());
            if(prefs.getBoolean("arteries",false))
                Toast.makeText(activity,e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The parameter shadows the static field, so the stored code is read as AdManager.requestCode.
     */
    static void onResult(int requestCode,int resultCode,Intent data) {
        // A cancelled or other result from stills suppresses the network ad.
        if (requestCode == AdManager.requestCode && resultCode == Activity.RESULT_OK) {
            showPendingAd();
        }
    }

    /**
     * Uses prefs, fromCache, hostActivity and appContext left by an earlier load and show call, so
     * it must follow showAd, showCachedAd or a matching onResult.
     */
    static void showPendingAd() {
        try {
        // Just before each SDK show, the "rename" value is copied into "medals".
        String adShownMedals = prefs.getString("rename",empty);
        if (adNetwork.equals(admobNetwork)) {
            // Null AdMob or Facebook slots are skipped silently, with no show and no "medals"
            // write.
            if (fromCache) {
                if(admobInterstitial!=null){
                    prefs.edit().putString("medals",adShownMedals).apply();
                    admobInterstitial.show();
                }
            } else {
                if(admobInterstitialAlt!=null) {
                    prefs.edit().putString("medals",adShownMedals).apply();
                    admobInterstitialAlt.show();
                }
            }
        } else if (adNetwork.equals(facebookNetwork)) {
            if (fromCache) {
                if (fbInterstitial != null) {
                    prefs.edit().putString("medals",adShownMedals).apply();
                    fbInterstitial.show();
                }
            } else {
                if (fbInterstitialAlt != null) {
                    prefs.edit().putString("medals",adShownMedals).apply();
                    fbInterstitialAlt.show();
                }
            }
        } else if (adNetwork.equals(unityNetwork)) {
            // Unity shows without a readiness check, using the primary or Alt placement chosen by
            // fromCache.
            if (fromCache){
                prefs.edit().putString("medals",adShownMedals).apply();
                UnityAds.show(hostActivity, unityPlacementId);
            }
            else{
                prefs.edit().putString("medals",adShownMedals).apply();
                UnityAds.show(hostActivity, unityPlacementIdAlt);
            }
        }
        else
            if(prefs.getBoolean("arteries",false))
                Toast.makeText(appContext,prefs.getString("erectile",empty), Toast.LENGTH_LONG).show();
        }catch (Exception e){
            // Exceptions are logged and optionally toasted with appContext from the last showAd.
            Log.e("hereafter",e.getMessage());
            if(prefs.getBoolean("arteries",false))
                Toast.makeText(appContext,e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
