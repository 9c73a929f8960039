package com.dev.ndt.ads.v7.configs;

/**
 * A font sub-category: its name and the link of its font list.
 */
public class FontSubCategory {
    private String name;
    /**
     * Null until setLinkFL is called.
     */
    private String linkFL;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLinkFL() {
        return linkFL;
    }

    public void setLinkFL(String linkFL) {
        this.linkFL = linkFL;
    }
}
