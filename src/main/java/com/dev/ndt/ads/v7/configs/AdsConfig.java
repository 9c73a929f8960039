/*
 * Groups ad settings into three sets, each with a boolean enabled flag and string IDs: startapp
 * with two IDs, admob with three and mMedia with two. Every flag starts false and every ID starts
 * as an empty string, so an unconfigured instance reports all sets off with non-null IDs. Each
 * setter stores its argument without checks and returns this, so calls chain, as in new
 * AdsConfig().setAdmobEnabled(true).setAdmobID(id).
 */
package com.dev.ndt.ads.v7.configs;

public class AdsConfig {
    /**
     * Nothing here ties a flag to its IDs, so a set can be enabled while its IDs are still empty.
     */
    private boolean startappEnabled = false;
    private String startappDevID = "";
    private String startappAppID = "";
    private boolean admobEnabled = false;
    private String admobID = "";
    private String admobBannerID = "";
    private String admobInterstitialID = "";
    private boolean mMediaEnabled = false;
    private String mMediaBannerID = "";
    private String mMediaInterstitialID = "";

    public boolean isStartappEnabled() {
        return startappEnabled;
    }

    public AdsConfig setStartappEnabled(boolean startappEnabled) {
        this.startappEnabled = startappEnabled;
        return this;
    }

    public String getStartappDevID() {
        return startappDevID;
    }

    public AdsConfig setStartappDevID(String startappDevID) {
        this.startappDevID = startappDevID;
        return this;
    }

    public String getStartappAppID() {
        return startappAppID;
    }

    public AdsConfig setStartappAppID(String startappAppID) {
        this.startappAppID = startappAppID;
        return this;
    }

    public boolean isAdmobEnabled() {
        return admobEnabled;
    }

    public AdsConfig setAdmobEnabled(boolean admobEnabled) {
        this.admobEnabled = admobEnabled;
        return this;
    }

    public String getAdmobID() {
        return admobID;
    }

    /**
     * Setters accept null as well. Only the field defaults, not the setters, keep the strings
     * non-null.
     */
    public AdsConfig setAdmobID(String admobID) {
        this.admobID = admobID;
        return this;
    }

    /**
     * The accessor names capitalize the field's leading m, giving isMMediaEnabled,
     * setMMediaEnabled and the matching ID accessors.
     */
    public boolean isMMediaEnabled() {
        return mMediaEnabled;
    }

    public AdsConfig setMMediaEnabled(boolean mMediaEnabled) {
        this.mMediaEnabled = mMediaEnabled;
        return this;
    }

    public String getMMediaBannerID() {
        return mMediaBannerID;
    }

    public AdsConfig setMMediaBannerID(String mMediaBannerID) {
        this.mMediaBannerID = mMediaBannerID;
        return this;
    }

    public String getMMediaInterstitialID() {
        return mMediaInterstitialID;
    }

    public AdsConfig setMMediaInterstitialID(String mMediaInterstitialID) {
        this.mMediaInterstitialID = mMediaInterstitialID;
        return this;
    }

    public String getAdmobBannerID() {
        return admobBannerID;
    }

    public AdsConfig setAdmobBannerID(String admobBannerID) {
        this.admobBannerID = admobBannerID;
        return this;
    }

    public String getAdmobInterstitialID() {
        return admobInterstitialID;
    }

    public AdsConfig setAdmobInterstitialID(String admobInterstitialID) {
        this.admobInterstitialID = admobInterstitialID;
        return this;
    }
}
