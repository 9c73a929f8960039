package com.dev.ndt.ads.v7.configs;

/**
 * A font's details: its name, download link, preview images and the APK that installs it.
 */
public class FontDetail {
    /**
     * There are no setters or constructor, so these fields can only be filled by reflection, such
     * as a JSON mapper. Otherwise they stay null.
     */
    private String fontName;
    private String downloadUrl;
    private String dbPreview;
    private String previewImageDynamic;
    private String dbApk;
    private String apkPackageName;

    public String getFontName() {
        return fontName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDbPreview() {
        return dbPreview;
    }

    public String getPreviewImageDynamic() {
        return previewImageDynamic;
    }

    public String getDbApk() {
        return dbApk;
    }

    public String getApkPackageName() {
        return apkPackageName;
    }
}
