/*
 * Checks app startup and the splash screen's consent flow. App startup must store the current time
 * in seconds as the int "robintime" in the default preferences. On first run, the splash shows a
 * consent layout whose tap opens Main only when the checkbox is ticked, storing the consent as the
 * string "true" under "key" in "MyPrefs". Once that value exists, the splash hides the consent
 * layout, shows its dots and opens Main after a wait. That wait must not start Main while paused,
 * and must start it exactly once after several resumes.
 */
package com.syneno.perfect.girlbodyshapeeditor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfig;

/**
 * App start and splash consent, as a user runs them.
 */
@RunWith(RobolectricTestRunner.class)
public class StartSplashTest {

    @Test
    public void appStartStoresRobintime() {
        App app = (App) RuntimeEnvironment.getApplication();
        int stored = PreferenceManager.getDefaultSharedPreferences(app).getInt("robintime", 0);
        long now = System.currentTimeMillis() / 1000;
        // The stored value must fall within the last 120 s, which allows for time between app
        // creation and this check.
        assertTrue(stored > now - 120 && stored <= now);
    }

    @Test
    public void tickedConsentIsStoredAndOpensMain() {
        SplashFirst splash = Robolectric.buildActivity(SplashFirst.class).setup().get();
        assertEquals(View.VISIBLE, splash.bottomLayout.getVisibility());
        // Ticks the box first; the tap on bottomLayout below acts as the accept button.
        splash.checkBox.performClick();
        splash.bottomLayout.performClick();
        shadowOf(getMainLooper()).idle();

        // Consent is stored as the string "true", not a boolean.
        assertEquals("true", splash.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("key", ""));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** The next screen the splash starts within 5 s, or null. */
    private static Intent nextStarted(SplashFirst splash) throws InterruptedException {
        Intent next = null;
        // Polls for up to 5 s of real time in 100 ms steps, draining the main looper each round so
        // the splash's delayed start can run.
        for (long end = System.currentTimeMillis() + 5000; next == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void laterStartSkipsConsentAndOpensMainAfterTheWait() throws InterruptedException {
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
                .edit().putString("key", "true").commit();
        ActivityController<SplashFirst> controller = Robolectric.buildActivity(SplashFirst.class).setup();
        SplashFirst splash = controller.get();
        assertEquals(View.GONE, splash.bottomLayout.getVisibility());
        assertEquals(View.VISIBLE, splash.dotLayout.getVisibility());

        // While paused, nothing may be started for the whole 5 s polling window.
        controller.pause(); // left during the wait: nothing opens from the background
        assertNull(nextStarted(splash));
        // A resume, pause and resume must still lead to exactly one Main start; the final null
        // check rules out a second one.
        controller.resume().pause().resume(); // back, away and back again: one wait, one Main
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertNull(nextStarted(splash));
    }

    @Test
    public void untickedStaysWithAMessageAndTheLinkOpensThePolicy() {
        SplashFirst splash = Robolectric.buildActivity(SplashFirst.class).setup().get();
        splash.bottomLayout.performClick();
        shadowOf(getMainLooper()).idle();

        assertEquals(splash.getString(R.string.accept_privacy_policy), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(View.VISIBLE, splash.bottomLayout.getVisibility());
        // Without the tick, nothing is stored and the default "" comes back.
        assertEquals("", splash.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("key", ""));

        splash.privacyPolicyView.performClick();
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The policy link opens a VIEW intent on AppConfig.privacyPolicyUrl.
        assertEquals(Uri.parse(AppConfig.privacyPolicyUrl), page.getData());
    }
}
