package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's shared state and settings: ad unit ids, catalog lists and their cache keys, the
 * folder the editor saves into, and the values handed from one screen to the next.
 */
public final class AppConfig {
    public static final String CATALOG_URL_KEY = "catalog_base_url";
    public static final String STORE_URL_KEY = "store_page_url";
    /** Where the catalog (photography.php) and the store page are read; init reads the setting. */
    public static String catalogBaseUrl = "https://www.photo-catalog.example/json_data/";
    public static String storePageUrl = "https://play.google.com/store/apps/details?id=";
    /** The privacy policy page the splash and home screens open. */
    public static final String privacyPolicyUrl = "https://www.photo-catalog.example/privacy_policy.html";

    public static String interstitialAdUnitId = "ca-app-pub-3940256099942544/1033173712";
    public static String bannerAdUnitId = "ca-app-pub-3940256099942544/6300978111";
    public static String galleryBannerAdId = "ca-app-pub-3940256099942544/6300978111";
    public static String nativeAdUnitId = "ca-app-pub-3940256099942544/2247696110";
    public static String shareNativeAdId = "ca-app-pub-3940256099942544/2247696110";
    public static String creationNativeAdId = "ca-app-pub-3940256099942544/2247696110";

    public static final String categoryPrefKey = "category_list";
    public static final String allPrefKey = "all_list";
    public static final String topPrefKey = "top_list";
    public static final String appListKey = "app_list";
    public static List<VideoResponse> categoryList = new ArrayList<>();
    public static List<VideoResponse> topList = new ArrayList<>();

    /** Folder on external storage that the editor saves into and My creations lists. */
    public static String appFolder = "BodyShapeEditor";
    public static String savedImagePath;
    public static Uri savedUri;
    public static Bitmap exportBitmap;
    /** A bitmap another screen (crop, adjust) hands back; the editor takes it in onResume. */
    public static Bitmap pendingBitmap;
    public static boolean homeFlag;
    public static boolean returnToMain;

    public static void init(Context context) {
        catalogBaseUrl = PreferenceManager.getDefaultSharedPreferences(context).getString(CATALOG_URL_KEY, catalogBaseUrl);
        storePageUrl = PreferenceManager.getDefaultSharedPreferences(context).getString(STORE_URL_KEY, storePageUrl);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isOnline(Context context) {
        return isNetworkConnected(context);
    }

    /** Ads are asked for only with a connection. */
    public static boolean isAdEnabled(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean shouldShowAds(Context context) {
        return isAdEnabled(context);
    }

    public static boolean canShowAds(Context context) {
        return isAdEnabled(context);
    }
}
