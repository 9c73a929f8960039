/*
 * Stand-in for AndEngine's TextureOptions (GLES1, obfuscated org.anddev.andengine.opengl.c.d_2; not served).
 * No GL: the options change nothing.
 */
package org.anddev.andengine.opengl.c;

public class d_2 {

    /** BILINEAR_PREMULTIPLYALPHA */
    public static final d_2 f = new d_2();
}
