/*
 * Gives ad-showing screens a shared base. onCreate fills adsConfig from setupAdsConfig, and the
 * banner and interstitial calls build AdMob views from ad unit ids; the Start.io calls take their
 * id from that config. Banners go into a container of the current layout (a FrameLayout for AdMob,
 * a RelativeLayout for the other two), so the content view must be set first. Start.io full-screen
 * ads are loaded once by loadStartappAds into startappAd and shown later by the splash, slider and
 * exit calls. The more apps, share and picks actions read the commons config from ConfigManager.
 */
package com.dev.ndt.ads.v7;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dev.ndt.ads.v7.configs.AdsConfig;
import com.dev.ndt.ads.v7.configs.CommonsConfig;
import com.dev.ndt.ads.v7.helpers.ConfigManager;
import com.dev.ndt.ads.v7.util.AdLog;
import com.dev.ndt.ads.v7.util.AdUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Base of the ad-showing screens: banners and interstitials of AdMob, MMedia and Start.io (all three
 * placed through the AdMob SDK with their own ids), "more apps", "share app" and "picks".
 */
public class AdsActivity extends Activity {
	protected AdsConfig adsConfig;
	protected InterstitialAd interstitial;
	private InterstitialAd startappAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any Start.io call, because those calls read the id from adsConfig.
		adsConfig = setupAdsConfig();
	}

	/** The ids and switches of the ad networks; subclasses supply their own. */
	public AdsConfig setupAdsConfig() {
		return new AdsConfig();
	}

	public void showAdmobBanner(String adUnitId, int gravity, int gravity2, int containerResId) {
		FrameLayout container = (FrameLayout) findViewById(containerResId);
		// The two gravities are OR-ed together: Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL puts
		// the banner at the bottom centre of the frame.
		container.addView(newBanner(adUnitId), new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity | gravity2));
	}

	public void showMMediaBanner(String adUnitId, int containerResId, int rule, int rule2) {
		addRelativeBanner(newBanner(adUnitId), containerResId, rule, rule2);
	}

	public void showStartappBanner(int containerResId, int rule, int rule2) {
		addRelativeBanner(newBanner(adsConfig.getStartappAppID()), containerResId, rule, rule2);
	}

	/**
	 * Each call builds a new banner and starts its request at once; the view shows the ad when it
	 * arrives.
	 */
	private AdView newBanner(String adUnitId) {
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(adUnitId);
		adView.loadAd(new AdRequest.Builder().build());
		return adView;
	}

	private void addRelativeBanner(View banner, int containerResId, int rule, int rule2) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Only rules that take no anchor view fit here, such as ALIGN_PARENT_BOTTOM and
		// CENTER_HORIZONTAL.
		params.addRule(rule);
		params.addRule(rule2);
		((RelativeLayout) findViewById(containerResId)).addView(banner, params);
	}

	public void showAdmobInterstitial(String adUnitId) {
		// Each call replaces interstitial with a new ad whose load has just started. It is shown
		// only if isLoaded already holds at this check; otherwise nothing is shown.
		interstitial = loadInterstitial(adUnitId);
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	public void showMMediaInterstitial(String adUnitId) {
		showAdmobInterstitial(adUnitId);
	}

	public void showStartappInterstitial() {
		showAdmobInterstitial(adsConfig.getStartappAppID());
	}

	private InterstitialAd loadInterstitial(String adUnitId) {
		InterstitialAd ad = new InterstitialAd(this);
		ad.setAdUnitId(adUnitId);
		ad.loadAd(new AdRequest.Builder().build());
		return ad;
	}

	public void initStartapp() {
		AdLog.logInfo("Start.io " + adsConfig.getStartappDevID() + " / " + adsConfig.getStartappAppID());
	}

	public void loadStartappAds() {
		// Must run before the splash, slider or exit calls; until then startappAd is null and they
		// show nothing.
		startappAd = loadInterstitial(adsConfig.getStartappAppID());
	}

	public void showStartappSplash() {
		showStartappAd();
	}

	public void showStartappSlider() {
		showStartappAd();
	}

	public void showStartappExitAd() {
		showStartappAd();
	}

	private void showStartappAd() {
		// While startappAd is null or still loading the call does nothing, so it is harmless at
		// any time.
		if (startappAd != null && startappAd.isLoaded()) {
			startappAd.show();
		}
	}

	public void onOpenLinkFailed() {
		AdLog.showLongToast(this, getString(R.string.al_try_again_str));
	}

	public void onConfigLoadFailed() {
		AdLog.showLongToast(this, getString(R.string.al_noconn));
	}

	/** Opens the store page of the config. */
	public void showMoreApps() {
		try {
			// A null commons config, or a link no app can open, throws here and either case ends
			// in onOpenLinkFailed.
			AdUtils.openLink(this, ConfigManager.getCommonsConfig().getStoreLink());
		} catch (Exception e) {
			onOpenLinkFailed();
		}
	}

	public void shareApp() {
		CommonsConfig commons = ConfigManager.getCommonsConfig();
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, getString(getApplicationInfo().labelRes));
		// Without a commons config the text is just the app label followed by a space.
		intent.putExtra(Intent.EXTRA_TEXT, getString(getApplicationInfo().labelRes) + " "
				+ (commons == null ? "" : commons.getStoreLink()));
		startActivity(Intent.createChooser(intent, null));
	}

	/** The featured apps of the config's featuredAppLink. */
	public void showPicks() {
		CommonsConfig commons = ConfigManager.getCommonsConfig();
		Intent intent = new Intent(this, FeaturedAppActivity.class);
		// With no config the extra is null, and FeaturedAppActivity receives it under "fa".
		intent.putExtra("fa", commons == null ? null : commons.getFeaturedAppLink());
		startActivity(intent);
	}
}
