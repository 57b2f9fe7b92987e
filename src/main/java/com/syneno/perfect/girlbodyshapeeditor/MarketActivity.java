/*
 * Shows two lists of apps: a vertical list built from AppConfig.categoryList and a three-column
 * grid built from AppConfig.topList. The in-memory lists are used only when categoryList has at
 * least one item and the device is online. Otherwise the copies saved under AppConfig.allPrefKey
 * and AppConfig.topPrefKey are used, read through MainActivity.loadList. With an empty in-memory
 * list and no saved items, neither view gets an adapter. Tapping the ad image closes the screen
 * the same way back does.
 */
package com.syneno.perfect.girlbodyshapeeditor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.AllAppsAdapter;
import unnamed.TopAppsAdapter;
import unnamed.AppConfig;

public class MarketActivity extends Activity implements View.OnClickListener {
    public Context context;
    public RecyclerView recyclerview_all;
    public RecyclerView recycler_top6;
    public ImageView img_ad;
    public AllAppsAdapter allAdapter;
    public TopAppsAdapter topAdapter;
    public TextView text_hader, txt_recomanded, txt_like;

    @Override
    public void onBackPressed() {
        // Uses the default back behavior, which finishes this screen.
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Window features must be requested before the content view is set: no title bar, and a
        // full screen window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(bundle);
        setContentView(R.layout.activity_market);
        this.context = this;
        this.recyclerview_all = (RecyclerView) findViewById(R.id.recyclerview_all);
        this.img_ad = (ImageView) findViewById(R.id.img_ad);
        this.recycler_top6 = (RecyclerView) findViewById(R.id.recycler_top6);
        this.text_hader = (TextView) findViewById(R.id.text_hader);
        this.txt_like = (TextView) findViewById(R.id.txt_like);
        this.txt_recomanded = (TextView) findViewById(R.id.txt_recomanded);

        Typeface font = Typeface.createFromAsset(getAssets(), "NEXA BOLD.OTF");
        this.text_hader.setTypeface(font, Typeface.BOLD);
        this.txt_like.setTypeface(font, Typeface.BOLD);
        this.txt_recomanded.setTypeface(font, Typeface.BOLD);
        // The activity is its own click handler; onClick tells views apart by id.
        this.img_ad.setOnClickListener(this);


        // Any exception while building the lists is dropped, which leaves whichever views were
        // already set up.
        try {
            if (AppConfig.categoryList.size() >= 1) {
                if (AppConfig.isNetworkConnected(this)) {
                    this.recyclerview_all.setLayoutManager(new LinearLayoutManager(this.context));
                    this.allAdapter = new AllAppsAdapter(this.context, AppConfig.categoryList);
                    this.recyclerview_all.setAdapter(this.allAdapter);
                    this.recycler_top6.setLayoutManager(new GridLayoutManager(this.context, 3));
                    this.topAdapter = new TopAppsAdapter(this.context, AppConfig.topList);
                    this.recycler_top6.setAdapter(this.topAdapter);
                } else {
                    // Items in memory but offline: the saved copies are shown instead of the
                    // in-memory lists.
                    this.recyclerview_all.setLayoutManager(new LinearLayoutManager(this.context));
                    AllAppsAdapter savedAllAdapter = new AllAppsAdapter(this.context, MainActivity.loadList(this.context, AppConfig.allPrefKey));
                    this.recyclerview_all.setAdapter(savedAllAdapter);
                    this.recycler_top6.setLayoutManager(new GridLayoutManager(this.context, 3));
                    TopAppsAdapter savedTopAdapter = new TopAppsAdapter(this.context, MainActivity.loadList(this.context, AppConfig.topPrefKey));
                    this.recycler_top6.setAdapter(savedTopAdapter);
                }
            } else if (MainActivity.loadList(this, AppConfig.allPrefKey) != null && MainActivity.loadList(this, AppConfig.allPrefKey).size() > 0) {
                // Reached only when the in-memory list is empty and the saved all-apps list has at
                // least one item; loadList runs three times for that key on this path.
                this.recyclerview_all.setLayoutManager(new LinearLayoutManager(this.context));
                AllAppsAdapter savedAllAdapter = new AllAppsAdapter(this.context, MainActivity.loadList(this.context, AppConfig.allPrefKey));
                this.recyclerview_all.setAdapter(savedAllAdapter);
                this.recycler_top6.setLayoutManager(new GridLayoutManager(this.context, 3));
                TopAppsAdapter savedTopAdapter = new TopAppsAdapter(this.context, MainActivity.loadList(this.context, AppConfig.topPrefKey));
                this.recycler_top6.setAdapter(savedTopAdapter);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View view) {
        // Only the ad image is registered, and tapping it closes this screen just as back does.
        if (view.getId() == R.id.img_ad) {
            super.onBackPressed();
        }
    }
}
