/*
 * Start screen whose four buttons either open MangaListMangas or call the share, more-apps and
 * picks actions inherited from AdsActivityBase. Banners are shown on every creation, and full ads
 * only on a fresh launch.
 */
package com.velmetra.flags.manga.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.velmetra.flags.R;
import com.velmetra.flags.ads.AdsActivityBase;

public class MangaMain extends AdsActivityBase {

	/**
	 * Public and static, so it can be reached without this activity's instance; each tap on the
	 * list button replaces it with a new dialog.
	 */
	public static ProgressDialog progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manga_activity_main);

		((Button) findViewById(R.id.btnMovies))
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent listIntent = new Intent(
                                MangaMain.this, MangaListMangas.class);
                        // The loading dialog is shown before MangaListMangas is started.
                        progressDialog = new ProgressDialog(MangaMain.this);
                        progressDialog.setMessage(getString(
						        R.string.loadingwait));
                        progressDialog.show();
						startActivity(listIntent);
					}
				});

		((Button) findViewById(R.id.more))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						showMoreApps();
					}
				});

		((Button) findViewById(R.id.share))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						shareApp();
					}
				});
		((Button) findViewById(R.id.pick))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						showPicks();
					}
				});
		
	    showBanners();

        // Skips full ads when the activity is recreated from saved state, so they appear only on a
        // fresh launch.
        if (savedInstanceState == null) {
            showAllAds();
        }
	}
}
