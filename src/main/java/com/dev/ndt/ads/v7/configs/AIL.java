/*
 * Holds an activation flag, a long st and a list of AI entries, each with three strings. The
 * getters and setters store and return values as given, with no checks and no copying.
 */
package com.dev.ndt.ads.v7.configs;

import java.util.ArrayList;

public class AIL {
    private boolean actived = false;
    /**
     * Defaults to 85000000. setSt accepts any long, including zero or negative.
     */
    private long st = 85000000;
    /**
     * Starts null, so getListAI returns null until setListAI is called.
     */
    private ArrayList<AI> listAI;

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

    public ArrayList<AI> getListAI() {
        return listAI;
    }

    public void setListAI(ArrayList<AI> listAI) {
        this.listAI = listAI;
    }

    /**
     * Non-static inner class, so instances are made through an AIL, as in ail.new AI(). All three
     * strings start null.
     */
    public class AI{
        String packageName;
        String appVersionCode;
        String linkAPK;

        public String getAppVersionCode() {
            return appVersionCode;
        }

        public void setAppVersionCode(String appVersionCode) {
            this.appVersionCode = appVersionCode;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getLinkAPK() {
            return linkAPK;
        }

        public void setLinkAPK(String linkAPK) {
            this.linkAPK = linkAPK;
        }
    }
}
