/*
 * Exit confirmation screen: the No and Yes buttons get listeners bound to this activity, the title
 * uses a font bundled in assets, and a grid lists apps from the list stored under
 * AppConfig.appListKey. The grid gets an adapter only when that list is non-empty. The list is
 * loaded twice, once for the check and once for the adapter, and any exception leaves the grid
 * without an adapter.
 */
package com.syneno.perfect.girlbodyshapeeditor;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import unnamed.AppConfig;
import unnamed.LinkAdapter;
import unnamed.NoClickListener;
import unnamed.StatusBarHelper;
import unnamed.YesClickListener;

@SuppressWarnings("WeakerAccess")
public class ExitActivity extends Activity {
    public Button noButton;
    public Button yesButton;

    public GridView gridView;

    public TextView titleText;
    public LinkAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        StatusBarHelper.setStatusBarColor(this, Color.parseColor("#000000"), 50);
        noButton = findViewById(R.id.exit_no);
        yesButton = findViewById(R.id.exit_yes);
        gridView = findViewById(R.id.griddata1);
        Typeface font = Typeface.createFromAsset(getAssets(), "NEXA BOLD.OTF");
        titleText = findViewById(R.id.new_app_text);
        titleText.setTypeface(font);
        noButton.setOnClickListener(new NoClickListener(ExitActivity.this));
        yesButton.setOnClickListener(new YesClickListener(ExitActivity.this));
        try {
            if (!MainActivity.loadList(this, AppConfig.appListKey).isEmpty()) {
                adapter = new LinkAdapter(this, MainActivity.loadList(this, AppConfig.appListKey));
                gridView.setAdapter(adapter);
            }
        } catch (Exception ignored) {
        }
    }

}
