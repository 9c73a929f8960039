/*
 * Holds shared settings: three link strings and a support email that start empty, an int
 * cacheTime, and two lists of inner-class entries, BackupLink and YTL, each an active flag with a
 * link. The list fields start as empty ArrayLists, and the getters return those same objects, so
 * callers can add entries in place. The storeLink, cacheTime, supportEmail and featuredAppLink
 * setters return this for chaining, while setDataLink and the list setters return void.
 */
package com.dev.ndt.ads.v7.configs;

import java.util.ArrayList;

public class CommonsConfig {
    private String storeLink = "";
    /**
     * 60 * 60 * 2 evaluates to 7200. setCacheTime accepts any int without range checks.
     */
    private int cacheTime = 60 * 60 * 2;
    private String supportEmail = "";
    private String featuredAppLink = "";
    private String dataLink = "";
    /**
     * Passing null to setListBKS or setListYTL replaces these lists, after which the getters
     * return null.
     */
    private ArrayList<BackupLink> listBKS = new ArrayList<>();
    private ArrayList<YTL> listYTL = new ArrayList<>();

    public String getStoreLink() {
        return storeLink;
    }

    public CommonsConfig setStoreLink(String storeLink) {
        this.storeLink = storeLink;
        return this;
    }

    public int getCacheTime() {
        return cacheTime;
    }

    public CommonsConfig setCacheTime(int cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    public String getSupportEmail() {
        return supportEmail;
    }

    public CommonsConfig setSupportEmail(String supportEmail) {
        this.supportEmail = supportEmail;
        return this;
    }

    public String getFeaturedAppLink() {
        return featuredAppLink;
    }

    public CommonsConfig setFeaturedAppLink(String featuredAppLink) {
        this.featuredAppLink = featuredAppLink;
        return this;
    }

    public String getDataLink() {
        return dataLink;
    }

    public void setDataLink(String dataLink) {
        this.dataLink = dataLink;
    }

    /**
     * Non-static inner class, so it needs a CommonsConfig instance. A new BackupLink starts active
     * with link "".
     */
    public class BackupLink {
        String link = "";
        boolean actived = true;

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public boolean isActived() {
            return actived;
        }

        public void setActived(boolean actived) {
            this.actived = actived;
        }
    }

    /**
     * Unlike BackupLink, YTL has only a two-argument constructor, so each instance is created as
     * config.new YTL(flag, link). The field initializers run first and are then overwritten by the
     * arguments.
     */
    public class YTL {
        boolean actived = true;
        String link = "";

        public YTL(boolean actived, String link) {
            this.actived = actived;
            this.link = link;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public boolean isActived() {
            return actived;
        }

        public void setActived(boolean actived) {
            this.actived = actived;
        }
    }

    public ArrayList<BackupLink> getListBKS() {
        return listBKS;
    }

    public void setListBKS(ArrayList<BackupLink> listBKS) {
        this.listBKS = listBKS;
    }

    public ArrayList<YTL> getListYTL() {
        return listYTL;
    }

    public void setListYTL(ArrayList<YTL> listYTL) {
        this.listYTL = listYTL;
    }
}
