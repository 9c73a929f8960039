package com.velmetra.flags.frame.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.widget.ImageView;

/**
 * One entry of the frame editor's photo list: the photo view itself, its list thumbnail and the
 * pan/zoom/rotate matrix saved for it. The matrix stays null until the editor saves one, and the
 * editor keeps working on the same matrix object it stored here.
 */
public class FrameImageView extends ImageView {

	/**
	 * Has a setter but no getter here.
	 */
	private Bitmap bitmap;
	private Bitmap thumbBitmap;
	private Matrix matrixScaled;

	/**
	 * Only a code constructor exists, so this view cannot be inflated from XML.
	 */
	public FrameImageView(Context context) {
		super(context);
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getThumbBitmap() {
		return thumbBitmap;
	}

	public void setThumbBitmap(Bitmap thumbBitmap) {
		this.thumbBitmap = thumbBitmap;
	}

	public Matrix getMatrixScaled() {
		return matrixScaled;
	}

	/**
	 * Stores the matrix reference, not a copy.
	 */
	public void setMatrixScaled(Matrix matrixScaled) {
		this.matrixScaled = matrixScaled;
	}
}
