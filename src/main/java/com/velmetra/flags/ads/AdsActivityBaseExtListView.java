/*
 * Base for list-view screens that supplies the ad library with the same AdsSettings values as
 * AdsActivityBase.setupAdsConfig, so list screens use the networks and IDs from the loaded config.
 */
package com.velmetra.flags.ads;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.dev.ndt.ads.v7.configs.AdsConfig;
import com.dev.ndt.ads.v7.uil.AbsListViewBaseActivity;
import com.dev.ndt.ads.v7.util.AdLog;

public class AdsActivityBaseExtListView extends AbsListViewBaseActivity {
	private AdsActivityBaseExtListView selfActivity;
	private LinearLayout contentLayout = null;
	private boolean extAdsAdded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.selfActivity = this;
	}

	// ************************ Overrided Methods | Implementation ************************
	@Override
	public AdsConfig setupAdsConfig() {
		// A new object is built on every call, so it carries AdsSettings as they stand when it is
		// requested.
		AdLog.logInfo("--- setupAdsConfig ---");
		AdsConfig adsConfig = new AdsConfig();
		adsConfig.setAdmobEnabled(AdsSettings.isAdmobEnabled());
		adsConfig.setAdmobBannerID(AdsSettings.getAdmobBannerId());
		adsConfig.setAdmobInterstitialID(AdsSettings.getAdmobInterstitialId());

		adsConfig.setStartappEnabled(AdsSettings.isStartappEnabled());
		adsConfig.setStartappDevID(AdsSettings.getStartappDevId());
		adsConfig.setStartappAppID(AdsSettings.getStartappAppId());
		
		adsConfig.setMMediaEnabled(AdsSettings.isMMediaEnabled());
		adsConfig.setMMediaBannerID(AdsSettings.getMMediaBannerId());
		adsConfig.setMMediaInterstitialID(AdsSettings.getMMediaInterstitialId());
		return adsConfig;
	}

}
