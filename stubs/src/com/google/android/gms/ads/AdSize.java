/*
 * Stand-in for the AdMob SDK's AdSize: the banner size only.
 */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
