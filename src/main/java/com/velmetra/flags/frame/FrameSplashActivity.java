/*
 * Shows a splash screen with the app name and a start button that opens FrameMenuActivity, passing
 * on the FrameTheme received under "frmlck" unchanged. Ads are shown only on first creation, and
 * having no network only shows a toast without blocking start. The promoted app buttons are
 * rebuilt each time the screen resumes.
 */
package com.velmetra.flags.frame;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dev.ndt.ads.v7.util.AdLog;
import com.dev.ndt.ads.v7.util.AdUtils;
import com.velmetra.flags.R;
import com.velmetra.flags.ads.AdsActivityBase;

public class FrameSplashActivity extends AdsActivityBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_splash);

		((TextView) findViewById(R.id.tv_appname)).setText(R.string.app_name);

		// The theme may be null when the extra is absent; it is forwarded as is.
		final FrameTheme theme = (FrameTheme) getIntent().getSerializableExtra(
				"frmlck");

		Button start = (Button) findViewById(R.id.start);
		start.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(FrameSplashActivity.this,
						FrameMenuActivity.class);
				intent.putExtra("frmlck", theme);
				startActivity(intent);
			}
		});

		if (savedInstanceState == null) {
			showAllAds();
		}

		if (!AdUtils.isNetworkAvailable(this)) {
			AdLog.showLongToast(this, getString(R.string.al_no_connection));
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebuilt on every resume, so the buttons refresh when the user returns from the menu.
		buildNewAppsButtons();
	}
}
