/*
 * Runs the home screen. onCreate binds the views, applies one asset font in bold to the text
 * views, attaches click listeners, requests a native ad, asks for storage permissions, starts a
 * background version check, builds a wait dialog and then calls loadData. loadData fills the grid
 * from AppConfig.categoryList when it already has items. Otherwise it fetches through
 * loadCategories when online, or falls back to the JSON copy that saveList wrote to default
 * SharedPreferences and loadList reads back. It also registers a NetworkReceiver that schedules a
 * delayed reload through delayedStart once connectivity returns. The static getters and setters
 * give code outside the class access to fields such as the update dialog buttons and the
 * preference store.
 */
package com.syneno.perfect.girlbodyshapeeditor;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import org.jsoup.helper.HttpConnection;
import org.jsoup.nodes.Element;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.AdVideoCallbacks;
import unnamed.ApiClient;
import unnamed.AppConfig;
import unnamed.TopAppsAdapter;
import unnamed.CategoryCallback;
import unnamed.CreationClickListener;
import unnamed.DelayedReloadTask;
import unnamed.EditClickListener;
import unnamed.GalleryClickListener;
import unnamed.HomeAdListener;
import com.google.gson.JsonIOException;
import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.Streams;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import unnamed.NativeAdImpl;
import com.google.gson.stream.MalformedJsonException;
import unnamed.MoreClickListener;
import unnamed.NativeAdLoadListener;
import unnamed.PreferenceStore;
import unnamed.PrivacyPolicyClick;
import unnamed.StatusBarHelper;
import unnamed.SuggestionClickListener;
import com.google.gson.reflect.TypeToken;
import unnamed.UpdateCloseListener;
import unnamed.UpdateOpenListener;
import unnamed.VideoListType;
import unnamed.VideoResponse;

public class MainActivity extends Activity {

    public ImageView ivAd, imgGallery, suggection, imgCreation, imgEdit;
    public TextView textTitle, tvGallery, tvCreation, tvEdit, main_title1,
            main_title2, main_tite3, tvSuggext, tvTitle6, tvTitle5, tvTitle4, txtCheck, txtView, txtAd;
    public FrameLayout containerSplashAd;
    public RelativeLayout layoutMORE;
    public Dialog mProgressDialog;
    public RecyclerView first_data;
    public BroadcastReceiver networkReceiver;
    public PreferenceStore dataHelper;
    public BroadcastReceiver receiver;
    public TopAppsAdapter orderAdapter;
    /**
     * Cleared in loadData's offline branch and again right after NetworkReceiver schedules a
     * reload.
     */
    public boolean isFetching = false;
    public ImageView btnCloseDialog, btnUpdate;
    /**
     * Holds this same activity, set in onCreate; setupFirstGrid passes it to the layout manager
     * and the adapter.
     */
    public MainActivity context;
    public TextView txtPrivacyPolicy;

    /**
     * This and the static getters below return a field of the given activity, so callers holding
     * only a MainActivity reference can reach it.
     */
    public static PreferenceStore getDataHelper(MainActivity mainActivity) {
        return mainActivity.dataHelper;
    }

    public static ImageView getGalleryImage(MainActivity mainActivity) {
        return mainActivity.imgGallery;
    }

    public static ImageView getCreationImage(MainActivity mainActivity) {
        return mainActivity.imgCreation;
    }

    public static ImageView getCloseButton(MainActivity mainActivity) {
        return mainActivity.btnCloseDialog;
    }

    public static ImageView getUpdateButton(MainActivity mainActivity) {
        return mainActivity.btnUpdate;
    }

    public static FrameLayout getSplashAdContainer(MainActivity mainActivity) {
        return mainActivity.containerSplashAd;
    }

    /**
     * Static entry point to loadCategories for callers that hold a MainActivity reference.
     */
    public static void startCategoryLoad(MainActivity mainActivity) {
        mainActivity.loadCategories();
    }

    /**
     * Serializes the list to JSON with Gson and commits it under key in default SharedPreferences.
     * A null list is stored as the JSON text null, which loadList reads back as null.
     */
    public static void saveList(Context context, List<VideoResponse> list, String key) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        Gson jsonMapper = new Gson();
        String json;
        if (list == null) {
            JsonNull nullValue = JsonNull.INSTANCE;
            StringWriter stringWriter = new StringWriter();
            try {
                jsonMapper.toJson(nullValue, jsonMapper.newJsonWriter(Streams.writerForAppendable(stringWriter)));
            } catch (IOException e) {
                throw new JsonIOException(e);
            }
            json = stringWriter.toString();
        } else {
            // Gson is given the list's runtime class, such as ArrayList, as the type to write.
            Class<?> cls = list.getClass();
            StringWriter stringWriter = new StringWriter();
            try {
                jsonMapper.toJson(list, cls, jsonMapper.newJsonWriter(Streams.writerForAppendable(stringWriter)));
                json = stringWriter.toString();
            } catch (IOException e) {
                throw new JsonIOException(e);
            }
        }
        edit.putString(key, json);
        // commit blocks until the write finishes; the boolean it returns is ignored here.
        edit.commit();
    }

    /**
     * Reads a list that saveList wrote under the same key. Returns null when the key is absent,
     * when the stored text is empty, or when the stored JSON is itself null. Malformed text throws
     * JsonSyntaxException.
     */
    public static List<VideoResponse> loadList(Context context, String key) {
        SharedPreferences defaultSharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        Gson jsonMapper = new Gson();
        Object result = null;
        String json = defaultSharedPreferences.getString(key, null);
        // The Type from VideoListType tells Gson what to build from the stored text; a raw List
        // would carry no element type.
        Type listType = new VideoListType().type;
        if (json != null) {
            JsonReader reader = jsonMapper.newJsonReader(new StringReader(json));
            boolean wasLenient = reader.isLenient();
            boolean isEmpty = true;
            // Lenient mode is on only for the main read and is restored in finally, so the
            // end-of-document check below runs with the reader's earlier setting.
            reader.setLenient(true);
            try {
                // On empty text, peek throws EOFException before isEmpty is cleared, so the method
                // returns null. An EOF after this point means truncated JSON and becomes
                // JsonSyntaxException.
                reader.peek();
                isEmpty = false;
                result = jsonMapper.getAdapter(TypeToken.get(listType)).read(reader);
            } catch (EOFException e) {
                // An empty document reads as null
                if (!isEmpty) {
                    throw new JsonSyntaxException(e);
                }
            } catch (IllegalStateException e) {
                throw new JsonSyntaxException(e);
            } catch (IOException e) {
                throw new JsonSyntaxException(e);
            } finally {
                reader.setLenient(wasLenient);
            }
            // Checked only after a non-null read: any content left after the first value is
            // reported as an error rather than ignored. Stored text null skips the check.
            if (result != null) {
                try {
                    if (reader.peek() != JsonToken.END_DOCUMENT) {
                        throw new JsonIOException("JSON document was not fully consumed.");
                    }
                } catch (MalformedJsonException e) {
                    throw new JsonSyntaxException(e);
                } catch (IOException e) {
                    throw new JsonIOException(e);
                }
            }
        }
        // Unchecked cast; it holds only while the Type from VideoListType describes a List of
        // VideoResponse.
        return (List<VideoResponse>) result;
    }

    /**
     * Returns view unchanged; the activity argument is not used.
     */
    public static View toView(MainActivity mainActivity, View view) {
        return view;
    }

    /**
     * Stores the view in btnCloseDialog and returns it. onPostExecute sets it here, then reads it
     * back through getCloseButton to attach its listener.
     */
    public static ImageView setCloseButton(MainActivity mainActivity, ImageView imageView) {
        mainActivity.btnCloseDialog = imageView;
        return imageView;
    }

    public static ImageView setUpdateButton(MainActivity mainActivity, ImageView imageView) {
        mainActivity.btnUpdate = imageView;
        return imageView;
    }

    /**
     * Static entry point to bindAdViews.
     */
    public static void bindNativeAd(MainActivity mainActivity, UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        mainActivity.bindAdViews(nativeAd, adView);
    }

    /**
     * Builds the shared Retrofit client only on first use and reuses it on later calls.
     */
    public final void loadCategories() {
        if (ApiClient.retrofit == null) {
            ApiClient.retrofit = new Retrofit.Builder().baseUrl(AppConfig.catalogBaseUrl).addConverterFactory(GsonConverterFactory.create()).build();
        }
        // enqueue returns at once; the response arrives later at CategoryCallback, which is given
        // this activity.
        ApiClient.retrofit.create(ApiInterface.class).getCategory().enqueue(new CategoryCallback(this));
    }

    @Override
    public void onBackPressed() {
        // Back does not finish this screen; it opens ExitActivity on top of it.
        startActivity(new Intent(this, ExitActivity.class));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        StatusBarHelper.setStatusBarColor(this, Color.parseColor("#000000"), 50);
        this.context = this;
        // AppConfig.returnToMain is reset every time this screen is created.
        AppConfig.returnToMain = false;
        this.containerSplashAd = (FrameLayout) findViewById(R.id.fl_adplaceholder_splash);
        this.first_data = (RecyclerView) findViewById(R.id.first_data);
        this.dataHelper = new PreferenceStore(getApplicationContext());
        this.imgGallery = (ImageView) findViewById(R.id.img_gallery);
        this.suggection = (ImageView) findViewById(R.id.suggection);
        this.imgCreation = (ImageView) findViewById(R.id.img_creation);
        this.ivAd = (ImageView) findViewById(R.id.img_ad);
        this.imgEdit = (ImageView) findViewById(R.id.img_edit);
        this.textTitle = (TextView) findViewById(R.id.text_hader);
        this.tvCreation = (TextView) findViewById(R.id.tx1);
        this.tvEdit = (TextView) findViewById(R.id.tx2);
        this.tvGallery = (TextView) findViewById(R.id.tx3);
        this.tvTitle4 = (TextView) findViewById(R.id.tx4);
        this.tvTitle5 = (TextView) findViewById(R.id.tx5);
        this.tvTitle6 = (TextView) findViewById(R.id.tx6);
        this.main_title1 = (TextView) findViewById(R.id.main_text1);
        this.main_title2 = (TextView) findViewById(R.id.main_text2);
        this.main_tite3 = (TextView) findViewById(R.id.main_text3);
        this.tvSuggext = (TextView) findViewById(R.id.txt_recomanded);
        this.txtCheck = (TextView) findViewById(R.id.txt_check);
        this.txtView = (TextView) findViewById(R.id.txt_view);
        this.layoutMORE = (RelativeLayout) findViewById(R.id.card_more);
        this.txtAd = (TextView) findViewById(R.id.ad);
        this.txtPrivacyPolicy = (TextView) findViewById(R.id.privacy);
        this.txtPrivacyPolicy.setOnClickListener(new PrivacyPolicyClick(this));
        // The shake animation on the ad image is started once, here.
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shakeanimation);
        this.ivAd.startAnimation(shake);
        Typeface font = Typeface.createFromAsset(getAssets(), "NEXA BOLD.OTF");
        // Bold, applied on top of the asset font.
        this.textTitle.setTypeface(font, Typeface.BOLD);
        this.txtCheck.setTypeface(font, Typeface.BOLD);
        this.txtView.setTypeface(font, Typeface.BOLD);
        this.tvCreation.setTypeface(font, Typeface.BOLD);
        this.tvEdit.setTypeface(font, Typeface.BOLD);
        this.tvGallery.setTypeface(font, Typeface.BOLD);
        this.tvTitle4.setTypeface(font, Typeface.BOLD);
        this.tvTitle5.setTypeface(font, Typeface.BOLD);
        this.tvTitle6.setTypeface(font, Typeface.BOLD);
        this.txtAd.setTypeface(font, Typeface.BOLD);
        this.main_title1.setTypeface(font, Typeface.BOLD);
        this.main_title2.setTypeface(font, Typeface.BOLD);
        this.main_tite3.setTypeface(font, Typeface.BOLD);
        this.tvSuggext.setTypeface(font, Typeface.BOLD);
        this.suggection.setOnClickListener(new SuggestionClickListener(this));
        this.layoutMORE.setOnClickListener(new MoreClickListener(this));
        this.imgGallery.setOnClickListener(new GalleryClickListener(this));
        this.imgCreation.setOnClickListener(new CreationClickListener(this));
        this.imgEdit.setOnClickListener(new EditClickListener(this));
        // Wrapped so that an exception from the ad SDK is dropped and the rest of onCreate still
        // runs.
        try {
            AdLoader.Builder builder = new AdLoader.Builder(this, AppConfig.nativeAdUnitId);
            builder.forUnifiedNativeAd(new NativeAdLoadListener(this));
            builder.withAdListener(new HomeAdListener(this)).build().loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
        }
        // Request code 1 is the one onRequestPermissionsResult answers to.
        if (!hasStoragePermissions()) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 1);
        }
        // Each remaining step has its own try, so an exception in one is swallowed and the later
        // steps still run.
        try {
            checkAppVersion();
        } catch (Exception e2) {
        }
        try {
            // Only builds mProgressDialog; nothing in this class calls show on it.
            showWaitDialog();
        } catch (Exception e3) {
        }
        try {
            loadData();
        } catch (Exception e4) {
        }
        try {
            AudienceNetworkAds.initialize(this);
        } catch (Exception e5) {
        }
    }

    /**
     * Reads the installed versionName and hands it to a VersionCheckTask, which fetches the listed
     * version off the main thread and compares the two in onPostExecute.
     */
    public void checkAppVersion() {
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        new VersionCheckTask(packageInfo.versionName, this).execute(new String[0]);
    }

    /**
     * Builds a non-cancelable dialog around the please-wait layout, with a transparent window
     * background so only the layout shows.
     */
    public void showWaitDialog() {
        this.mProgressDialog = new Dialog(this, R.style.AlertDialogCustom);
        this.mProgressDialog.setCancelable(false);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_please_wait, null);
        this.mProgressDialog.setContentView(dialogView);
        this.mProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onDestroy() {
        // Registration in loadData may have failed, which leaves nothing to unregister.
        try {
            unregisterReceiver(this.networkReceiver);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * Registers each asset view of the ad layout with the UnifiedNativeAdView, fills the views
     * from the ad, and calls setNativeAd last so the SDK sees the finished view.
     */
    public final void bindAdViews(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        VideoController videoController = nativeAd.getVideoController();
        videoController.setVideoLifecycleCallbacks(new AdVideoCallbacks(this));
        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
        ImageView imageView = (ImageView) adView.findViewById(R.id.ad_image);
        // Video ads use the MediaView and hide the static image; all other ads show their first
        // image and hide the MediaView.
        if (videoController.hasVideoContent()) {
            adView.setMediaView(mediaView);
            imageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(imageView);
            mediaView.setVisibility(View.GONE);
            // The cast requires the ad to be a NativeAdImpl, and the icon handling below relies
            // on the same cast.
            List<NativeAd.Image> list = ((NativeAdImpl) nativeAd).images;
            // An ad with a null or empty image list throws here, and the exception is dropped,
            // leaving the image view blank.
            try {
                imageView.setImageDrawable(list.get(0).getDrawable());
            } catch (Exception e) {
            }
        }
        // The views are registered before any text is set, because the text below goes through the
        // getters that return these views.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        NativeAdImpl loadedAd = (NativeAdImpl) nativeAd;
        // The icon is read from the NativeAdImpl field; without an icon the view is set to GONE
        // and leaves the layout.
        if (loadedAd.icon == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(loadedAd.icon.drawable);
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // Price and store use INVISIBLE rather than GONE, so their space in the layout stays
        // reserved when the value is missing.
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
        adView.setNativeAd(nativeAd);
    }

    @Override
    public void onPause() {
        // Unregisters receiver from LocalBroadcastManager. This is separate from networkReceiver,
        // which loadData registers on the activity and onDestroy removes.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.receiver);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Answers only the storage request that onCreate makes with code 1.
        if (requestCode == 1 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            }
            int secondResult = grantResults[1];
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shows AppConfig.categoryList, the list held in memory, as a three-column grid.
     */
    public void setupFirstGrid() {
        this.first_data.setLayoutManager(new GridLayoutManager(this.context, 3));
        this.orderAdapter = new TopAppsAdapter(this.context, AppConfig.categoryList);
        this.first_data.setAdapter(this.orderAdapter);
    }

    /**
     * Shows the list saved under AppConfig.categoryPrefKey as a three-column grid; loadData calls
     * this only after loadList returns non-null for that key.
     */
    public void setupSavedGrid(Context context) {
        this.first_data.setLayoutManager(new GridLayoutManager(context, 3));
        TopAppsAdapter savedAdapter = new TopAppsAdapter(context, loadList(context, AppConfig.categoryPrefKey));
        this.first_data.setAdapter(savedAdapter);
    }

    /**
     * Chooses the grid's source: the in-memory list when it has items, otherwise a network fetch
     * when online, otherwise the saved copy if one exists. If none applies, no adapter is set and
     * the grid stays empty. It then registers NetworkReceiver for Wi-Fi state and connectivity
     * broadcasts so a later reconnect can trigger a reload.
     */
    public final void loadData() {
        if (AppConfig.categoryList.size() == 0) {
            if (AppConfig.isNetworkConnected(this)) {
                loadCategories();
            } else {
                this.isFetching = false;
                // On this path loadList runs twice: once here to test for a saved copy and again
                // inside setupSavedGrid.
                if (loadList(this, AppConfig.categoryPrefKey) != null) {
                    try {
                        setupSavedGrid(this);
                    } catch (Exception e) {
                    }
                }
            }
        } else {
            setupFirstGrid();
        }
        try {
            // The receiver is registered on the activity itself, so the unregisterReceiver call in
            // onDestroy is what removes it.
            this.networkReceiver = new NetworkReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(this.networkReceiver, intentFilter);
        } catch (Exception e2) {
        }
    }

    /**
     * True only when both the write and the read storage permissions are granted; if either is
     * missing, onCreate requests both.
     */
    public boolean hasStoragePermissions() {
        return ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Posts DelayedReloadTask to run after 4000 ms (4 seconds) on the calling thread's Looper; the
     * context argument is not used.
     */
    public void delayedStart(Context context) {
        System.out.println("DD-okok");
        new Handler().postDelayed(new DelayedReloadTask(this), 4000);
    }

    /**
     * Handles the Wi-Fi state and connectivity broadcasts that loadData registers it for.
     */
    public class NetworkReceiver extends BroadcastReceiver {
        /**
         * Only decides which log lines appear; it does not gate the reload.
         */
        public boolean firstCall = true;

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("Network Available ", "Flag No 11");
            if (this.firstCall) {
                this.firstCall = false;
                Log.d("Network Available ", "Flag No 22");
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            // Each is null on a device without that radio. Either one being available is enough to
            // go on to the online check.
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if ((wifiInfo != null && wifiInfo.isAvailable()) || (mobileInfo != null && mobileInfo.isAvailable())) {
                Log.d("Network Available ", "Flag No 1");
                // Availability alone does not mean connected, so AppConfig.isNetworkConnected is
                // checked before a reload is scheduled.
                if (AppConfig.isNetworkConnected(MainActivity.this)) {
                    Log.d("Network Available ", "Flag No 2");
                    // Each qualifying broadcast schedules its own reload, so three broadcasts in a
                    // row post three DelayedReloadTask runs.
                    MainActivity.this.delayedStart(context);
                    MainActivity.this.isFetching = false;
                }
            }
        }
    }

    // Reads the published version from the Play Store page and offers an update when it differs
    public class VersionCheckTask extends AsyncTask {
        /**
         * Written in doInBackground on a worker thread and read in onPostExecute, which AsyncTask
         * runs on the main thread afterwards. It stays null if nothing matches or the fetch fails.
         */
        public String latestVersion;
        public String currentVersion;
        /**
         * The activity that checkAppVersion passes in.
         */
        public Context context;

        public VersionCheckTask(String version, Context ctx) {
            this.currentVersion = version;
            this.context = ctx;
        }

        public static Context getContext(VersionCheckTask task) {
            return task.context;
        }

        @Override
        public Object doInBackground(Object[] params) {
            try {
                Element page = HttpConnection.connect(AppConfig.storePageUrl + MainActivity.this.getPackageName() + "&hl=en").timeout(30000).userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6").referrer("http://www.google.com").get();
                if (page != null) {
                    for (Element next : page.getElementsContainingOwnText("Current Version")) {
                        if (next.siblingElements() != null) {
                            Iterator<Element> it = next.siblingElements().iterator();
                            // Each sibling overwrites latestVersion, so only the last sibling's
                            // text survives.
                            while (it.hasNext()) {
                                this.latestVersion = it.next().text();
                            }
                        }
                    }
                }
            } catch (IOException e) {
                // A failed fetch is logged and leaves latestVersion null, so onPostExecute shows
                // no dialog.
                e.printStackTrace();
            }
            return new JSONObject();
        }

        @Override
        public void onPostExecute(Object result) {
            // The check is case-insensitive and needs only inequality, so an installed "1.3"
            // against a listed "1.2" still shows the dialog. A screen already left shows none.
            if (this.latestVersion != null && !this.currentVersion.equalsIgnoreCase(this.latestVersion) && !MainActivity.this.isFinishing()
                    && !MainActivity.this.isDestroyed()) {
                // Uses the translucent theme with a transparent background and no title, so only
                // the update layout is visible.
                Dialog dialog = new Dialog(MainActivity.this, android.R.style.Theme_Translucent);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.update_layout);
                // The dialog's two buttons are stored on the activity and read back through the
                // static getters to attach their listeners; UpdateCloseListener also receives the
                // dialog itself.
                MainActivity.setCloseButton(MainActivity.this, (ImageView) dialog.findViewById(R.id.close_btn));
                MainActivity.setUpdateButton(MainActivity.this, (ImageView) dialog.findViewById(R.id.update_btn));
                MainActivity.getCloseButton(MainActivity.this).setOnClickListener(new UpdateCloseListener(this, dialog));
                MainActivity.getUpdateButton(MainActivity.this).setOnClickListener(new UpdateOpenListener(this));
                dialog.show();
            }
            super.onPostExecute(result);
        }
    }
}
