/*
 * Holds an activation flag and five strings, title, link, message, pos and neg, all starting
 * empty. Every setter returns this for chaining.
 */
package com.dev.ndt.ads.v7.configs;

public class PromoteConfig {
    /**
     * Starts false, so a new instance is inactive until setActived(true) is called.
     */
    private boolean actived = false;
    private String title = "";
    private String link = "";
    private String message = "";
    /**
     * pos and neg are plain strings. The setters store any value including null, so the empty
     * defaults hold only until a setter is called.
     */
    private String pos = "";
    private String neg = "";

    public boolean isActived() {
        return actived;
    }

    public PromoteConfig setActived(boolean actived) {
        this.actived = actived;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public PromoteConfig setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getLink() {
        return link;
    }

    public PromoteConfig setLink(String link) {
        this.link = link;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public PromoteConfig setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getPos() {
        return pos;
    }

    public PromoteConfig setPos(String pos) {
        this.pos = pos;
        return this;
    }

    public String getNeg() {
        return neg;
    }

    public PromoteConfig setNeg(String neg) {
        this.neg = neg;
        return this;
    }
}
