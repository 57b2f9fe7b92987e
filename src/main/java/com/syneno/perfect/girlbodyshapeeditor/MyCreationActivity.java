/*
 * Lists the saved creations found in the app folder on external storage and shows them in a grid,
 * or shows an empty-state image when there are none. The creations live in the static
 * AppConfig.creationList, which clearSavedCreations refills and showCreations sorts and displays.
 * On API 23 and above the folder is only scanned once READ_EXTERNAL_STORAGE is granted, either at
 * once in onCreate or later in onRequestPermissionsResult. A native app-install ad is requested in
 * parallel and bound into adPlaceholder by populateAppInstallAd.
 */
package com.syneno.perfect.girlbodyshapeeditor;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import java.io.File;
import java.util.Collections;
import java.util.List;

import unnamed.HistoryNavigator;
import unnamed.BackClickListener;
import unnamed.ItemClickListener;
import unnamed.AppInstallAdListener;
import unnamed.CreationAdListener;
import unnamed.NativeAppInstallAdImpl;
import unnamed.MathUtils;
import unnamed.CreationAdapter;
import unnamed.StatusBarHelper;
import unnamed.AppConfig;

@SuppressWarnings("unused")
public class MyCreationActivity extends Activity {

    public CreationAdapter adapter;
    public ImageView backButton, noVideoImage;
    public ExpandableHeightGridView gridView;
    public TextView headerText;
    public FrameLayout adPlaceholder;

    /**
     * Static pass-through that lets code outside this class bind a loaded ad through
     * populateAppInstallAd; accessAdPlaceholder below does the same for the ad container.
     */
    public static void accessPopulateAppInstallAd(MyCreationActivity activity, NativeAppInstallAd nativeAd, NativeAppInstallAdView adView) {
        activity.populateAppInstallAd(nativeAd, adView);
    }

    public static FrameLayout accessAdPlaceholder(MyCreationActivity activity) {
        return activity.adPlaceholder;
    }

    // Clears the creation list and reloads it from the app folder on external storage.
    public final void clearSavedCreations() {
        AppConfig.creationList.clear();
        String targetPath = Environment.getExternalStorageDirectory().toString();


        // Builds "<external storage root>/<appFolder>/" piece by piece, and scanFolder then fills
        // AppConfig.creationList from that directory.
        File targetDirector = new File(MathUtils.appendToString(MathUtils.joinPath(targetPath, "/"), AppConfig.appFolder, "/"));
        AppConfig.scanFolder(targetDirector);


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);

        StatusBarHelper.setStatusBarColor(MyCreationActivity.this, Color.parseColor("#000000"), 50);

        adPlaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder_creation);
        // Ad loading failures are swallowed so the rest of the screen still builds.
        try {
            loadNativeAd();
        } catch (Exception e) {
        }

        noVideoImage = (ImageView) findViewById(R.id.novideoimg);
        gridView = (ExpandableHeightGridView) findViewById(R.id.lstList);
        backButton = (ImageView) findViewById(R.id.back);
        headerText = (TextView) findViewById(R.id.text_hader);

        Typeface tf = Typeface.createFromAsset(getAssets(), "NEXA BOLD.OTF");
        headerText.setTypeface(tf, Typeface.BOLD);

        // Below API 23 storage permission is granted at install time, so the folder is scanned
        // straight away.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE"};
                    // Request code 5 is matched in onRequestPermissionsResult. Until the answer
                    // arrives the list stays empty, so showCreations at the end of onCreate shows
                    // the no-video image.
                    requestPermissions(PERMISSIONS_STORAGE, 5);
                } else {
                    clearSavedCreations();
                }
            } else {
                clearSavedCreations();
            }
        } else {
            clearSavedCreations();
        }

        backButton.setOnClickListener(new BackClickListener(this));

        // The adapter is built over AppConfig.creationList, the same list that clearSavedCreations
        // refills and showCreations reorders.
        adapter = new CreationAdapter(this, AppConfig.creationList);
        gridView.setExpanded(true);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new ItemClickListener(this));
        showCreations();

    }

    // Shows the list as it stands now: after the scan in onCreate, and again after a reload from
    // onRequestPermissionsResult.
    public final void showCreations() {
        // Visibility depends only on whether the list has any entry. The sort below does not
        // change its size, so the order of these steps does not matter.
        if (AppConfig.creationList.size() > 0) {
            noVideoImage.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
        } else {
            noVideoImage.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        }

        // Sorting by the elements' natural order and then reversing leaves them in descending
        // order; for example a, b, c becomes c, b, a.
        Collections.sort(AppConfig.creationList);
        Collections.reverse(AppConfig.creationList);
        adapter.notifyDataSetChanged();
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Ignores answers to other requests and empty result arrays, which the platform delivers
        // when the request is interrupted.
        if (requestCode != 5 || grantResults.length == 0) {
            return;
        }
        // On grant the folder is scanned and the grid refreshed. On a denial nothing is loaded, so
        // the empty-state image stays.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            clearSavedCreations();
            showCreations();
        } else if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED
                && shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE")) {
            // Asked again only while the platform would still show the request; a denial for good
            // would answer at once, again and again.
            String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE"};
            requestPermissions(PERMISSIONS_STORAGE, 5);
        }

    }

    public void loadNativeAd() {
        // The ad unit id comes from AppConfig. AppInstallAdListener receives the loaded ad, and
        // CreationAdListener gets the load events.
        AdLoader.Builder builder = new AdLoader.Builder(this, AppConfig.creationNativeAdId);
        builder.forAppInstallAd(new AppInstallAdListener(this));
        AdLoader adLoader = builder.withAdListener(new CreationAdListener(this)).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }


    public final void populateAppInstallAd(NativeAppInstallAd nativeAd, NativeAppInstallAdView adView) {


        // Each asset view is registered with the ad view before its content is set, so the getters
        // below return these same views.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));

        adView.setImageView(adView.findViewById(R.id.appinstall_image));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));


        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        TextView bodyView = (TextView) adView.getBodyView();
        // The cast gives access to the delegate, icon and images fields used below, and throws
        // ClassCastException for any other ad implementation.
        NativeAppInstallAdImpl adImpl = (NativeAppInstallAdImpl) nativeAd;
        String callToAction = null;
        String body;
        try {
            // A RemoteException from the delegate is logged and leaves body null, so the body view
            // shows no text. The call-to-action below is handled the same way.
            body = adImpl.delegate.getBody();
        } catch (RemoteException e) {
            HistoryNavigator.logError("", e);
            body = null;
        }
        bodyView.setText(body);
        Button callToActionView = (Button) adView.getCallToActionView();
        try {
            callToAction = adImpl.delegate.getCallToAction();
        } catch (RemoteException e) {
            HistoryNavigator.logError("", e);
        }
        callToActionView.setText(callToAction);

        ((ImageView) adView.getIconView()).setImageDrawable(adImpl.icon.drawable);

        List<NativeAd.Image> images = adImpl.images;
        // The main image is only set when the ad carries at least one image; otherwise the view
        // keeps what it held.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }


        // The ad is registered last, after every asset view has been filled.
        adView.setNativeAd(nativeAd);
    }

}
