/*
 * Holds the same activation flag and five strings as PromoteConfig, with title, link, message, pos
 * and neg starting empty, plus an int opened starting at 0. Every setter returns this for
 * chaining.
 */
package com.dev.ndt.ads.v7.configs;

public class RateConfig {
    /**
     * Starts false, so a fresh instance reports inactive until setActived(true) is called.
     */
    private boolean actived = false;
    private String title = "";
    private String link = "";
    private String message = "";
    private String pos = "";
    private String neg = "";
    /**
     * A plain int. setOpened accepts any value, including negatives, and nothing in this class
     * increments it.
     */
    private int opened = 0;

    public boolean isActived() {
        return actived;
    }

    public RateConfig setActived(boolean actived) {
        this.actived = actived;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public RateConfig setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getLink() {
        return link;
    }

    public RateConfig setLink(String link) {
        this.link = link;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public RateConfig setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getPos() {
        return pos;
    }

    public RateConfig setPos(String pos) {
        this.pos = pos;
        return this;
    }

    public String getNeg() {
        return neg;
    }

    public RateConfig setNeg(String neg) {
        this.neg = neg;
        return this;
    }

    public int getOpened() {
        return opened;
    }

    public RateConfig setOpened(int opened) {
        this.opened = opened;
        return this;
    }
}
