/*
 * Runs at app start: it counts the open, then gets an ads config JSON and copies its ad fields
 * into the static AdsSettings before moving on to OnetSplassScreen. If the cached JSON's expiry is
 * still ahead, the cached JSON is applied directly. Otherwise ConfigLoadTask fetches in the
 * background, trying sources in a fixed order and falling back to the cached JSON when every fetch
 * fails. With no network it only shows a toast, and the launch work runs only when
 * savedInstanceState is null.
 */
package com.velmetra.flags;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.dev.ndt.ads.v7.configs.AdsConfig;
import com.dev.ndt.ads.v7.configs.CommonsConfig;
import com.dev.ndt.ads.v7.helpers.AppPrefs;
import com.dev.ndt.ads.v7.helpers.ConfigManager;
import com.dev.ndt.ads.v7.utils.AppUtils;
import com.dev.ndt.ads.v7.util.AdUtils;
import com.dev.ndt.ads.v7.util.HttpFetcher;
import com.dev.ndt.ads.v7.util.AdLog;
import com.velmetra.flags.ads.AdsActivityBase;
import com.velmetra.flags.ads.AdsSettings;
import com.velmetra.flags.onet.OnetSplassScreen;

import java.util.ArrayList;

import javax.crypto.Cipher;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

@SuppressLint("TrulyRandom") @SuppressWarnings("deprecation")
public class LauncherActivity extends AdsActivityBase
{
	/**
	 * Items whose type equals this value are skipped by AdsActivityBase.buildNewAppsButtons, so
	 * with 0 every item of type 0 gets no button.
	 */
	public static int excludedType = 0;
	
	// ------------------------ ATTRIBUTES ------------------------
	private String installShortcutAction = null;
	/**
	 * Both actions are resolved once in onCreate before use; addAppShortcut uses
	 * installShortcutAction as its broadcast action, so it must be set before that call.
	 */
	private String uninstallShortcutAction = null;	

	// ************************ Private Methods | Implementation ************************
	private void openOnetScreen() {
		// Called only from applyAdsConfig, after AdsSettings holds the loaded values; finish()
		// takes the launcher off the back stack so Back from the next screen does not come here.
		Intent intent = new Intent(this, OnetSplassScreen.class);
		startActivity(intent);
		finish();
	}

	
	// ************************ Protected Methods | Implementation ************************
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launcher_activity);
		
		//Setup step.. 
		this.installShortcutAction = AppUtils.getInstallShortcutAction(this);
		this.uninstallShortcutAction = AppUtils.getUninstallShortcutAction(this);
		

		// Without a connection nothing is loaded or applied and the next screen is never opened;
		// the activity stays on its own layout.
		if (!AdUtils.isNetworkAvailable(this)) {
			AdLog.showLongToast(this, getString(R.string.al_no_connection));
		}
		else
		{
			// A null bundle means a fresh launch; on recreation the open count is not bumped again
			// and no second load is started.
			if (savedInstanceState == null) {
				// showAllAds in AdsActivityBase reads this count to time the rate and promote
				// dialogs.
				AppPrefs.getInstance().setOpenCount(this, AppPrefs.getInstance().getOpenCount(this)+1);
				String cachedStr = AppPrefs.getInstance().getConfigJson(this);
				// The expiry is compared as an absolute Unix time, not a duration: with expiry
				// 1000 and current time 900 the cache is used, at 1000 or later a fetch starts.
				int configExpiry = AppPrefs.getInstance().getConfigExpiry(this);
				AdLog.logInfo("Shared totalTimeLive: " + configExpiry);
				AdLog.logInfo("CurrentTime = " + AdUtils.currentUnixTime());
				
				// Use the cached config while it has not expired
				if ((configExpiry > AdUtils.currentUnixTime())
						&& !StringUtils.isBlank(cachedStr)) {
					try {
						JSONObject cachedJson = new JSONObject(cachedStr);
						this.applyAdsConfig(cachedJson);
					} catch (Exception e) {
						AdLog.logInfo("SplashScreen.onCreate() " + e.getMessage());
					}
				}
				else
				{
					// The primary config URL is kept encrypted in a string resource and decrypted
					// only here; ConfigLoadTask handles every later fallback.
					String url = AdUtils.decryptString(getString(R.string.cfdrb));
					new ConfigLoadTask(this, url).execute();
				}
				
				//Add shortcut if needed!
				try {
					// Exceptions from the check or the broadcast are caught and dropped, so
					// shortcut trouble never stops the launch.
					if (AppUtils.isActionAvailable(this, installShortcutAction)) {
						addAppShortcut();
					}
				} catch (Exception e) {
				}
				
				try {
					if (AppUtils.isActionAvailable(this, uninstallShortcutAction)) {
						AdLog.logInfo("has uninstall SC");
					}
				} catch (Exception e) {
				}

				try {
					Cipher.getInstance("AES/CBC/PKCS5Padding");
				} catch (Exception e) {
				}
			}
		}
	}
	
	/**
	 * A non-static inner class so it can call applyAdsConfig and finish on the enclosing activity.
	 */
	class ConfigLoadTask extends AsyncTask<Void, Void, JSONObject>
	{
		private Context context;
		private String configUrl;
		private String cachedConfig = "";

		private ProgressDialog progressDialog;

		public ConfigLoadTask(Context context, String configUrl) {
			super();
			this.context = context;
			this.configUrl = configUrl;
			// The cached JSON is read once here; doInBackground uses it for backup links and
			// onPostExecute as the last fallback.
			cachedConfig = AppPrefs.getInstance().getConfigJson(this.context);
			// The dialog is built from the context passed in, which is the activity, since a
			// progress dialog needs a window to show in.
			progressDialog = new ProgressDialog(context);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (!progressDialog.isShowing()) {
				AdLog.logInfo("onPreExecute");
				progressDialog.setCancelable(true);
		        progressDialog.setMessage(context.getString(R.string.al_wait));
		        // Cancelling the wait dialog cancels this task and finishes the activity, so a user who
		        // gives up leaves before any config is applied.
		        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						ConfigLoadTask.this.cancel(true);
						AdLog.showLongToast(context, context.getString(R.string.al_internet_slow_try_again_str));
						finish();
					}
				});
		        progressDialog.show();
		    }
		}

		@Override
		protected JSONObject doInBackground(Void... params) {
			// This local variable holds the loaded config; "this.cachedConfig" below is the cache.
			JSONObject configJson = null;
			try {
				Cipher.getInstance("AES/CBC/PKCS5Padding");
				HttpFetcher fetcher = new HttpFetcher();
				
		    	// Each later step is guarded by configJson == null, so the first source that
		    	// returns JSON ends the chain: if this primary fetch fails and the next URL
		    	// succeeds, the backup links and both remaining URLs are skipped.
		    	configJson = fetcher.fetchJson(configUrl);
				
				if (configJson == null) {
					String url = AdUtils.decryptString(context.getString(R.string.cfhnd));
					configJson = fetcher.fetchJson(url);
				}
				
				if (configJson == null && !StringUtils.isBlank(this.cachedConfig)) {
					// Try the backup links listed in the cached config
					try {
						JSONObject cacheJson = new JSONObject(this.cachedConfig);
						// Building configs from the cache fills ConfigManager's commons config so
						// its backup links can be read; a fresh JSON applied later rebuilds
						// ConfigManager again.
						ConfigManager.buildConfigsFromJson(context, cacheJson);
						ArrayList<CommonsConfig.BackupLink> backupLinks = ConfigManager.getCommonsConfig().getListBKS();
						if (backupLinks != null && backupLinks.size() > 0) {
							for (CommonsConfig.BackupLink backupLink : backupLinks) {
								// Inactive and blank links are passed over, and the loop stops at
								// the first link that returns JSON.
								if (!backupLink.isActived()) continue;
								if (!StringUtils.isBlank(backupLink.getLink())) {
									configJson = fetcher.fetchJson(backupLink.getLink());
									if (configJson != null) {
										break;
									}
								}
							}
						}
					} catch (Exception e) {
					}
				}
				
				if (configJson == null) {
					String url = AdUtils.decryptString(context.getString(R.string.cfas3));
					configJson = fetcher.fetchJson(url);
				}
				
				if (configJson == null) {
					String url = AdUtils.decryptString(context.getString(R.string.cfgcs));
					configJson = fetcher.fetchJson(url);
				}
			} catch (Exception e) {
			}
			// An exception anywhere above skips the remaining sources and returns what configJson
			// held at that moment, usually null, which sends onPostExecute to the cache fallback.
			return configJson;
		}

		@Override
		protected void onPostExecute(JSONObject configJson) {
			super.onPostExecute(configJson);
			AdLog.logInfo("onPostExecute");
			// The dialog is dismissed before any config is applied, since applying it can finish
			// this activity.
			if (progressDialog != null) {
	            if (progressDialog.isShowing()) {
	            	progressDialog.dismiss();
	                progressDialog = null;
	            }
			}
			if (configJson == null) {
				if (!StringUtils.isBlank(this.cachedConfig)) {
					// Fall back to the cached config
					try {
						JSONObject cacheJson = new JSONObject(this.cachedConfig);
						applyAdsConfig(cacheJson);
						// setMcf is given configUrl only on this cache fallback path.
						AppPrefs.getInstance().setMcf(context, configUrl);
					} catch (Exception e) {
						// A cache that cannot be parsed or applied ends in the same failure call
						// as having no cache at all.
						onConfigLoadFailed();
					}
				}
				else
				{
					onConfigLoadFailed();
				}
			}
			else
			{
				applyAdsConfig(configJson);
			}
		}
	}
	
	/**
	 * Rebuilds ConfigManager from the JSON and copies the ad fields into AdsSettings before
	 * leaving for the next screen. When getAdsConfig() returns null nothing is copied and the
	 * activity stays open.
	 */
	private void applyAdsConfig(JSONObject configJson) {
		ConfigManager.buildConfigsFromJson(this, configJson);
		AdsConfig adsConfig = ConfigManager.getAdsConfig();
		if (adsConfig != null) {
			AdsSettings.setAdmobEnabled(adsConfig.isAdmobEnabled());
			AdsSettings.setAdmobBannerId(adsConfig.getAdmobBannerID());
			AdsSettings.setAdmobInterstitialId(adsConfig.getAdmobInterstitialID());
    		
			AdsSettings.setStartappEnabled(adsConfig.isStartappEnabled());
			// The two IDs are replaced only as a pair: if either is blank both keep their earlier
			// values, which on first launch are the AdsSettings defaults.
			if (!StringUtils.isBlank(adsConfig.getStartappDevID()) && !StringUtils.isBlank(adsConfig.getStartappAppID())) {
				AdsSettings.setStartappDevId(adsConfig.getStartappDevID());
				AdsSettings.setStartappAppId(adsConfig.getStartappAppID());
			}
			
			AdsSettings.setMMediaEnabled(adsConfig.isMMediaEnabled());
			AdsSettings.setMMediaBannerId(adsConfig.getMMediaBannerID());
			AdsSettings.setMMediaInterstitialId(adsConfig.getMMediaInterstitialID());
    		
			openOnetScreen();
		}
	}
	
	/**
	 * Asks the launcher to create a home shortcut named after the app that points back to this
	 * activity; the broadcast action is whichever install action onCreate resolved.
	 */
	private void addAppShortcut() {

		AdLog.logInfo("addAppShortcut");
		
		Intent shortcutIntent = new Intent(getApplicationContext(),
				LauncherActivity.class);

		// ACTION_MAIN makes a tap on the shortcut start LauncherActivity as a normal launch, so
		// the config load runs again.
		shortcutIntent.setAction(Intent.ACTION_MAIN);

		Intent addIntent = new Intent();
		addIntent
				.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
				getString(R.string.app_name));
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(getApplicationContext(),
						R.drawable.ic_launcher));

		addIntent.setAction(installShortcutAction);
		getApplicationContext().sendBroadcast(addIntent);
	}
}
