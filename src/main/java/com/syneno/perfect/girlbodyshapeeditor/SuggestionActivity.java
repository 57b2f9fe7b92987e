/*
 * Shows the suggestion screen with a black status bar and its header in a bold font loaded from
 * the app's assets. On back, AppConfig.returnToMain decides whether MainActivity opens or the
 * default back behaviour runs.
 */
package com.syneno.perfect.girlbodyshapeeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import unnamed.StatusBarHelper;
import unnamed.AppConfig;

public class SuggestionActivity extends Activity {

	public TextView hader;

	@Override
	public void onBackPressed() {
		if (AppConfig.returnToMain) {
			// MainActivity starts without finish(), so this activity remains in the back stack
			// beneath it.
			startActivity(new Intent(getApplicationContext(), MainActivity.class));
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggestion);
		StatusBarHelper.setStatusBarColor(this, Color.parseColor("#000000"), 50);
		
		 hader=(TextView) findViewById(R.id.hader);
		
		
		Typeface quicksand = Typeface.createFromAsset(getAssets(),
				"NEXA BOLD.OTF");
		hader.setTypeface(quicksand);
		
		Typeface quicksandBook = Typeface.createFromAsset(getAssets(),
				"NEXA LIGHT.OTF");
	}

}
