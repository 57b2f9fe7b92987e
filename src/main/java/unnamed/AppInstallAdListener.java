/*
 * Runs once for each loaded ad. It inflates a fresh install-ad view, has MyCreationActivity fill
 * it from the ad, then swaps it into the activity's placeholder frame.
 */
package unnamed;

import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.syneno.perfect.girlbodyshapeeditor.MyCreationActivity;
import com.syneno.perfect.girlbodyshapeeditor.R;

/**
 * Shows a loaded app-install ad in the My creations placeholder, in place of any earlier one.
 */
public class AppInstallAdListener implements NativeAppInstallAd.OnAppInstallAdLoadedListener {
    public final MyCreationActivity activity;

    public AppInstallAdListener(MyCreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
        // This is inflated with a null parent, so addView below gives it the frame's default
        // layout params.
        NativeAppInstallAdView adView = (NativeAppInstallAdView) activity.getLayoutInflater().inflate(R.layout.ad_app_install, null);
        // The ad's assets are bound into the view before it is attached.
        MyCreationActivity.accessPopulateAppInstallAd(activity, ad, adView);
        FrameLayout placeholder = MyCreationActivity.accessAdPlaceholder(activity);
        placeholder.removeAllViews();
        placeholder.addView(adView);
    }
}
