/*
 * Stand-in for AndEngine's IModifier (GLES1; not served).
 */
package org.anddev.andengine.util.modifier;

/**
 * This stub has only two methods. AndEngine's IModifier also has reset, duration and listeners.
 */
public interface IModifier<T> {

    void onUpdate(float secondsElapsed, T item);

    boolean isFinished();
}
