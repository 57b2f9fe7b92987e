package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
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
    public static boolean returnToMain;
    /** The gallery's photo folders and the photo paths of the selected one. */
    public static List<PhotoFolder> folderList = new ArrayList<>();
    public static List<String> imageList = new ArrayList<>();
    /** Paths of the photos saved in appFolder; their names end in the save time. */
    public static List<String> creationList = new ArrayList<>();

    public static void init(Context context) {
        catalogBaseUrl = PreferenceManager.getDefaultSharedPreferences(context).getString(CATALOG_URL_KEY, catalogBaseUrl);
        storePageUrl = PreferenceManager.getDefaultSharedPreferences(context).getString(STORE_URL_KEY, storePageUrl);
    }

    /** The media store's photo folders, the one with the newest photo first, each with that photo as cover. */
    public static List<PhotoFolder> getFolders(Context context) {
        List<PhotoFolder> folders = new ArrayList<>();
        HashSet<Integer> seen = new HashSet<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        while (cursor.moveToNext()) {
            if (seen.add(cursor.getInt(1))) {
                folders.add(new PhotoFolder(cursor.getInt(1), cursor.getString(2), cursor.getString(0)));
            }
        }
        cursor.close();
        return folders;
    }

    /** Paths of the photos in the folder categoryId, newest first. */
    public static List<String> getImages(Context context, int categoryId) {
        List<String> images = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA},
                MediaStore.Images.Media.BUCKET_ID + "=?", new String[]{String.valueOf(categoryId)}, MediaStore.Images.Media.DATE_ADDED + " DESC");
        while (cursor.moveToNext()) {
            images.add(cursor.getString(0));
        }
        cursor.close();
        return images;
    }

    /** Adds the saved photos (.jpg) of folder to creationList; a folder not made yet adds none. */
    public static void scanFolder(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().endsWith(".jpg")) {
                creationList.add(file.getPath());
            }
        }
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Ads are asked for only with a connection. */
    public static boolean isAdEnabled(Context context) {
        return isNetworkConnected(context);
    }
}
