/*
 * Stand-in for AndEngine's ITexture (GLES1, obfuscated org.anddev.andengine.opengl.c.a_2; not served). No GL:
 * nothing is uploaded; each texture region holds its own decoded bitmap.
 */
package org.anddev.andengine.opengl.c;

public interface a_2 {
}
