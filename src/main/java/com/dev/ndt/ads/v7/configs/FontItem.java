/*
 * Holds three package-private strings, link, dbPreview and previewImageDynamic, that all start
 * null. The getters and setters return and store them without checks, and the setters return void
 * rather than this.
 */
package com.dev.ndt.ads.v7.configs;

public class FontItem {
    String link;
    String dbPreview;
    String previewImageDynamic;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDbPreview() {
        return dbPreview;
    }

    public void setDbPreview(String dbPreview) {
        this.dbPreview = dbPreview;
    }

    public String getPreviewImageDynamic() {
        return previewImageDynamic;
    }

    public void setPreviewImageDynamic(String previewImageDynamic) {
        this.previewImageDynamic = previewImageDynamic;
    }
}
