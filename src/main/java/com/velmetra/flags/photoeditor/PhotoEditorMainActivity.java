package com.velmetra.flags.photoeditor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;

import com.dev.ndt.ads.v7.util.AdLog;
import com.dev.ndt.ads.v7.util.AdUtils;
import com.velmetra.flags.R;
import com.velmetra.flags.ads.AdsActivityBase;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Adds an effect and finger drawing to a photo: the saved frame photo whose path comes in
 * "frmphotoeditork", or without it a photo the user picks from the gallery. The result is saved as
 * a new PNG in the frames' album.
 */
public class PhotoEditorMainActivity extends AdsActivityBase implements OnTouchListener {

	/**
	 * The request code onActivityResult matches.
	 */
	private static final int PICK_PHOTO = 1;

	private ImageView photoView;
	// the edited photo and the canvas that draws on it
	private Bitmap photo;
	private Canvas photoCanvas;
	private Paint drawPaint;
	/**
	 * One path, reset and reused for each move segment.
	 */
	private Path stroke = new Path();
	/**
	 * The last touch point in photo pixels, where the next segment starts.
	 */
	private float lastX;
	private float lastY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photoeditor_main);

		photoView = (ImageView) findViewById(R.id.ivEditorPhoto);

		// strokes are drawn in one colour
		drawPaint = new Paint();
		drawPaint.setColor(Color.RED);
		drawPaint.setAntiAlias(true);
		drawPaint.setStyle(Paint.Style.STROKE);
		drawPaint.setStrokeWidth(8);
		drawPaint.setStrokeCap(Paint.Cap.ROUND);

		String photoPath = getIntent().getStringExtra("frmphotoeditork");
		// Without a path the gallery is opened; the buttons are still set up below.
		if (photoPath == null) {
			Intent pickIntent = new Intent(Intent.ACTION_PICK);
			pickIntent.setType("image/*");
			startActivityForResult(pickIntent, PICK_PHOTO);
		} else {
			// An unreadable file decodes to null, which showPhoto answers by closing.
			showPhoto(BitmapFactory.decodeFile(photoPath));
		}

		Button buttonEffect = (Button) findViewById(R.id.btnEditorEffect);
		buttonEffect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The order matches applyEffect: 0 grey, 1 sepia, 2 invert.
				String[] effects = { "Grey", "Sepia", "Invert" };
				new AlertDialog.Builder(PhotoEditorMainActivity.this).setTitle("Effect")
						.setItems(effects, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int item) {
								applyEffect(item);
							}
						}).show();
			}
		});

		Button buttonSave = (Button) findViewById(R.id.btnEditorSave);
		buttonSave.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				savePhoto();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != PICK_PHOTO) {
			return;
		}
		// A cancelled pick or a missing result closes the editor.
		if (resultCode == RESULT_OK && data != null) {
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			Bitmap picked = null;
			try {
				// Scaled to the screen size, which bounds the bitmap's memory.
				picked = AdUtils.loadScaledBitmapFromUri(this, data.getData(), metrics.widthPixels, metrics.heightPixels);
			} catch (FileNotFoundException e) {
				// A failed load leaves picked null, so showPhoto reports it and closes.
				AdLog.logInfo("FileNotFoundException " + e.getMessage());
			}
			showPhoto(picked);
		} else {
			// nothing to edit without a photo
			finish();
		}
	}

	/**
	 * Shows an editable copy of the photo; a photo that can't be read closes the editor.
	 */
	private void showPhoto(Bitmap source) {
		if (source == null) {
			AdLog.showShortToast(this, getString(R.string.al_try_again_str));
			finish();
			return;
		}
		// A Canvas needs a mutable bitmap, and a decoded one may not be, so a mutable ARGB_8888
		// copy is edited.
		setPhoto(source.copy(Bitmap.Config.ARGB_8888, true));
		// Drawing is enabled only once there is a photo, so onTouch always has a canvas.
		photoView.setOnTouchListener(this);
	}

	private void setPhoto(Bitmap editable) {
		photo = editable;
		photoCanvas = new Canvas(photo);
		photoView.setImageBitmap(photo);
	}

	/**
	 * 0 grey, 1 sepia, 2 invert; applied to the photo as it is, strokes included.
	 */
	private void applyEffect(int effect) {
		ColorMatrix colorMatrix = new ColorMatrix();
		if (effect == 2) {
			// each colour channel becomes 255 - value
			colorMatrix.set(new float[] { -1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0 });
		} else {
			// Without colour, every pixel becomes a grey of its own brightness.
			colorMatrix.setSaturation(0);
			if (effect == 1) {
				// grey tinted brown
				ColorMatrix tint = new ColorMatrix();
				// A grey of 200 becomes red 200, green 190, blue 164.
				tint.setScale(1f, 0.95f, 0.82f, 1f);
				colorMatrix.postConcat(tint);
			}
		}
		Paint effectPaint = new Paint();
		effectPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
		// The filtered result goes into a new mutable bitmap, and setPhoto rebinds the canvas so
		// strokes continue on it.
		Bitmap result = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
		new Canvas(result).drawBitmap(photo, 0, 0, effectPaint);
		setPhoto(result);
	}

	/**
	 * Draws the finger's path on the photo, one segment for each move.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// the touch point in the photo's own pixels
		Matrix inverse = new Matrix();
		// Undoes the ImageView's scaling and offset, so strokes land under the finger at any zoom.
		photoView.getImageMatrix().invert(inverse);
		float[] point = { event.getX(), event.getY() };
		inverse.mapPoints(point);

		// Only moves draw; a down records the point where the stroke begins.
		if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
			stroke.reset();
			stroke.moveTo(lastX, lastY);
			stroke.lineTo(point[0], point[1]);
			photoCanvas.drawPath(stroke, drawPaint);
			photoView.invalidate();
		}
		// Kept for every action, so each segment joins the previous one.
		lastX = point[0];
		lastY = point[1];
		// True keeps the rest of the gesture's events coming to this listener.
		return true;
	}

	private void savePhoto() {
		if (!AdUtils.isSdCardMounted()) {
			AdLog.showShortToast(this, getString(R.string.al_no_sdcard));
			return;
		}
		// Milliseconds, so the new file never takes the name of the photo it was made from.
		File file = new File(AdUtils.getAlbumDir("PhotoFrames"),
				getString(R.string.app_name).replaceAll("\\s", "") + "_" + System.currentTimeMillis() + ".png");
		try {
			FileOutputStream fos = new FileOutputStream(file);
			// PNG is lossless, so the quality value has no effect.
			photo.compress(Bitmap.CompressFormat.PNG, 95, fos);
			fos.close();
			AdLog.showLongToast(this, "Path to photo: " + file.getAbsolutePath());
		} catch (IOException e) {
			AdLog.logInfo("IOException " + e.getMessage());
			AdLog.showShortToast(this, getString(R.string.al_try_again_str));
		}
	}
}
