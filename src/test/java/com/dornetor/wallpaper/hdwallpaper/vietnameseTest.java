/*
 * Drives the vietnamese screen through Robolectric against the "directly" preferences: texts
 * stored on a fresh install, when the rating prompt shows, the three paths of the novels button,
 * how chanchal and akram leave, the ads shown on opening and preloaded for leaving, and how the
 * value under "medals" decides on return whether the screen stays. Each test starts with
 * AdManager's statics cleared, and since the screen reads its settings when it is built, they are
 * committed first.
 */
package com.dornetor.wallpaper.hdwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class vietnameseTest {
    private final SharedPreferences prefs = Settings.directly();

    @Before
    public void freshProcess() throws Exception {
        Settings.freshProcess();
    }

    private static vietnamese open() {
        return Robolectric.setupActivity(vietnamese.class);
    }

    /**
     * Commits before building so onCreate sees ads on, and returns the controller so tests can
     * cycle the lifecycle.
     */
    private static ActivityController<vietnamese> openWithAds(String principal31, String principal32) {
        Settings.adsOn(principal31, principal32).commit();
        return Robolectric.buildActivity(vietnamese.class).setup();
    }

    private static String text(vietnamese screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static boolean shown(vietnamese screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Writes "medals" while the screen is stopped, so the screen reads the new value when it comes
     * back.
     */
    private static void returnTo(ActivityController<vietnamese> screen, String medals) {
        screen.pause().stop();
        Settings.directly().edit().putString("medals", medals).commit();
        screen.restart().start().resume();
    }

    @Test
    public void freshInstallOpensWithShippedSettings() {
        vietnamese screen = open();
        // Pairs of preference key and view id: each view must show the non-empty text a fresh open
        // has stored under its key.
        String[][] shownSettings = {{"halloween", "initially"}, {"mobil", "osha"}, {"nirmohi", "inevitable"},
                {"connecting", "novels"}, {"shotgun", "chanchal"}};
        for (String[] pair : shownSettings) {
            String word = text(screen, screen.getResources().getIdentifier(pair[1], "id", screen.getPackageName()));
            assertFalse(pair[0], word.isEmpty());
            assertEquals(prefs.getString(pair[0], null), word);
        }
        assertEquals("Close", text(screen, R.id.akram));
        assertTrue(shown(screen, R.id.than) && shown(screen, R.id.chanchal));
    }

    @Test
    public void ratingPromptFollowsItsRules() {
        // Once "vets" is 1 the prompt hides and "inevitable" shows the "basename" text instead.
        prefs.edit().putLong("vets", 1).commit();
        vietnamese screen = open();
        assertFalse(shown(screen, R.id.than));
        assertEquals(prefs.getString("basename", null), text(screen, R.id.inevitable));

        // An "anon" count of 5 also hides it.
        prefs.edit().putLong("vets", 0).putLong("anon", 5).commit();
        assertFalse(shown(open(), R.id.than));

        // So does a "trinidad" count of 1 today for the placement named in "mukunda".
        prefs.edit().putLong("anon", 0).putString("mukunda", "rated").putLong(Settings.today("trinidad", "rated"), 1).commit();
        assertFalse(shown(open(), R.id.than));

        // With these counts the prompt shows, chanchal hides, novels moves from the right edge to
        // the centre, and "anon" goes up from 0 to 1.
        prefs.edit().putString("mukunda", "").putLong("potassium", 10).putLong("reflecting", 6).putLong("midst", 2).commit();
        screen = open();
        assertTrue(shown(screen, R.id.than));
        assertFalse(shown(screen, R.id.chanchal));
        int[] rules = ((RelativeLayout.LayoutParams) screen.findViewById(R.id.novels).getLayoutParams()).getRules();
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(1, prefs.getLong("anon", 0));
    }

    @Test
    public void novelsRatesInTheStoreApp() {
        vietnamese screen = open();
        String store = prefs.getString("rolls", null);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.packageName = info.activityInfo.applicationInfo.packageName = store;
        info.activityInfo.name = "Details";
        // The store app is registered for the ACTION_VIEW of the "saving" prefix plus the package
        // name, so the click resolves to it.
        Intent details = new Intent(Intent.ACTION_VIEW, Uri.parse(prefs.getString("saving", null) + screen.getPackageName()));
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(details, info);

        screen.findViewById(R.id.novels).performClick();

        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(store, started.getComponent().getPackageName());
        assertEquals(details.getData(), started.getData());
        // Opening the store sets "vets" to 1.
        assertEquals(1, prefs.getLong("vets", 0));
    }

    @Test
    public void novelsFallsBackToTheStoreLinkAndFinishesWhenNothingOpensIt() {
        vietnamese screen = open();
        // With nothing registered, the click starts the "beverage" link for the package instead.
        screen.findViewById(R.id.novels).performClick();
        assertEquals(Uri.parse(prefs.getString("beverage", null) + screen.getPackageName()),
                shadowOf(screen).getNextStartedActivity().getData());

        prefs.edit().putLong("vets", 0).commit();
        // Robolectric now refuses intents that no activity resolves; the screen then finishes and
        // "vets" stays 0.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        screen = open();
        screen.findViewById(R.id.novels).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(0, prefs.getLong("vets", 0));
    }

    @Test
    public void novelsOpensThePromoLink() {
        // "evident" holds the flag value as a string; "developing" is "PROMO" while "deskjet" is
        // "promo", and the promo still applies.
        prefs.edit().putLong("vets", 1).putString("deskjet", "promo").putString("elle", "https://example.org/")
                .putString("vanuatu", "app").putString("evident", String.valueOf(Intent.FLAG_ACTIVITY_NEW_TASK))
                .putString("splendid", "promo opened")
                .putString("waterloo", "{\"royals\":\"\",\"developing\":\"PROMO\"}").commit();
        vietnamese screen = open();
        screen.findViewById(R.id.novels).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(Uri.parse("https://example.org/app"), started.getData());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Opening the promo writes the "splendid" text to "medals".
        assertEquals("promo opened", prefs.getString("medals", null));
    }

    @Test
    public void novelsContinuesOnceRatedUnlessAPromoApplies() {
        // Here the click neither rates nor opens a link but starts msgstr, with "paranormal" and
        // "developing" both "promo" and "midst" at 1.
        prefs.edit().putLong("vets", 1).putString("paranormal", "promo").putLong("midst", 1)
                .putString("waterloo", "{\"royals\":\"\",\"developing\":\"promo\"}").commit();
        vietnamese screen = open();
        screen.findViewById(R.id.novels).performClick();
        assertEquals(msgstr.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chanchalShowsThePreloadedAdOrFinishes() {
        ActivityController<vietnamese> controller = openWithAds("", "5,5,0,1,5,admob,leave-unit,0");
        vietnamese screen = controller.get();
        // The leave ad was preloaded on opening; the click shows it instead of finishing, counts
        // one impression and sets "medals" to the "rename" text.
        assertTrue(AdManager.isAdReady(screen));
        screen.findViewById(R.id.chanchal).performClick();
        assertFalse(screen.isFinishing());
        assertFalse(AdManager.isAdReady(screen));
        assertEquals(1, AdManager.getDailyImpressions(screen, "leave"));
        assertEquals("ad shown", prefs.getString("medals", null));
        // Coming back after that leaving ad, with "ad shown", finishes the screen.
        returnTo(controller, "ad shown");
        assertTrue(screen.isFinishing());

        // With "mardav" off the click finishes at once.
        prefs.edit().putBoolean("mardav", false).commit();
        screen = open();
        screen.findViewById(R.id.chanchal).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void akramCloses() {
        vietnamese screen = open();
        screen.findViewById(R.id.akram).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void opensWithAnAdAndPreloadsTheLeavingOne() {
        // With both placements set, opening shows the open ad, keeps the rating prompt hidden and
        // preloads the leave ad.
        ActivityController<vietnamese> controller = openWithAds("5,5,0,1,5,admob,open-unit,0", "5,5,0,1,5,admob,leave-unit,0");
        vietnamese screen = controller.get();
        assertFalse(shown(screen, R.id.than));
        assertEquals(1, AdManager.getDailyImpressions(screen, "open"));
        assertEquals("ad shown", prefs.getString("medals", null));
        assertTrue(AdManager.isAdReady(screen));
        assertEquals("leave", AdManager.adPlacementAlt);
        // Unlike after the leaving ad, returning with "ad shown" here keeps the screen.
        returnTo(controller, "ad shown");
        assertFalse(screen.isFinishing());
    }

    @Test
    public void returnCheckJudgesMedalsAndPreloadsAgain() {
        ActivityController<vietnamese> controller = openWithAds("", "5,5,0,1,5,admob,leave-unit,0");
        vietnamese screen = controller.get();
        // Preloading another placement first shows that the return check preloads "leave" again.
        AdManager.preloadInterstitial("other-unit", screen, "other");
        // Returning with the "garner" text keeps the screen, preloads again and resets "medals" to
        // the "composite" text; "baseline" also keeps it, and any other value finishes it.
        returnTo(controller, "notice");
        assertFalse(screen.isFinishing());
        assertEquals("leave", AdManager.adPlacementAlt);
        assertTrue(AdManager.isAdReady(screen));
        assertEquals("baseline", prefs.getString("medals", null));
        returnTo(controller, "baseline");
        assertFalse(screen.isFinishing());
        returnTo(controller, "elsewhere");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void destroyRestoresTheBaseline() {
        // The "composite" value is put back into "medals" when the screen is destroyed, whatever
        // was written there since.
        prefs.edit().putString("composite", "baseline").commit();
        ActivityController<vietnamese> controller = Robolectric.buildActivity(vietnamese.class).setup();
        prefs.edit().putString("medals", "promo opened").commit();
        controller.pause().stop().destroy();
        assertEquals("baseline", prefs.getString("medals", null));
    }
}
