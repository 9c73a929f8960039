/*
 * Holds a string prefix and a list of FrameCategory entries, each with four strings c, pl, n and
 * fll. All setters return void.
 */
package com.dev.ndt.ads.v7.configs;

import java.util.ArrayList;
import java.util.List;

public class FrameCategories {
    /**
     * Starts empty. Unlike FontConfig, this class has a setter for prefixDB.
     */
    String prefixDB = "";
    /**
     * The field name FRCL is all capitals, so its accessors are getFRCL and setFRCL. It starts as
     * an empty ArrayList that getFRCL returns directly.
     */
    List<FrameCategory> FRCL = new ArrayList<>();

    public String getPrefixDB() {
        return prefixDB;
    }

    public void setPrefixDB(String prefixDB) {
        this.prefixDB = prefixDB;
    }

    public List<FrameCategory> getFRCL() {
        return FRCL;
    }

    public void setFRCL(List<FrameCategory> list) {
        FRCL = list;
    }

    /**
     * Non-static inner class that needs a FrameCategories instance. All four strings start null.
     */
    public class FrameCategory {
        String c;
        String pl;
        String n;
        String fll;

        public String getC() {
            return c;
        }

        public void setC(String c) {
            this.c = c;
        }

        public String getPl() {
            return pl;
        }

        public void setPl(String pl) {
            this.pl = pl;
        }

        public String getN() {
            return n;
        }

        public void setN(String n) {
            this.n = n;
        }

        public String getFll() {
            return fll;
        }

        public void setFll(String fll) {
            this.fll = fll;
        }
    }
}
