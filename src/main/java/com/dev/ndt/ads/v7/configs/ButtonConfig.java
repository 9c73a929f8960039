package com.dev.ndt.ads.v7.configs;

import java.util.ArrayList;

/**
 * The BUTTON_ constants are the int values 1 to 7, for use with ButtonItem.t. setT does not check
 * that a value is one of them.
 */
public class ButtonConfig {
    public static final int BUTTON_LINK = 1;
    public static final int BUTTON_MANGA = 2;
    public static final int BUTTON_ANIME = 3;
    public static final int BUTTON_MOVIE = 4;
    public static final int BUTTON_RING = 5;
    public static final int BUTTON_ONETGAME = 6;
    public static final int BUTTON_FONT = 7;

    /**
     * False until setActived(true) is called.
     */
    private boolean actived = false;
    /**
     * Starts as null, so getlBC returns null until setlBC is called.
     */
    private ArrayList<ButtonItem> lBC;

    public boolean isActived() {
        return actived;
    }

    /**
     * Setters return this, so a config can be built in one chain.
     */
    public ButtonConfig setActived(boolean actived) {
        this.actived = actived;
        return this;
    }

    /**
     * Returns the held list itself, so a caller's edits change this config.
     */
    public ArrayList<ButtonItem> getlBC() {
        return lBC;
    }

    public ButtonConfig setlBC(ArrayList<ButtonItem> lBC) {
        this.lBC = lBC;
        return this;
    }

    /**
     * Non-static inner class that needs a ButtonConfig instance. Its setters return this for
     * chaining.
     */
    public class ButtonItem {
        /**
         * False unless setE(true) is called.
         */
        private boolean e;
        private String n;
        private String l;
        /**
         * Stays 0 if never set, which matches none of the BUTTON_ constants.
         */
        private int t;

        public boolean isE() {
            return e;
        }

        public ButtonItem setE(boolean e) {
            this.e = e;
            return this;
        }

        public String getN() {
            return n;
        }

        public ButtonItem setN(String n) {
            this.n = n;
            return this;
        }

        public String getL() {
            return l;
        }

        public ButtonItem setL(String l) {
            this.l = l;
            return this;
        }

        public int getT() {
            return t;
        }

        public ButtonItem setT(int t) {
            this.t = t;
            return this;
        }
    }
}
