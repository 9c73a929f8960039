/*
 * Stand-in for AndEngine's IModifier (GLES1, obfuscated org.anddev.andengine.util.a.e; not served).
 */
package org.anddev.andengine.util.a;

public interface e<T> {

    void onUpdate(float secondsElapsed, T item);

    boolean isFinished();
}
