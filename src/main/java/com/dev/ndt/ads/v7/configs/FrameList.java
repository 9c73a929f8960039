package com.dev.ndt.ads.v7.configs;

import java.util.ArrayList;
import java.util.List;

/**
 * prefixDB starts as "" and the list starts empty and non-null.
 */
public class FrameList {
    String prefixDB = "";
    /**
     * Package-private like prefixDB. setFRL(null) makes getFRL return null.
     */
    List<FrameItem> fRL = new ArrayList<>();

    /**
     * Returns fRL, the list held in this class.
     */
    public List<FrameItem> getFRL() {
        return fRL;
    }

    public void setFRL(List<FrameItem> fRL) {
        this.fRL = fRL;
    }

    public String getPrefixDB() {
        return prefixDB;
    }

    public void setPrefixDB(String prefixDB) {
        this.prefixDB = prefixDB;
    }

    /**
     * Non-static inner class, so it needs an enclosing FrameList instance.
     */
    public class FrameItem {
        /**
         * Null until setL is called.
         */
        String l;

        public String getL() {
            return l;
        }

        public void setL(String l) {
            this.l = l;
        }
    }
}
