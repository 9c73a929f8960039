package com.velmetra.flags.frame.model;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * A crop app the frame editor offers: its name, its icon and the crop intent aimed at it.
 */
public class CropAppInfo {
	/**
	 * Public fields that stay null until assigned.
	 */
	public CharSequence label;
	public Drawable icon;
	public Intent appIntent;
}
