/*
 * Checks the home screen and the screens it opens. Before each test, a local catalog server
 * serving stubs/data is started, and its address is put into the default preferences under the
 * catalog and store keys before AppConfig.init reads them. Network results reach the UI through
 * the main looper, so waitFor polls while draining it. The catalog cache is exercised through
 * MainActivity.saveList and loadList, which the other screens read from. The version check runs on
 * AsyncTask's serial executor, which updateDialogFor blocks and then drains to control when the
 * check ends.
 */
package com.syneno.perfect.girlbodyshapeeditor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.CatalogServer;
import unnamed.ApiClient;
import unnamed.AppConfig;
import unnamed.CategoryResponse;
import unnamed.VideoResponse;

/**
 * The home screen's catalog, cache, update check and buttons, exit, more apps, suggestion.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private CatalogServer server;
    private List<VideoResponse> apps;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; url() reports the address actually bound.
        server = new CatalogServer(new File("stubs/data"), 0);
        // commit writes synchronously, so the URLs are in place when AppConfig.init runs next.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putString(AppConfig.CATALOG_URL_KEY, server.url())
                .putString(AppConfig.STORE_URL_KEY, server.url() + "store.html?id=").commit();
        AppConfig.init(ctx);
        // ApiClient.retrofit and the lists below are static and outlive a test in the same JVM.
        // They are reset so nothing from an earlier test or its server port carries over.
        ApiClient.retrofit = null;
        AppConfig.categoryList = new ArrayList<>();
        AppConfig.topList = new ArrayList<>();
        try (FileReader in = new FileReader("stubs/data/photography.json")) {
            // The expected apps come from the same stub file the server serves, so counts and
            // names are compared against the source data.
            apps = new Gson().fromJson(in, CategoryResponse.class).apps;
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 15 s of real time, sleeping 20 ms and draining the main looper each
        // round, so that results posted by background network threads get handled.
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        // Fails the test when the deadline passes without the condition holding.
        assertTrue(done.getAsBoolean());
    }

    private void goOffline() {
        // A null active network makes the app see no connection.
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static String firstItemName(RecyclerView list) {
        // getChildAt(0) is null until the list has laid out a row, so callers first wait for
        // getChildCount() > 0.
        return ((TextView) list.getChildAt(0).findViewById(R.id.app_title)).getText().toString();
    }

    @Test
    public void catalogIsShownAndCached() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.first_data.getAdapter() != null && main.first_data.getChildCount() > 0);

        assertEquals(apps.size(), main.first_data.getAdapter().getItemCount());
        assertEquals("Camera Plus", firstItemName(main.first_data));
        // The fetch also fills the caches: all apps under appListKey, six under topPrefKey, and a
        // category list whose seventh entry is "Cartoon Face".
        assertEquals(apps.size(), MainActivity.loadList(ctx, AppConfig.appListKey).size());
        assertEquals(6, MainActivity.loadList(ctx, AppConfig.topPrefKey).size());
        assertEquals("Cartoon Face", MainActivity.loadList(ctx, AppConfig.categoryPrefKey).get(6).name);
    }

    @Test
    public void offlineShowsTheCacheAndReloadsOnceOnline() throws Exception {
        // Two apps seeded as the cached category list stand for what an earlier online run would
        // have saved.
        MainActivity.saveList(ctx, apps.subList(0, 2), AppConfig.categoryPrefKey);
        goOffline();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.first_data.getChildCount() > 0);
        assertEquals(2, main.first_data.getAdapter().getItemCount());
        assertEquals("Camera Plus", firstItemName(main.first_data));

        ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A Wi-Fi state change is broadcast first while Wi-Fi is still disconnected and no mobile
        // network exists. Only the connectivity change below brings the network back.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null); // a device without a mobile radio
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, false));
        ctx.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        shadowOf(getMainLooper()).idle();

        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(manager).setActiveNetworkInfo(wifi);
        ctx.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // idleFor advances the looper clock by 5 s, so work delayed after the connectivity change
        // also runs; the full catalog must then replace the two cached apps.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> main.first_data.getAdapter().getItemCount() == apps.size());
    }

    @Test
    public void loadListRejectsBadText() {
        // Truncated JSON and JSON with trailing content both throw JsonSyntaxException, while an
        // empty string yields null rather than an empty list.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("k", "[{\"name\":").commit();
        assertThrows(JsonSyntaxException.class, () -> MainActivity.loadList(ctx, "k"));
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("k", "[] []").commit();
        assertThrows(JsonSyntaxException.class, () -> MainActivity.loadList(ctx, "k"));
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("k", "").commit();
        assertNull(MainActivity.loadList(ctx, "k"));
    }

    /** Starts Main with the given installed version, left before the check ends if asked; returns the update dialog, if one shows. */
    private Dialog updateDialogFor(String version, boolean leave) throws Exception {
        // Changes the versionName the app reads for its own package. With "1.1" no dialog is
        // expected; with "1.0" one is.
        shadowOf(ctx.getPackageManager()).getInternalMutablePackageInfo(ctx.getPackageName()).versionName = version;
        // Clears dialogs recorded by an earlier call, so only this start's dialogs are searched.
        ShadowDialog.reset();
        // The version check is an AsyncTask: it waits for a task queued before it, and a task queued behind it runs once it is done.
        CountDownLatch left = new CountDownLatch(1);
        // The serial executor runs one task at a time in order. This blocker holds back the
        // version check queued during setup until left is counted down, which gives the test time
        // to finish and destroy the activity first when leave is true.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                left.await();
            } catch (InterruptedException e) {
            }
        });
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        if (leave) {
            home.get().finish();
            // Drives the lifecycle to destroyed, so the check completes only after the screen is
            // gone.
            home.pause().stop().destroy();
        }
        left.countDown();
        CountDownLatch checked = new CountDownLatch(1);
        // This task is queued behind the check, so once it has run the check is done; the wait is
        // capped at 30 s.
        AsyncTask.SERIAL_EXECUTOR.execute(checked::countDown);
        assertTrue(checked.await(30, TimeUnit.SECONDS));
        // Runs the check's main-thread completion, which is where any dialog would be shown.
        shadowOf(getMainLooper()).idle();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The update dialog is recognized by containing update_btn; other shown dialogs are
            // skipped.
            if (dialog.isShowing() && dialog.findViewById(R.id.update_btn) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void anotherStoreVersionOffersTheUpdate() throws Exception {
        assertNull(updateDialogFor("1.1", false));
        // The same version that offers the update shows nothing once the screen has been left.
        assertNull(updateDialogFor("1.0", true));
        Dialog dialog = updateDialogFor("1.0", false);

        dialog.findViewById(R.id.update_btn).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link is the configured store prefix followed by the app's own package name.
        assertEquals(server.url() + "store.html?id=" + ctx.getPackageName(), store.getDataString());
        dialog.findViewById(R.id.close_btn).performClick();
        assertFalse(dialog.isShowing());
    }

    private static Intent clickAndGetStarted(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        // Offline, so no catalog fetch runs during the button checks.
        goOffline();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        Intent gallery = clickAndGetStarted(main, R.id.img_gallery);
        assertEquals(PhotoBaseCustomeGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // Gallery and edit both carry a "value" extra, 1 for the gallery button and 2 for the edit
        // button.
        assertEquals(1, gallery.getIntExtra("value", 0));
        assertEquals(2, clickAndGetStarted(main, R.id.img_edit).getIntExtra("value", 0));
        assertEquals(MyCreationActivity.class.getName(), clickAndGetStarted(main, R.id.img_creation).getComponent().getClassName());
        assertEquals(MarketActivity.class.getName(), clickAndGetStarted(main, R.id.card_more).getComponent().getClassName());
        assertEquals(AppConfig.privacyPolicyUrl, clickAndGetStarted(main, R.id.privacy).getDataString());
        // Back on the home screen opens the exit screen instead of simply closing.
        main.onBackPressed();
        assertEquals(ExitActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        Intent suggestion = clickAndGetStarted(main, R.id.suggection);
        assertEquals(SuggestionActivity.class.getName(), suggestion.getComponent().getClassName());
        SuggestionActivity tips = Robolectric.buildActivity(SuggestionActivity.class, suggestion).setup().get();
        tips.onBackPressed();
        // Back on the suggestion screen finishes it.
        assertTrue(tips.isFinishing());
    }

    @Test
    public void exitShowsCachedAppsAndYesOrNoCloseIt() {
        // The exit screen's grid is filled from the appListKey cache, with no network involved.
        MainActivity.saveList(ctx, apps, AppConfig.appListKey);
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        assertEquals(apps.size(), ((GridView) exit.findViewById(R.id.griddata1)).getAdapter().getCount());
        exit.noButton.performClick();
        assertTrue(exit.isFinishing());

        ExitActivity leave = Robolectric.buildActivity(ExitActivity.class).setup().get();
        leave.yesButton.performClick();
        assertTrue(leave.isFinishing());
    }

    @Test
    public void marketShowsBothCachedListsAndOpensALink() throws Exception {
        // The market screen reads both caches: all apps from allPrefKey and the top six from
        // topPrefKey.
        MainActivity.saveList(ctx, apps, AppConfig.allPrefKey);
        MainActivity.saveList(ctx, apps.subList(0, 6), AppConfig.topPrefKey);
        MarketActivity market = Robolectric.buildActivity(MarketActivity.class).setup().get();
        waitFor(() -> market.recycler_top6.getChildCount() > 0);

        assertEquals(apps.size(), market.recyclerview_all.getAdapter().getItemCount());
        assertEquals(6, market.recycler_top6.getAdapter().getItemCount());
        // Tapping the first top app opens a VIEW intent on that app's url from the stub data.
        market.recycler_top6.getChildAt(0).performClick();
        Intent link = shadowOf(market).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(apps.get(0).url, link.getDataString());
    }
}
