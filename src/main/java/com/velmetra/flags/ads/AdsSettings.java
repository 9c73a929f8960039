/*
 * Holds the ad network switches and IDs in memory, reached through static getters and setters that
 * forward to a lazily created single instance. LauncherActivity writes it from the loaded config
 * and the ad base activities read it. Until then the field defaults apply: all three networks
 * enabled, placeholder IDs for Startapp and MMedia and empty Admob IDs. Nothing is persisted, so a
 * new process starts from these defaults.
 */
package com.velmetra.flags.ads;

public class AdsSettings {

	/**
	 * Created on first access through getInstance.
	 */
	private static AdsSettings instance = null;

	private boolean startappEnabled = true;
	/**
	 * These stay in place unless applyAdsConfig receives both Startapp IDs non-blank.
	 */
	private String startappDevId = "YOUR_STARTAPP_DEV_ID";
	private String startappAppId = "YOUR_STARTAPP_APP_ID";
	/**Config for Admob Ads**/
	private boolean admobEnabled = true;
	/**
	 * applyAdsConfig overwrites the Admob and MMedia IDs with whatever the config holds, blank
	 * values included.
	 */
	private String admobBannerId = "";
	private String admobInterstitialId ="";
	/**Config for MMedia Ads**/
	private boolean mMediaEnabled = true;
	private String mMediaBannerId = "YOUR_MMEDIA_BANNER_ID";
	private String mMediaInterstitialId = "YOUR_MMEDIA_INTERSTITIAL_ID";
	
	private AdsSettings() {
	}

	public static AdsSettings getInstance() {
		if (instance == null) {
			instance = new AdsSettings();
		}
		return instance;
	}

	public static boolean isStartappEnabled() {
		return getInstance().startappEnabled;
	}

	public static void setStartappEnabled(boolean startappEnabled) {
		getInstance().startappEnabled = startappEnabled;
	}

	public static String getStartappDevId() {
		return getInstance().startappDevId;
	}

	public static void setStartappDevId(String startappDevId) {
		getInstance().startappDevId = startappDevId;
	}

	public static String getStartappAppId() {
		return getInstance().startappAppId;
	}

	public static void setStartappAppId(String startappAppId) {
		getInstance().startappAppId = startappAppId;
	}

	public static boolean isAdmobEnabled() {
		return getInstance().admobEnabled;
	}

	public static void setAdmobEnabled(boolean admobEnabled) {
		getInstance().admobEnabled = admobEnabled;
	}

	
	public static boolean isMMediaEnabled() {
		return getInstance().mMediaEnabled;
	}

	public static void setMMediaEnabled(boolean mMediaEnabled) {
		getInstance().mMediaEnabled = mMediaEnabled;
	}

	public static String getMMediaBannerId() {
		return getInstance().mMediaBannerId;
	}

	public static void setMMediaBannerId(String mMediaBannerId) {
		getInstance().mMediaBannerId = mMediaBannerId;
	}
	
	public static String getMMediaInterstitialId() {
		return getInstance().mMediaInterstitialId;
	}

	public static void setMMediaInterstitialId(String mMediaInterstitialId) {
		getInstance().mMediaInterstitialId = mMediaInterstitialId;
	}
	

	public static String getAdmobBannerId() {
		return getInstance().admobBannerId;
	}

	public static void setAdmobBannerId(String admobBannerId) {
		getInstance().admobBannerId = admobBannerId;
	}

	public static String getAdmobInterstitialId() {
		return getInstance().admobInterstitialId;
	}

	public static void setAdmobInterstitialId(String admobInterstitialId) {
		getInstance().admobInterstitialId = admobInterstitialId;
	}
}
