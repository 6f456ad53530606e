// Stand-in for the Unity Ads SDK's UnityAds (ad services are not rebuilt here): initialize with a
// game id makes every placement ready and reports those that isReady was asked about; show starts
// and completes the ad at once.
package com.unity3d.ads;

import android.app.Activity;

import java.util.LinkedHashSet;
import java.util.Set;

public class UnityAds {
    public enum UnityAdsError { INVALID_ARGUMENT }

    public enum FinishState { COMPLETED, SKIPPED, ERROR }

    private static final Set<String> askedPlacements = new LinkedHashSet<>();
    private static IUnityAdsListener listener;
    private static boolean initialized;

    public static boolean isReady(String placementId) {
        askedPlacements.add(placementId);
        return initialized;
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener, boolean testMode) {
        listener = unityAdsListener;
        if (gameId.isEmpty()) {
            listener.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "No game id");
            return;
        }
        initialized = true;
        for (String placementId : askedPlacements)
            listener.onUnityAdsReady(placementId);
    }

    public static void show(Activity activity, String placementId) {
        listener.onUnityAdsStart(placementId);
        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}
