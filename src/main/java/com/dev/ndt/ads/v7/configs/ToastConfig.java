/*
 * Holds an activation flag, a list of title strings and an int duration. The setters return this
 * for chaining.
 */
package com.dev.ndt.ads.v7.configs;

import java.util.ArrayList;
import java.util.List;

public class ToastConfig {
    /**
     * Starts false.
     */
    private boolean actived = false;
    /**
     * Starts as an empty list, and getTitles returns this same object. setTitles(null) makes
     * getTitles return null.
     */
    private List<String> titles = new ArrayList<>();
    /**
     * Starts at 1. setDuration accepts any int, including zero or negative.
     */
    private int duration = 1;

    public boolean isActived() {
        return actived;
    }

    public ToastConfig setActived(boolean actived) {
        this.actived = actived;
        return this;
    }

    public List<String> getTitles() {
        return titles;
    }

    public ToastConfig setTitles(List<String> titles) {
        this.titles = titles;
        return this;
    }

    public int getDuration() {
        return duration;
    }

    public ToastConfig setDuration(int duration) {
        this.duration = duration;
        return this;
    }
}
