/*
 * Holds an activation flag, five strings (title, link, message, pos and neg) that start empty, and
 * an int currentVersion that starts at 1. Every setter returns this for chaining.
 */
package com.dev.ndt.ads.v7.configs;

public class VersionsConfig {
    /**
     * Starts false, so a new instance is inactive until setActived(true) is called.
     */
    private boolean actived = false;
    private String title = "";
    private String link = "";
    private String message = "";
    private String pos = "";
    private String neg = "";
    /**
     * Defaults to 1, not 0. setCurrentVersion stores any int without checks, and no method here
     * compares it against another version.
     */
    private int currentVersion = 1;

    public boolean isActived() {
        return actived;
    }

    public VersionsConfig setActived(boolean actived) {
        this.actived = actived;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public VersionsConfig setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getLink() {
        return link;
    }

    public VersionsConfig setLink(String link) {
        this.link = link;
        return this;
    }

    public int getCurrentVersion() {
        return currentVersion;
    }

    public VersionsConfig setCurrentVersion(int currentVersion) {
        this.currentVersion = currentVersion;
        return this;
    }

    public String getNeg() {
        return neg;
    }

    public VersionsConfig setNeg(String neg) {
        this.neg = neg;
        return this;
    }

    public String getPos() {
        return pos;
    }

    public VersionsConfig setPos(String pos) {
        this.pos = pos;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public VersionsConfig setMessage(String message) {
        this.message = message;
        return this;
    }
}
