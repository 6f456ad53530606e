/*
 * Follows the notice that stills shows before the leaving ad: clicking chanchal with the leave
 * placement set starts the notice for a result, and the tests run it with that intent, then hand
 * its result back to the screen to see whether the preloaded ad shows.
 */
package com.dornetor.wallpaper.hdwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class stillsTest {
    private vietnamese screen;
    private IntentForResult notice;

    @Before
    public void leaveWithAnAd() throws Exception {
        Settings.freshProcess();
        // The notice is expected to finish after 3000 ms, the same number as this setting's last
        // field; "blanco" is the notice text.
        Settings.adsOn("", "5,5,0,1,5,admob,leave-unit,3000").putString("blanco", "An ad follows").commit();
        screen = Robolectric.setupActivity(vietnamese.class);
        screen.findViewById(R.id.chanchal).performClick();
        notice = shadowOf(screen).getNextStartedActivityForResult();
    }

    @Test
    public void noticeReturnsOkAfterItsWaitAndThePendingAdShows() {
        stills shown = Robolectric.buildActivity(stills.class, notice.intent).setup().get();
        assertEquals("An ad follows", ((TextView) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0)).getText());
        // After 2000 of the 3000 ms the notice is still open; one more second lets the posted
        // runnable set RESULT_OK and finish.
        ShadowLooper.idleMainLooper(2000, MILLISECONDS);
        assertFalse(shown.isFinishing());
        ShadowLooper.idleMainLooper(1000, MILLISECONDS);
        assertTrue(shown.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(shown).getResultCode());

        assertTrue(AdManager.isAdReady(screen));
        shadowOf(screen).receiveResult(notice.intent, Activity.RESULT_OK, null);
        assertFalse(AdManager.isAdReady(screen));
    }

    @Test
    public void backReturnsCanceledAndNoAdShows() {
        stills shown = Robolectric.buildActivity(stills.class, notice.intent).setup().get();
        shown.onBackPressed();
        // Back finishes first, so when the delayed runnable runs it sees isFinishing and leaves
        // RESULT_CANCELED.
        ShadowLooper.idleMainLooper(3000, MILLISECONDS);
        assertTrue(shown.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(shown).getResultCode());

        shadowOf(screen).receiveResult(notice.intent, Activity.RESULT_CANCELED, null);
        // A RESULT_OK carrying another request code, here one more than the notice's, does not
        // show the ad either.
        AdManager.onResult(notice.requestCode + 1, Activity.RESULT_OK, null);
        assertTrue(AdManager.isAdReady(screen));
    }
}
