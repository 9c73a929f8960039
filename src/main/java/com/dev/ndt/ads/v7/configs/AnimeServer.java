/*
 * Pairs two public strings n and l, set through the two-argument constructor or the setters.
 * toString returns n alone, so displaying the object shows only n.
 */
package com.dev.ndt.ads.v7.configs;

public class AnimeServer {
    public String n;
    public String l;

    public AnimeServer(String n, String l) {
        this.n = n;
        this.l = l;
    }

    public String getL() {
        return l;
    }

    public String getN() {
        return n;
    }

    public void setL(String l) {
        this.l = l;
    }

    public void setN(String n) {
        this.n = n;
    }

    public AnimeServer(){

    }

    @Override
    public String toString() {
        return n;
    }
}
