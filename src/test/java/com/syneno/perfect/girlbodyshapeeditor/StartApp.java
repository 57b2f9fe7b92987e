package com.syneno.perfect.girlbodyshapeeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.CatalogServer;
import unnamed.AppConfig;

/**
 * Starts the app as a tap on its icon would, and saves what the screen shows to target/screen.png.
 * Not a test (surefire's default includes skip it); run it with
 * {@code mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // Port 0 takes a free port; the catalog and store URLs derive from it.
        CatalogServer server = new CatalogServer(new File("stubs/data"), 0);
        PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putString(AppConfig.CATALOG_URL_KEY, server.url())
                .putString(AppConfig.STORE_URL_KEY, server.url() + "store.html?id=").commit();
        // AppConfig.init runs after the committed URLs, so it reads the local server's addresses.
        AppConfig.init(ctx);
        Robolectric.setupContentProvider(standin.MediaStoreStandIn.class, "media");

        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(ctx.getPackageName());
        // Only activities that declare MAIN with the LAUNCHER category in this package match; the
        // first match is used.
        List<ResolveInfo> found = ctx.getPackageManager().queryIntentActivities(intent, 0);
        if (found.isEmpty()) throw new AssertionError("no launcher activity in the manifest");
        String name = found.get(0).activityInfo.name;
        // NEW_TASK matches how a launcher starts an app.
        intent.setClassName(ctx, name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);

        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Drains work posted during startup, so the drawn screen reflects it.
        shadowOf(Looper.getMainLooper()).idle();

        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        View decor = activity.getWindow().getDecorView();
        // The decor view is measured and laid out at the display's pixel size, which draw needs
        // before it renders anything.
        decor.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, dm.widthPixels, dm.heightPixels);
        Bitmap bmp = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        File out = new File("target/screen.png");
        try (FileOutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        server.stop();
        System.out.println("Started " + name + "; screen saved to " + out.getAbsolutePath());
    }
}
