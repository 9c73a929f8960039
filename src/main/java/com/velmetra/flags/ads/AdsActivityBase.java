/*
 * Base activity for ad-bearing screens: setupAdsConfig turns the static AdsSettings values, which
 * LauncherActivity fills from the loaded config, into an AdsConfig. showAllAds, showBanners and
 * showInterstitial pick ad networks from the same flags and read ConfigManager for toasts and
 * dialogs. buildNewAppsButtons turns ConfigManager's button list into buttons in the main layout
 * that each open a link or a feature screen by type. Settings are read at call time, so changes
 * made after a call do not reach views or configs already built.
 */
package com.velmetra.flags.ads;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dev.ndt.ads.v7.AdsActivity;
import com.dev.ndt.ads.v7.configs.AdsConfig;
import com.dev.ndt.ads.v7.configs.ButtonConfig;
import com.dev.ndt.ads.v7.configs.RateConfig;
import com.dev.ndt.ads.v7.configs.ToastConfig;
import com.dev.ndt.ads.v7.helpers.AppDialogBuilder;
import com.dev.ndt.ads.v7.helpers.AppPrefs;
import com.dev.ndt.ads.v7.helpers.ConfigManager;
import com.dev.ndt.ads.v7.helpers.ToastManager;
import com.dev.ndt.ads.v7.util.AdUtils;
import com.dev.ndt.ads.v7.util.AdLog;
import com.velmetra.flags.LauncherActivity;
import com.velmetra.flags.R;
import com.velmetra.flags.anime.AnimeMain;
import com.velmetra.flags.font.FontMenuActivity;
import com.velmetra.flags.manga.ui.MangaMain;
import com.velmetra.flags.movie.MovieMainActivity;
import com.velmetra.flags.onet.OnetSplassScreen;
import com.velmetra.flags.ring.RingdroidSelectActivity;

import org.apache.commons.lang3.StringUtils;

public class AdsActivityBase extends AdsActivity {
	/**
	 * Assigned in onCreate and used inside click listeners as the context for starting screens; it
	 * is null before onCreate runs.
	 */
	private AdsActivityBase selfActivity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.selfActivity = this;
	}

	// ************************ Overrided Methods | Implementation ************************
	@Override
	public AdsConfig setupAdsConfig() {
		// A new AdsConfig is built on every call from all nine AdsSettings values, so it reflects
		// the settings as they stand at that moment.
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

	/**
	 * Startapp ads run first when enabled, then exactly one interstitial, then toasts and finally
	 * the rate and promote dialogs.
	 */
	protected void showAllAds() {
		AdLog.logInfo("--- Display all Ads --- ");
		if (AdsSettings.isStartappEnabled()) {
			initStartapp();
			loadStartappAds();
			showStartappSplash();
			showStartappSlider();
			showStartappExitAd();
		}
		//Show interstitial ads
		showInterstitial();
		
		ToastConfig toastConfig = ConfigManager.getToastConfig();
		if (toastConfig != null) {
			ToastManager.getInstance().showToasts(this, toastConfig);
		}
		else {
			AdLog.logInfo("getToastConfig() null");
		}
		final AppDialogBuilder appBuilder = new AppDialogBuilder(this);
		if (!appBuilder.isDisabled()) {
			int openCount = AppPrefs.getInstance().getOpenCount(this);
			RateConfig rateConfig = ConfigManager.getRateConfig();
			if (rateConfig != null) {
				int rateOpen = rateConfig.getOpened();
				// Both checks use the count read before either write: with rateOpen 5, count 4
				// shows the rate dialog and stores 5, count 5 shows the promote dialog; with
				// rateOpen 1 both match at once and the count is stored as count+1 twice.
				if (openCount % rateOpen == rateOpen - 1) {
					appBuilder.showRateDialog();
					AppPrefs.getInstance().setOpenCount(this, openCount+1);
				}
				if (openCount % rateOpen == 0) {
					appBuilder.showPromoteDialog();
					AppPrefs.getInstance().setOpenCount(this, openCount+1);
				}
			} else {
				AdLog.logInfo("getRateConfig() null");
			}
		}
	}
	
	/**
	 * A banner at top in flayout is shown when admobEnabled is true; the MMedia banner goes to the
	 * bottom layout in that case and to the top layout otherwise, and the Startapp banner always
	 * sits at the bottom.
	 */
	protected void showBanners() {
		if (AdsSettings.isAdmobEnabled()) {
			showAdmobBanner(
				AdsSettings.getAdmobBannerId(), 
				Gravity.CENTER, 
				Gravity.TOP,
				R.id.flayout
			);
			
			if (AdsSettings.isMMediaEnabled()) {
				showMMediaBanner(
					AdsSettings.getMMediaBannerId(),
					R.id.mmBannerRelativeLayoutBot, 
					RelativeLayout.ALIGN_PARENT_BOTTOM, 
					RelativeLayout.CENTER_HORIZONTAL
				);
			}
		} else {
			if (AdsSettings.isMMediaEnabled()) {
				showMMediaBanner(
					AdsSettings.getMMediaBannerId(),
					R.id.mmBannerRelativeLayoutTop, 
					RelativeLayout.ALIGN_PARENT_TOP, 
					RelativeLayout.CENTER_HORIZONTAL
				);
			}
		}
		if (AdsSettings.isStartappEnabled()) {
			showStartappBanner(
				R.id.saBannerRelativeLayoutBot, 
				RelativeLayout.ALIGN_PARENT_BOTTOM, 
				RelativeLayout.CENTER_HORIZONTAL
			);
		}
	}
	
    /**
     * Only one interstitial is shown, chosen by priority: Admob first, then MMedia, then Startapp;
     * with all three off nothing is shown.
     */
    protected void showInterstitial() {
    	if (AdsSettings.isAdmobEnabled()) {
    		showAdmobInterstitial(AdsSettings.getAdmobInterstitialId());
    	} else if (AdsSettings.isMMediaEnabled()) {
			showMMediaInterstitial(AdsSettings.getMMediaInterstitialId());
		} else if (AdsSettings.isStartappEnabled()) {
			showStartappInterstitial();
		}
	}
	
	private LinearLayout newAppsLayout = null;
	/**
	 * Set after the first successful build so later calls add no duplicate buttons.
	 */
	private boolean newAppsAdded = false;
	protected void buildNewAppsButtons() {
		ButtonConfig buttonConfig = ConfigManager.getLbConfig();
		if (buttonConfig == null) {
			return;
		}
		// The layout is looked up on every call and must be part of the current content view.
		newAppsLayout = (LinearLayout) findViewById(R.id.layout_main_linearlayout);
		if (!newAppsAdded) {
			buttonConfig = ConfigManager.getLbConfig();
			if (buttonConfig.isActived() && buttonConfig.getlBC() != null
					&& buttonConfig.getlBC().size() > 0) {
				TextView txtNewApp = new TextView(this);
				txtNewApp.setText(getString(R.string.al_newapps_str));
				newAppsLayout.addView(txtNewApp, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				for (int idx = 0; idx < buttonConfig.getlBC().size(); idx++) {
					final ButtonConfig.ButtonItem item = buttonConfig
							.getlBC().get(idx);
					// Items are skipped if disabled, if their link or name is blank, or if their
					// type matches LauncherActivity.excludedType.
					if (!item.isE()) {
						continue;
					}
					if (StringUtils.isBlank(item.getL())) {
						continue;
					}
					if (StringUtils.isBlank(item.getN())) {
						continue;
					}
					if (item.getT() == LauncherActivity.excludedType)
						continue;
					Button button = new Button(this);
					button.setBackgroundResource(R.drawable.click_button);
					button.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
					button.setText(item.getN());
					button.setTextAppearance(this, R.style.txt);
					button.setTextColor(Color.parseColor("#FFFFFF"));
					
					// ---------- LISTENER ----------
					button.setOnClickListener(new Button.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Dispatches by item type: links are decrypted and opened with
							// ACTION_VIEW, and any error goes to onOpenLinkFailed. Manga, anime
							// and movie screens get the item's raw link stored in prefs before
							// they start; an unmatched type does nothing.
							if (item.getT() == ButtonConfig.BUTTON_LINK) {
								try {
									String url = AdUtils.decryptString(item.getL());
									Intent intent = new Intent(
											Intent.ACTION_VIEW, Uri
													.parse(url));
									startActivity(intent);
								} catch (Exception e) {
									onOpenLinkFailed();
								}
							} 
							else if (item.getT() == ButtonConfig.BUTTON_FONT) {
								Intent intent = new Intent(selfActivity, FontMenuActivity.class);
								selfActivity.startActivity(intent);
							} 
							else if (item.getT() == ButtonConfig.BUTTON_MANGA) {
								Intent intent = new Intent(selfActivity, MangaMain.class);
								AppPrefs.getInstance().setMangaDataLink(selfActivity, item.getL());
								selfActivity.startActivity(intent);
							} else if (item.getT() == ButtonConfig.BUTTON_ANIME) {
								Intent intent = new Intent(selfActivity, AnimeMain.class);
								AppPrefs.getInstance().setAnimeServerList(selfActivity, item.getL());
								selfActivity.startActivity(intent);
							} else if (item.getT() == ButtonConfig.BUTTON_MOVIE) {
								Intent intent = new Intent(selfActivity, MovieMainActivity.class);
								AppPrefs.getInstance().setMovieData(selfActivity, item.getL());
								selfActivity.startActivity(intent);
							} else if (item.getT() == ButtonConfig.BUTTON_RING) {
								Intent intent = new Intent(selfActivity, RingdroidSelectActivity.class);
								selfActivity.startActivity(intent);
							} else if (item.getT() == ButtonConfig.BUTTON_ONETGAME) {
								Intent intent = new Intent(selfActivity, OnetSplassScreen.class);
								selfActivity.startActivity(intent);
							}
						}
					});
					
					newAppsLayout.addView(button);
				}
				// Set even when every item was skipped, so the header text and the PICKS button
				// are still added, but only once.
				newAppsAdded = true;
				Button button = new Button(this);
				button.setBackgroundResource(R.drawable.click_button);
				button.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				button.setText("PICKS");
				button.setTextAppearance(this, R.style.txt);
				button.setTextColor(Color.parseColor("#FFFFFF"));
				
				// ---------- LISTENER ----------
				button.setOnClickListener(new Button.OnClickListener() {
					@Override
					public void onClick(View v) {
						showPicks();
					}
				});
				newAppsLayout.addView(button);
			}
		}
	}
}
