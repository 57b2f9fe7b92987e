/*
 * Shows the image saved at AppConfig.savedImagePath with buttons to share it to several apps,
 * delete it, view it full screen or go home. Each button is wired to a separate listener class
 * built with this activity. onCreate also requests a unified native ad for adPlaceholder and uses
 * counters in the "mypref" preferences to decide whether to post a rate-app dialog. The static
 * access methods hand fields and helpers to those listeners, such as isPackageInstalled, the
 * preferences and the file path. deleteMediaEntry and scanMediaFile update the platform media
 * store for a given file.
 */
package com.syneno.perfect.girlbodyshapeeditor;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;
import java.io.IOException;
import java.util.List;

import unnamed.FacebookClickListener;
import unnamed.InstagramClickListener;
import unnamed.WhatsappClickListener;
import unnamed.ShareViaClickListener;
import unnamed.TwitterClickListener;
import unnamed.LinkedinClickListener;
import unnamed.PinterestClickListener;
import unnamed.NativeAdImpl;
import unnamed.PhotoClickListener;
import unnamed.MoreClickListener;
import unnamed.HomeClickListener;
import unnamed.DeleteNoListener;
import unnamed.DeleteYesListener;
import unnamed.StatusBarHelper;
import unnamed.PreferenceStore;
import unnamed.ImageLoader;
import unnamed.RateNowListener;
import unnamed.RateLaterListener;
import unnamed.ScanCompletedListener;
import unnamed.VideoLifecycleCallback;
import unnamed.UnifiedNativeAdListener;
import unnamed.ShareAdListener;
import unnamed.AppConfig;

public class Share_Activity extends Activity implements View.OnClickListener {


    /**
     * The views with ids one to five are, in order, the Facebook, Instagram, WhatsApp, share and
     * delete buttons.
     */
    public View facebookButton, instagramButton, whatsappButton, shareButton, deleteButton, twitterButton, linkedinButton, pinterestButton;
    public ImageView fullImage, homeButton, previewImage, photoImage;
    public TextView facebookLabel, shareLabel, instagramLabel, whatsappLabel, twitterLabel, linkedinLabel, pinterestLabel, headerText;
    public Dialog waitDialog;
    public String filePath;
    public Uri imageUri;

    public Intent shareIntent;
    public CardView moreCard;
    public ComponentName componentName;
    public ActivityInfo activityInfo;
    public FrameLayout adPlaceholder;
    public PreferenceStore shareHelper;
    /**
     * prefKey is only read in onCreate, where a missing entry for it in prefs posts the rate
     * dialog.
     */
    public String prefKey;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    /**
     * Static pass-throughs that give other classes this activity's helpers and state. The setter
     * variant stores the editor and returns it.
     */
    public static boolean accessIsPackageInstalled(Share_Activity activity, String packageName) {
        return activity.isPackageInstalled(packageName);
    }

    public static SharedPreferences.Editor accessPrefsEditor(Share_Activity activity) {
        return activity.prefsEditor;
    }

    public static SharedPreferences accessPrefs(Share_Activity activity) {
        return activity.prefs;
    }

    public static String accessFilePath(Share_Activity activity) {
        return activity.filePath;
    }

    public static FrameLayout accessAdPlaceholder(Share_Activity activity) {
        return activity.adPlaceholder;
    }

    public static PreferenceStore accessShareHelper(Share_Activity activity) {
        return activity.shareHelper;
    }

    public static void accessShowRateDialog(Share_Activity activity, Context context) {
        activity.showRateDialog(context);
    }

    public static SharedPreferences.Editor accessSetPrefsEditor(Share_Activity activity, SharedPreferences.Editor prefsEditor) {
        activity.prefsEditor = prefsEditor;
        return prefsEditor;
    }

    public static void accessPopulateUnifiedNativeAd(Share_Activity activity, UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        activity.populateUnifiedNativeAd(nativeAd, adView);
    }

    /**
     * Any exception, NameNotFoundException included, counts as not installed.
     */
    public final boolean isPackageInstalled(String packageName) {
        try {
            // Only whether the lookup succeeds matters; the returned info, activities included, is
            // discarded.
            getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void showWaitDialog() {
        waitDialog = new Dialog(this, R.style.AlertDialogCustom);
        waitDialog.setCancelable(false);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_please_wait, null);
        waitDialog.setContentView(dialogView);
        waitDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void showFullImage() {
        // Theme_Translucent together with the transparent background below leaves the screen
        // behind visible around the image.
        Dialog imageDialog = new Dialog(this, android.R.style.Theme_Translucent);

        // requestWindowFeature must come before setContentView, which otherwise throws.
        imageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        imageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        imageDialog.setContentView(R.layout.share_image_show);
        fullImage = (ImageView) imageDialog.findViewById(R.id.full_image);

        try {
            // A failure building or loading the file URI is swallowed, and the dialog still opens,
            // with an empty image.
            imageUri = Uri.fromFile(new File(AppConfig.savedImagePath));
            fullImage.setImageURI(imageUri);
        } catch (Exception e) {
        }
        imageDialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onClick(View item) {
        // Only the delete button uses this listener; the other buttons have their own listener
        // classes.
        if (item.getId() == R.id.five) {
            final Dialog deleteDialog = new Dialog(this, android.R.style.Theme_Translucent);
            deleteDialog.setContentView(R.layout.delete_confirmation);


            deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // Tapping outside closes the dialog without running either listener.
            deleteDialog.setCanceledOnTouchOutside(true);

            TextView deleteYes = (TextView) deleteDialog.findViewById(R.id.delete_yes);
            // The Yes and No listeners each receive the dialog along with the activity.
            deleteYes.setOnClickListener(new DeleteYesListener(this, deleteDialog));

            TextView deleteNo = (TextView) deleteDialog.findViewById(R.id.delete_no);
            deleteNo.setOnClickListener(new DeleteNoListener(this, deleteDialog));

            deleteDialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_shar);

        StatusBarHelper.setStatusBarColor(Share_Activity.this, Color.parseColor("#000000"), 50);

        adPlaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder_share);
        shareHelper = new PreferenceStore(getApplicationContext());

        // Any failure setting up the ad is swallowed, so the screen builds without one;
        // UnifiedNativeAdListener receives the loaded ad and ShareAdListener the load events.
        try {
            AdLoader.Builder builder = new AdLoader.Builder(this, AppConfig.shareNativeAdId);
            builder.forUnifiedNativeAd(new UnifiedNativeAdListener(this));
            AdLoader adLoader = builder.withAdListener(new ShareAdListener(this)).build();
            adLoader.loadAd(new AdRequest.Builder().build());

        } catch (Exception e) {
        }

        try {
            showWaitDialog();
        } catch (Exception ignored) {
        }


        facebookButton = findViewById(R.id.one);
        instagramButton = findViewById(R.id.two);
        whatsappButton = findViewById(R.id.three);
        shareButton = findViewById(R.id.four);
        deleteButton = findViewById(R.id.five);

        twitterButton = findViewById(R.id.twitter);
        linkedinButton = findViewById(R.id.linkedin);
        pinterestButton = findViewById(R.id.pinterest);


        deleteButton.setOnClickListener(this);
        facebookButton.setOnClickListener(new FacebookClickListener(this));
        instagramButton.setOnClickListener(new InstagramClickListener(this));
        whatsappButton.setOnClickListener(new WhatsappClickListener(this));
        shareButton.setOnClickListener(new ShareViaClickListener(this));

        twitterButton.setOnClickListener(new TwitterClickListener(this));
        linkedinButton.setOnClickListener(new LinkedinClickListener(this));
        pinterestButton.setOnClickListener(new PinterestClickListener(this));

        photoImage = (ImageView) findViewById(R.id.imgphoto);
        previewImage = (ImageView) findViewById(R.id.image);
        homeButton = (ImageView) findViewById(R.id.home);
        moreCard = (CardView) findViewById(R.id.card_more);
        headerText = (TextView) findViewById(R.id.text_hader);

        facebookLabel = (TextView) findViewById(R.id.facebook_text);
        instagramLabel = (TextView) findViewById(R.id.instagram_text);
        whatsappLabel = (TextView) findViewById(R.id.whatsapp_text);
        twitterLabel = (TextView) findViewById(R.id.twiter_text);
        linkedinLabel = (TextView) findViewById(R.id.linkedin_text);
        pinterestLabel = (TextView) findViewById(R.id.pinterest_text);
        shareLabel = (TextView) findViewById(R.id.share_text);

        Typeface tf = Typeface.createFromAsset(getAssets(), "NEXA BOLD.OTF");
        headerText.setTypeface(tf, Typeface.BOLD);
        facebookLabel.setTypeface(tf, Typeface.BOLD);
        instagramLabel.setTypeface(tf, Typeface.BOLD);
        whatsappLabel.setTypeface(tf, Typeface.BOLD);
        twitterLabel.setTypeface(tf, Typeface.BOLD);
        linkedinLabel.setTypeface(tf, Typeface.BOLD);
        pinterestLabel.setTypeface(tf, Typeface.BOLD);
        shareLabel.setTypeface(tf, Typeface.BOLD);

        try {
            // Loads the saved image into the preview; a failure leaves it blank.
            ImageLoader.instance.with(this).load(AppConfig.savedImagePath).into(photoImage);

        } catch (Exception e) {
        }

        // photoImage and previewImage share the same click behaviour, each with its own
        // PhotoClickListener.
        photoImage.setOnClickListener(new PhotoClickListener(this));

        moreCard.setOnClickListener(new MoreClickListener(this));

        previewImage.setOnClickListener(new PhotoClickListener(this));

        homeButton.setOnClickListener(new HomeClickListener(this));
        prefs = getApplicationContext().getSharedPreferences("mypref", Context.MODE_PRIVATE);

        // Counter_Later_Now is the limit for the opening count stored under "iii"; both default to
        // 0 when absent.
        int rate_counter_Later_Now = prefs.getInt("Counter_Later_Now", 0);

        int count = prefs.getInt("iii", 0);
        // With a limit of 6 and a count of 4, the count becomes 5 here. Once the count reaches the
        // limit it is removed, so it restarts at 0. With the default limit of 0 the count is
        // removed on every opening.
        if (count < rate_counter_Later_Now) {
            prefsEditor = prefs.edit();
            prefsEditor.putInt("iii", count + 1);
            prefsEditor.commit();
        } else {
            prefsEditor = prefs.edit();
            prefsEditor.remove("iii");
            prefsEditor.commit();

        }

        int openings = prefs.getInt("iii", 0);


        // When prefs holds no entry for prefKey, the rate dialog is posted to show 500 ms later.
        if (!prefs.contains(prefKey)) {
            new Handler().postDelayed(new RateDialogTask(), 500L);

        }

        // At exactly five openings every key in "mypref" is cleared, Counter_Later_Now included,
        // and the dialog is posted. The two checks are independent, so one opening can post two
        // tasks.
        if (openings == 5) {
            prefsEditor = prefs.edit();
            prefsEditor.clear();
            prefsEditor.commit();
            new Handler().postDelayed(new RateDialogTask(), 500L);

        }
    }

    public final void showRateDialog(Context mContext) {


        // The dialog uses the given context, while its buttons' listeners receive this activity.
        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.app_rate);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // Touching outside does not close it, but the back key still cancels it because
        // setCancelable keeps its default.
        dialog.setCanceledOnTouchOutside(false);
        ImageView Btnrate_now = (ImageView) dialog.findViewById(R.id.rate_now);
        ImageView Btnrate_later = (ImageView) dialog.findViewById(R.id.rate_later);
        Btnrate_now.setOnClickListener(new RateNowListener(this, dialog));
        Btnrate_later.setOnClickListener(new RateLaterListener(this, dialog));

        dialog.show();


    }

    /**
     * Removes the media store rows whose _data column equals the file's path, trying the canonical
     * path first.
     */
    public static void deleteMediaEntry(ContentResolver cr, File file) {
        String canonicalPath;
        try {
            // The canonical path resolves symbolic links and "..". If that fails with an
            // IOException, the absolute path is used instead.
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            canonicalPath = file.getAbsolutePath();
        }
        Uri uri = MediaStore.Files.getContentUri("external");
        // The absolute path is tried only when nothing was deleted and it differs from the
        // canonical one, as when the path passes through a symbolic link.
        if (cr.delete(uri, "_data=?", new String[]{canonicalPath}) == 0) {
            String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                cr.delete(uri, "_data=?", new String[]{absolutePath});
            }
        }
    }

    public void scanMediaFile(Context context, String path) {
        // Passing null MIME types lets the scanner infer the type from the file extension.
        // ScanCompletedListener receives both this activity and the given context.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, new ScanCompletedListener(this, context));
    }


    public final void populateUnifiedNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        VideoController vc = nativeAd.getVideoController();

        // The lifecycle callbacks are attached before the views are bound, so playback events for
        // this ad reach VideoLifecycleCallback.
        vc.setVideoLifecycleCallbacks(new VideoLifecycleCallback(this));

        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
        ImageView mainImageView = (ImageView) adView.findViewById(R.id.ad_image);

        // hasVideoContent tells whether the ad has a video asset.
        if (vc.hasVideoContent()) {
            // A video ad plays in the MediaView and the static image view is hidden; otherwise the
            // reverse.
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);

            // images.get(0) throws on an empty list. That is caught, and the image view stays
            // empty.
            List<NativeAd.Image> images = ((NativeAdImpl) nativeAd).images;
            try {
                mainImageView.setImageDrawable(images.get(0).getDrawable());
            } catch (Exception e) {
            }
        }

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));


        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        NativeAdImpl adImpl = (NativeAdImpl) nativeAd;

        // A missing icon is hidden with GONE and takes no space. Price and store below use
        // INVISIBLE and so keep their space.
        if (adImpl.icon == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(adImpl.icon.drawable);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());

        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Posted from onCreate through a Handler on the main looper, so the dialog is shown on the UI
     * thread 500 ms later, with the activity as its context, unless the screen was left by then.
     */
    class RateDialogTask implements Runnable {
        public RateDialogTask() {
        }

        @Override
        public void run() {
            if (!Share_Activity.this.isFinishing()) {
                Share_Activity.this.showRateDialog(Share_Activity.this);
            }
        }
    }
}
