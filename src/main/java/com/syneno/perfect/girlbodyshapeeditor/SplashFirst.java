/*
 * Shows a full-screen splash screen whose behaviour depends on a string stored under "key" in the
 * "MyPrefs" preferences. Unless that value is "true", onResume keeps the bottom layout visible.
 * When it is "true", onResume hides that layout, shows the dot layout and starts a three-second
 * background wait. After the wait, the interstitial requested in onCreate is shown if ads are
 * enabled and it has loaded; otherwise MainActivity opens and the splash finishes. onPause cancels
 * a running wait, and static getters expose the checkbox, preferences editor and interstitial to
 * outside code.
 */
package com.syneno.perfect.girlbodyshapeeditor;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import unnamed.PrivacyPolicyClick;
import unnamed.BottomLayoutClick;
import unnamed.InterstitialListener;
import unnamed.AppConfig;

public class SplashFirst extends Activity {

	public LinearLayout bottomLayout;
	public LinearLayout dotLayout;
	public SharedPreferences prefs;
	public SharedPreferences.Editor prefsEditor;
	public CheckBox checkBox;
	public InterstitialAd interstitialAd;
	public TextView privacyPolicyView;
	/**
	 * Holds the wait currently running so onPause can cancel it; it stays null until the first
	 * resume with the flag set.
	 */
	public AsyncTask<String, Void, String> waitTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because the platform rejects
		// feature requests once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash_first);

		checkBox = (CheckBox) findViewById(R.id.Ckeckbox);
		bottomLayout = (LinearLayout) findViewById(R.id.lv_bottom);
		dotLayout = (LinearLayout) findViewById(R.id.dot_lay);

		privacyPolicyView = (TextView) findViewById(R.id.privacy_policy);

		bottomLayout.setVisibility(View.VISIBLE);

		privacyPolicyView.setOnClickListener(new PrivacyPolicyClick(this));

		bottomLayout.setOnClickListener(new BottomLayoutClick(this));

		// Load Admob
		try {
			// The ad is requested once, at creation, so it has the whole three-second wait to
			// finish loading.
			loadInterstitialAd();
		} catch (Exception e) {

		}
	}

	@Override
	public void onPause() {
		// Leaving during the wait stops it, so nothing opens from the background; onResume starts
		// a new wait on return.
		if (waitTask != null) {
			waitTask.cancel(true);
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		prefs = getSharedPreferences("MyPrefs", Activity.MODE_PRIVATE);
		// A new editor is created on every resume, and getPrefsEditor returns null until the first
		// onResume has run.
		prefsEditor = prefs.edit();
		// A missing entry yields the default, so the comparison fails and the bottom layout stays
		// shown.
		String value = prefs.getString("key", "");
		if (value.equals("true")) {
			bottomLayout.setVisibility(View.GONE);
			dotLayout.setVisibility(View.VISIBLE);

			if (AppConfig.isAdEnabled(SplashFirst.this)) {
				// A new task starts on each qualifying resume, so coming back here starts another
				// three-second wait; onPause cancels the one before.
				waitTask = new AdOrMainTask().execute();
			} else {
				waitTask = new DelayedMainTask().execute();
			}
		} else {
			bottomLayout.setVisibility(View.VISIBLE);
		}
		super.onResume();
	}

	public void loadInterstitialAd() {
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(AppConfig.interstitialAdUnitId);
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
		interstitialAd.setAdListener(new InterstitialListener(this));
	}

	public static CheckBox getCheckBox(SplashFirst splashfirst) {
		return splashfirst.checkBox;
	}

	public static SharedPreferences.Editor getPrefsEditor(
			SplashFirst splashfirst) {
		return splashfirst.prefsEditor;
	}

	public static InterstitialAd getInterstitialAd(
			SplashFirst s) {
		return s.interstitialAd;
	}

	/**
	 * Left empty so the back key cannot dismiss the splash while it waits.
	 */
	@Override
	public void onBackPressed() {
	}

	// Waits, then shows the interstitial if loaded, otherwise opens the main screen
	private class AdOrMainTask extends AsyncTask<String, Void, String> {

		@Override
		public void onPreExecute() {

		}

		@Override
		public String doInBackground(String... params) {

			try {
				// cancel(true) from onPause interrupts this sleep. The exception is caught and the
				// task returns early, but a cancelled AsyncTask runs onCancelled instead of
				// onPostExecute, so no screen opens.
				Thread.sleep(3000);

			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		public void onPostExecute(String result) {
			// When the ad is shown, this method neither starts MainActivity nor finishes the
			// splash.
			if (interstitialAd != null && interstitialAd.isLoaded()) {

				interstitialAd.show();

			} else {
				startActivity(new Intent(getApplicationContext(),
						MainActivity.class));
				finish();
			}

		}

		@Override
		public void onProgressUpdate(Void... values) {

		}
	}

	// Waits, then opens the main screen
	private class DelayedMainTask extends AsyncTask<String, Void, String> {

		@Override
		public void onPreExecute() {

		}

		@Override
		public String doInBackground(String... params) {

			try {
				// Cancellation works as in the other task: an interrupted sleep ends early and
				// onPostExecute is skipped.
				Thread.sleep(3000);

			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		public void onPostExecute(String result) {
			startActivity(new Intent(getApplicationContext(), MainActivity.class));
			finish();
		}

		@Override
		public void onProgressUpdate(Void... values) {

		}

	}
}
