/*
 * Holds one entry made of an int o, five strings i, n, d, l and f, a boolean s and a Bitmap b. Its
 * setters return this for chaining.
 */
package com.dev.ndt.ads.v7.configs;

import android.graphics.Bitmap;

public class FeaturedApp {
    private int o;
    private String i;
    private String n;
    private String d;
    private String l;
    private String f;
    private boolean s;
    /**
     * Marked transient, so Java serialization skips b, and a deserialized instance has b null
     * until setB is called.
     */
    private transient Bitmap b;

    public Bitmap getB() {
        return b;
    }

    public FeaturedApp setB(Bitmap b) {
        this.b = b;
        return this;
    }

    /**
     * o defaults to 0 and s to false until set.
     */
    public int getO() {
        return o;
    }

    public FeaturedApp setO(int o) {
        this.o = o;
        return this;
    }

    public String getI() {
        return i;
    }

    public FeaturedApp setI(String i) {
        this.i = i;
        return this;
    }

    public String getN() {
        return n;
    }

    public FeaturedApp setN(String n) {
        this.n = n;
        return this;
    }

    public String getD() {
        return d;
    }

    public FeaturedApp setD(String d) {
        this.d = d;
        return this;
    }

    public String getL() {
        return l;
    }

    public FeaturedApp setL(String l) {
        this.l = l;
        return this;
    }

    public boolean isS() {
        return s;
    }

    public FeaturedApp setS(boolean s) {
        this.s = s;
        return this;
    }

    public String getF() {
        return f;
    }

    public FeaturedApp setF(String f) {
        this.f = f;
        return this;
    }
}
