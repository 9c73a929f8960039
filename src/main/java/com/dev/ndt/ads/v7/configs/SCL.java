/*
 * Holds an activation flag, a long st and a list of SC entries, each with strings n, l and i.
 * SCL's own setters return void, while SC's setters return this for chaining.
 */
package com.dev.ndt.ads.v7.configs;

import java.util.ArrayList;

public class SCL {
    private boolean actived = false;
    /**
     * 60*60*12 evaluates to 43200, computed as an int and widened to long.
     */
    private long st = 60*60*12;
    /**
     * Starts null, so getListSC returns null until setListSC is called.
     */
    private ArrayList<SC> listSC;

    public boolean isActived() {
        return actived;
    }

    public void setActived(boolean actived) {
        this.actived = actived;
    }

    public long getSt() {
        return st;
    }

    public void setSt(long st) {
        this.st = st;
    }

    public ArrayList<SC> getListSC() {
        return listSC;
    }

    public void setListSC(ArrayList<SC> listSC) {
        this.listSC = listSC;
    }

    public class SC{
        String n;
        String l;
        String i;

        public String getN() {
            return n;
        }

        public SC setN(String n) {
            this.n = n;
            return this;
        }

        public String getL() {
            return l;
        }

        public SC setL(String l) {
            this.l = l;
            return this;
        }

        public String getI() {
            return i;
        }

        public SC setI(String i) {
            this.i = i;
            return this;
        }
    }
}
