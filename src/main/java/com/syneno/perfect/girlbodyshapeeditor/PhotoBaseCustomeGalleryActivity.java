/*
 * Shows a gallery picker made of a horizontal row of folder categories and a three-column grid of
 * the images in the selected category. Both lists are loaded from AppConfig into its static
 * folderList and imageList. onCreate sets up the views, an optional banner ad and the wait dialog,
 * then calls loadCategories. loadCategories fills folderList, selects the first category and calls
 * loadImages, which fills the grid for selectedCategory. Through the static access methods, other
 * classes can set selectedCategory and then call accessLoadImages to switch which images the grid
 * shows.
 */
package com.syneno.perfect.girlbodyshapeeditor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import unnamed.GridAdapter;
import unnamed.CategoryAdapter;
import unnamed.MathUtils;
import unnamed.StatusBarHelper;
import unnamed.CategoryClickListener;
import unnamed.GridClickListener;
import unnamed.AppConfig;

public class PhotoBaseCustomeGalleryActivity extends Activity implements View.OnClickListener {

    public Context context;
    public TextView appNameText;
    public CategoryAdapter horizontalAdapter;
    public GridAdapter gridAdapter;

    public RecyclerView mainRecycler;
    public RecyclerView subRecycler;
    public int selectedCategory;

    /**
     * These listeners are built with this activity and passed into the adapters; they are rebuilt
     * on each load.
     */
    public GridAdapter.Listener gridListener;
    public CategoryAdapter.Listener horizontalListener;
    public String noText = "";
    public int intentValue;
    public ImageView backButton;
    public Dialog waitDialog;

    public static int accessSetSelectedCategory(PhotoBaseCustomeGalleryActivity activity, int selectedCategory) {
        activity.selectedCategory = selectedCategory;
        return selectedCategory;
    }

    public static void accessLoadImages(PhotoBaseCustomeGalleryActivity activity) {
        activity.loadImages();
    }

    /**
     * Returns flag unchanged; the activity argument is not read.
     */
    public static boolean accessReturnFlag(PhotoBaseCustomeGalleryActivity activity, boolean flag) {
        return flag;
    }

    /**
     * Builds a non-cancelable dialog with a transparent window background but does not show it.
     */
    public void showWaitDialog() {
        waitDialog = new Dialog(this, R.style.AlertDialogCustom);
        waitDialog.setCancelable(false);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_please_wait, null);
        waitDialog.setContentView(dialogView);
        waitDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Each step swallows its own failure. If getFolders throws, folderList is left empty rather
     * than showing the folders of an earlier visit. If the list is empty, get(0) throws and selectedCategory keeps its old value, which
     * is 0 on a fresh activity.
     */
    public final void loadCategories() {
        try {
            AppConfig.folderList = AppConfig.getFolders(context);
        } catch (Exception e) {
            AppConfig.folderList = new ArrayList<>();
        }

        horizontalListener = new CategoryClickListener(this);

        try {
            selectedCategory = AppConfig.folderList.get(0).categoryId;
        } catch (Exception e) {
        }

        // Categories scroll horizontally in list order, since reverseLayout is false.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        mainRecycler.setLayoutManager(layoutManager);
        horizontalAdapter = new CategoryAdapter(context, AppConfig.folderList, horizontalListener);
        mainRecycler.setAdapter(horizontalAdapter);
        try {
            loadImages();
        } catch (Exception e) {
        }
    }

    public final void loadImages() {
        try {
            // Queries the images for whatever selectedCategory holds now. A failure leaves an
            // empty list, so the grid shows nothing rather than an earlier category's images.
            AppConfig.imageList = AppConfig.getImages(context, selectedCategory);
        } catch (Exception e) {
            AppConfig.imageList = new ArrayList<>();
        }

        try {
            // If this throws, gridListener keeps its previous value, which is null on the first
            // call, and that value goes to the adapter.
            gridListener = new GridClickListener(this);
        } catch (Exception e) {
        }

        // Each call replaces the previous layout manager and adapter with new ones over the
        // freshly loaded imageList.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(context, 3);
        subRecycler.setLayoutManager(mGridLayoutManager);

        try {
            gridAdapter = new GridAdapter(context, AppConfig.imageList, gridListener);
            subRecycler.setAdapter(gridAdapter);
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Only the back image is handled here, and it goes straight to the default back behaviour.
        if (v.getId() == R.id.img_back) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage_custome_gallery);

        StatusBarHelper.setStatusBarColor(PhotoBaseCustomeGalleryActivity.this, Color.parseColor("#000000"), 50);

        // context must be set before loadCategories, which passes it to AppConfig and to both
        // adapters.
        context = this;

        TextView noImagesTextView = (TextView) findViewById(R.id.txt_no_imageSelect);
        appNameText = (TextView) findViewById(R.id.txt_app_name);
        backButton = (ImageView) findViewById(R.id.img_back);
        mainRecycler = (RecyclerView) findViewById(R.id.recyclerview_main);
        subRecycler = (RecyclerView) findViewById(R.id.recyclerview_sub);
        RecyclerView bottomRecycler = (RecyclerView) findViewById(R.id.horizontall_list);


        Typeface tf = Typeface.createFromAsset(getAssets(), "NEXA BOLD.OTF");
        appNameText.setTypeface(tf, Typeface.BOLD);
        try {
            // Stays 0 when the intent carries no extras, because getExtras then returns null and
            // the resulting exception is caught.
            intentValue = getIntent().getExtras().getInt("value");
        } catch (Exception e) {

        }
        try {
            RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adView_gallery);
            // The banner is only built when isAdEnabled allows it. Any failure is logged and the
            // screen carries on without it.
            if (AppConfig.isAdEnabled(this)) {
                AdView admobView = new AdView(this);
                // SMART_BANNER sizes the banner to the width of the screen.
                admobView.setAdSize(AdSize.SMART_BANNER);
                admobView.setAdUnitId(AppConfig.galleryBannerAdId);
                adContainer.addView(admobView);
                admobView.loadAd(new AdRequest.Builder().build());

            }
        } catch (Exception e) {
            // Logs under the tag "Ad_n_g" and carries on without a banner.
            Log.e("Ad_n_g", MathUtils.newBuilder("onCreateView: ").append(e.getMessage()).toString());
        }

        try {
            showWaitDialog();
        } catch (Exception ignored) {

        }
        // loadCategories runs after every recycler above has been looked up, since it uses them.
        // An escaping exception is swallowed so the back button below is still wired.
        try {
            loadCategories();
        } catch (Exception e) {

        }
        backButton.setOnClickListener(this);
    }

}
