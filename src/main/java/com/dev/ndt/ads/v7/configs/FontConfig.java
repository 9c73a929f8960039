/*
 * Holds two display flags, a string prefix and a list of FontCategory entries, each a name and a
 * link.
 */
package com.dev.ndt.ads.v7.configs;

import java.util.ArrayList;
import java.util.List;

public class FontConfig {
    /**
     * Both flags start false.
     */
    boolean usingDBPreview = false;
    boolean showDownLoadUrl = false;
    /**
     * Has a getter but no setter, so code outside this package cannot change it. Same-package code
     * can still write this package-private field.
     */
    String prefixDB = "https://dl.dropboxusercontent.com/s/";
    /**
     * Starts as an empty ArrayList. setFcl stores the given list reference, including null.
     */
    List<FontCategory> fcl = new ArrayList<>();

    public String getPrefixDB() {
        return prefixDB;
    }

    public boolean isUsingDBPreview() {
        return usingDBPreview;
    }

    public void setUsingDBPreview(boolean usingDBPreview) {
        this.usingDBPreview = usingDBPreview;
    }

    public boolean isShowDownLoadUrl() {
        return showDownLoadUrl;
    }

    public void setShowDownLoadUrl(boolean showDownLoadUrl) {
        this.showDownLoadUrl = showDownLoadUrl;
    }

    public List<FontCategory> getFcl() {
        return fcl;
    }

    public void setFcl(List<FontCategory> fcl) {
        this.fcl = fcl;
    }

    /**
     * Non-static inner class that needs a FontConfig instance. name and link start null.
     */
    public class FontCategory {
        String name;
        String link;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
