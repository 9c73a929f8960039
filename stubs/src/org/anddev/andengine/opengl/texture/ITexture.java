/*
 * Stand-in for AndEngine's ITexture (GLES1; not served). No GL: nothing is uploaded; each texture
 * region holds its own decoded bitmap.
 */
package org.anddev.andengine.opengl.texture;

public interface ITexture {
}
