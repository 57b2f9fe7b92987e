package com.syneno.perfect.girlbodyshapeeditor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.MediaStoreStandIn;
import unnamed.AppConfig;

/**
 * The share screen's targets and delete; My creations lists saved photos newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareCreationTest {
    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        // Tests that need a denial revoke this grant themselves.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** A photo saved by the editor at time millis, as the editor names it. */
    private static File saved(long millis) throws Exception {
        // The file is named appFolder + millis + ".jpg" inside appFolder and dated millis, so name
        // and date order agree.
        return GalleryTest.photo(AppConfig.appFolder, AppConfig.appFolder + millis + ".jpg", millis);
    }

    private static Share_Activity share(File photo) {
        // Share_Activity takes its photo from this static field, so it is set before the activity
        // is created.
        AppConfig.savedImagePath = photo.getPath();
        Share_Activity activity = Robolectric.setupActivity(Share_Activity.class);
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void whatsappGetsThePhotoWhenInstalled() throws Exception {
        File photo = saved(1_700_000_000_000L);
        Share_Activity activity = share(photo);
        // A width of 40 shows the saved photo itself was decoded; the default Robolectric
        // getBitmap would return a blank 100x100 bitmap.
        assertEquals(40, ((BitmapDrawable) activity.photoImage.getDrawable()).getBitmap().getWidth());
        activity.findViewById(R.id.three).performClick();
        // Without the package installed, no intent is started and only a toast appears.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("WhatsApp is not installed", ShadowToast.getTextOfLatestToast());

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Registers the package with the shadow package manager, so the app's installed check now
        // finds it.
        shadowOf(activity.getPackageManager()).installPackage(whatsapp);
        activity.findViewById(R.id.three).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        // The photo is sent as a file Uri in EXTRA_STREAM.
        assertEquals(Uri.fromFile(photo), sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void rateDialogRestsOnceAnswered() throws Exception {
        File photo = saved(1_700_000_000_000L);
        share(photo);
        // The rate dialog appears after a delay, so the looper clock is advanced 1 s.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // Answering "later" must be remembered, since the second share below shows no dialog at
        // all.
        rate.findViewById(R.id.rate_later).performClick();

        // Clears the record of the first dialog, so getLatestDialog reports only what the second
        // start shows.
        ShadowDialog.reset();
        share(photo);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void deleteYesRemovesThePhoto() throws Exception {
        File photo = saved(1_700_000_000_000L);
        Share_Activity activity = share(photo);
        activity.findViewById(R.id.five).performClick();
        // Button five opens a confirmation dialog; only its yes button deletes the file and
        // finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_yes).performClick();

        assertFalse(photo.exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void creationsListNewestFirstAndOpenOnTheShareScreen() throws Exception {
        File older = saved(1_700_000_000_000L);
        // Saved 100 s after the first, so it must be listed first.
        File newer = saved(1_700_000_100_000L);
        MyCreationActivity activity = Robolectric.setupActivity(MyCreationActivity.class);

        assertEquals(View.VISIBLE, activity.gridView.getVisibility());
        assertEquals(2, activity.adapter.getCount());
        assertEquals(newer.getPath(), activity.adapter.getItem(0));
        assertEquals(older.getPath(), activity.adapter.getItem(1));

        // Position 1 is the older photo, given the newest-first order asserted above.
        activity.gridView.performItemClick(null, 1, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Share_Activity.class.getName(), started.getComponent().getClassName());
        // Opening a creation sets the same static path the share screen reads.
        assertEquals(older.getPath(), AppConfig.savedImagePath);
    }

    @Test
    public void creationsShowNewestFirstOnceStorageAccessIsAllowed() throws Exception {
        File older = saved(1_700_000_000_000L);
        File newer = saved(1_700_000_100_000L);
        // Revokes the grant from setUp, so the first request is refused.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // creationList is static and would still hold files from an earlier test.
        AppConfig.creationList.clear(); // as on a fresh start of the app
        MyCreationActivity activity = Robolectric.setupActivity(MyCreationActivity.class);
        // The grid stays hidden until the permission is granted.
        assertEquals(View.GONE, activity.gridView.getVisibility());
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // When a rationale should be shown, a denial leads to a new permission request, seen as a
        // different request object.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        deny(activity);
        assertNotSame(asked, shadowOf(activity).getLastRequestedPermission());
        asked = shadowOf(activity).getLastRequestedPermission();
        // Without a rationale the denial counts as final, and the same request remains the last
        // one.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, false);
        deny(activity); // for good: not asked again
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Grants access and reports the grant with the same request code the denials used; the
        // list must then load in newest-first order.
        activity.onRequestPermissionsResult(5, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});

        // The empty-state image is hidden once photos are found.
        assertEquals(View.GONE, activity.noVideoImage.getVisibility());
        assertEquals(View.VISIBLE, activity.gridView.getVisibility());
        assertEquals(2, activity.gridView.getAdapter().getCount());
        assertEquals(newer.getPath(), activity.gridView.getAdapter().getItem(0));
        assertEquals(older.getPath(), activity.gridView.getAdapter().getItem(1));
    }

    private static void deny(MyCreationActivity activity) {
        activity.onRequestPermissionsResult(5, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED});
    }

    @Test
    public void noCreationsShowsTheEmptyImage() {
        // No photos are saved in this test, so the empty-state image shows in place of the grid.
        MyCreationActivity activity = Robolectric.setupActivity(MyCreationActivity.class);

        assertEquals(View.VISIBLE, activity.noVideoImage.getVisibility());
        assertEquals(View.GONE, activity.gridView.getVisibility());
    }
}
