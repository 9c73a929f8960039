/*
 * Holds an activation flag, a long st and a list of AN entries, each carrying four strings tk, tl,
 * tx and l. Setters at both levels return this, so a config and its entries can be filled by
 * chained calls.
 */
package com.dev.ndt.ads.v7.configs;

import java.util.ArrayList;

public class NotificationConfig {
    private boolean actived = false;
    /**
     * Has no initializer, so it is 0 until setSt is called, unlike AIL and SCL, which give st
     * nonzero defaults.
     */
    private long st;
    /**
     * Starts null, not an empty list, so getlAN returns null until setlAN is called.
     */
    private ArrayList<AN> lAN;

    public boolean isActived() {
        return actived;
    }

    public NotificationConfig setActived(boolean actived) {
        this.actived = actived;
        return this;
    }

    public long getSt() {
        return st;
    }

    public NotificationConfig setSt(long st) {
        this.st = st;
        return this;
    }

    public ArrayList<AN> getlAN() {
        return lAN;
    }

    public NotificationConfig setlAN(ArrayList<AN> lAN) {
        this.lAN = lAN;
        return this;
    }

    /**
     * Non-static inner class that needs a NotificationConfig instance. All four strings start null,
     * and the setters chain.
     */
    public class AN {
        private String tk;
        private String tl;
        private String tx;
        private String l;

        public String getTk() {
            return tk;
        }

        public AN setTk(String tk) {
            this.tk = tk;
            return this;
        }

        public String getTl() {
            return tl;
        }

        public AN setTl(String tl) {
            this.tl = tl;
            return this;
        }

        public String getTx() {
            return tx;
        }

        public AN setTx(String tx) {
            this.tx = tx;
            return this;
        }

        public String getL() {
            return l;
        }

        public AN setL(String l) {
            this.l = l;
            return this;
        }
    }
}
