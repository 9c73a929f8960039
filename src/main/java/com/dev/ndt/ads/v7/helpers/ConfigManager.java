/*
 * Parses the remote config JSON into one typed object per section and keeps them in static fields
 * that the rest of the library reads through static getters. buildConfigsFromJson looks up each
 * section under a key name taken from a string resource and converts it with Gson when it is
 * non-blank. It then caches the raw JSON and an expiry time in AppPrefs. Before it runs, every
 * getter returns null, which AppDialogBuilder treats as a reason not to show a dialog.
 */
package com.dev.ndt.ads.v7.helpers;

import android.content.Context;

import com.dev.ndt.ads.v7.R;
import com.dev.ndt.ads.v7.configs.AIL;
import com.dev.ndt.ads.v7.configs.AdsConfig;
import com.dev.ndt.ads.v7.configs.CommonsConfig;
import com.dev.ndt.ads.v7.configs.ButtonConfig;
import com.dev.ndt.ads.v7.configs.NotificationConfig;
import com.dev.ndt.ads.v7.configs.PromoteConfig;
import com.dev.ndt.ads.v7.configs.RateConfig;
import com.dev.ndt.ads.v7.configs.SCL;
import com.dev.ndt.ads.v7.configs.ToastConfig;
import com.dev.ndt.ads.v7.configs.VersionsConfig;
import com.dev.ndt.ads.v7.util.AdLog;
import com.dev.ndt.ads.v7.util.AdUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import javax.crypto.Cipher;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class ConfigManager {

	/**
	 * The only instance state; holds the last JSON given to buildConfigsFromJson, even if parsing
	 * it then fails.
	 */
	private String json = "";

	private static ConfigManager instance = null;

	/**
	 * Static, so each value stays until a later parse of its section replaces it; a blank section
	 * leaves the previous object in place.
	 */
	private static AdsConfig adsConfig = null;
	private static CommonsConfig commonsConfig = null;
	private static PromoteConfig promoteConfig = null;
	private static ToastConfig toastConfig = null;
	private static VersionsConfig versionsConfig = null;
	private static RateConfig rateConfig = null;
	private static NotificationConfig notificationConfig = null;
	private static ButtonConfig lbConfig = null;
	private static AIL ailConfig = null;
	private static SCL sclConfig = null;

	public static ConfigManager getInstance() {
		if (instance == null) {
			instance = new ConfigManager();
		}
		return instance;
	}

	private ConfigManager() {

	}

	/**
	 * Sections are parsed in a fixed order: ads, versions, commons, toasts, promote, rate,
	 * notifications, ail, scl, lb. json.get throws when a key is absent, so a missing section
	 * stops the run there. Sections before it are already updated, later ones keep their old
	 * values, and the cache JSON and expiry are not written.
	 */
	public static void buildConfigsFromJson(Context context, JSONObject json) {
		if (json == null) {
			AdLog.logInfo("ConfigManager.java buildConfigsFromJson json = null ");
			return;
		} else {
			ConfigManager.getInstance().json = json.toString();
		}

		Gson gson = new GsonBuilder().create();

		try {
			// ads
			String adsString = json.get(context.getString(R.string.al_ads)).toString();
			if (!StringUtils.isBlank(adsString)) {
				adsConfig = gson.fromJson(adsString, AdsConfig.class);
			}
			// versions
			String versionsString = json.get(context.getString(R.string.al_versions)).toString();
			if (!StringUtils.isBlank(versionsString)) {
				versionsConfig = gson.fromJson(versionsString, VersionsConfig.class);
			}
			// commons
			String commonsString = json.get(context.getString(R.string.al_commons)).toString();
			if (!StringUtils.isBlank(commonsString)) {
				commonsConfig = gson.fromJson(commonsString, CommonsConfig.class);
			}
			// toasts
			String toastString = json.get(context.getString(R.string.al_toasts)).toString();
			if (!StringUtils.isBlank(toastString)) {
				toastConfig = gson.fromJson(toastString, ToastConfig.class);
			}
			// promote
			String promoteString = json.get(context.getString(R.string.al_promote)).toString();
			if (!StringUtils.isBlank(promoteString)) {
				promoteConfig = gson.fromJson(promoteString, PromoteConfig.class);
			}

			// rate
			String rateString = json.get(context.getString(R.string.al_rate)).toString();
			if (!StringUtils.isBlank(rateString)) {
				rateConfig = gson.fromJson(rateString, RateConfig.class);
			}

			// notifications
			String notificationString = json.get(context.getString(R.string.al_notifications)).toString();
			if (!StringUtils.isBlank(notificationString)) {
				notificationConfig = gson.fromJson(notificationString, NotificationConfig.class);
			}

			// ail
			String ailString = json.get(context.getString(R.string.al_ail)).toString();
			if (!StringUtils.isBlank(ailString)) {
				ailConfig = gson.fromJson(ailString, AIL.class);
			}

			// scl
			String sclString = json.get(context.getString(R.string.al_scl)).toString();
			if (!StringUtils.isBlank(sclString)) {
				sclConfig = gson.fromJson(sclString, SCL.class);
			}

			// lb
			String lbString = json.get(context.getString(R.string.al_lbconfig)).toString();
			if (!StringUtils.isBlank(lbString)) {
				lbConfig = gson.fromJson(lbString, ButtonConfig.class);
			}
			AppPrefs.getInstance().setConfigJson(context, json.toString());
			// The expiry is the current Unix seconds plus the commons cache time, for example 1000
			// + 3600 = 4600. This needs commonsConfig, so when no commons section has ever been
			// parsed the exception is logged and the expiry is not stored.
			AppPrefs.getInstance().setConfigExpiry(context, (int) AdUtils.currentUnixTime() + commonsConfig.getCacheTime());
		} catch (Exception e) {
			AdLog.logInfo("ConfigManager.java buildConfigsFromJson " + e.getMessage());
			return;
		}

		try {
			Cipher.getInstance("AES/CBC/PKCS5Padding");
		} catch (Exception e) {
		}
	}

	/**
	 * Each getter returns the shared static object itself, so a change made by one caller is seen
	 * by every other caller.
	 */
	public static AdsConfig getAdsConfig() {
		return adsConfig;
	}

	public static CommonsConfig getCommonsConfig() {
		return commonsConfig;
	}

	public static PromoteConfig getPromoteConfig() {
		return promoteConfig;
	}

	public static ToastConfig getToastConfig() {
		return toastConfig;
	}

	public static VersionsConfig getVersionsConfig() {
		return versionsConfig;
	}

	public static RateConfig getRateConfig() {
		return rateConfig;
	}

	public static ButtonConfig getLbConfig() {
		return lbConfig;
	}

}
