/*
 * Lets the user place one or more photos behind a downloaded frame, move and zoom each one by
 * touch, pick a background color and export the stack as a PNG. On start it fetches the frame list
 * for the category passed in the intent and shows it as thumbnails; a tap downloads that frame,
 * scaled to fit the screen. Photos come from the camera, a crop app or the gallery through
 * onActivityResult, and each becomes a FrameImageView stacked in the background layout and listed
 * in imageViews. All touch edits go through the shared selectedMatrix, which saveSelectedMatrix
 * copies into the selected view before another row is picked or the image is saved. SaveFrameTask
 * then draws background, photos and frame, in that order, into a bitmap the size of the frame and
 * opens the result viewer.
 */
package com.velmetra.flags.frame;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ListView;
import android.widget.Toast;

import com.dev.ndt.ads.v7.configs.FrameList;
import com.dev.ndt.ads.v7.helpers.AppPrefs;
import com.dev.ndt.ads.v7.util.AdLog;
import com.dev.ndt.ads.v7.util.AdUtils;
import com.dev.ndt.ads.v7.util.HttpFetcher;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.IoUtils;
import com.velmetra.flags.R;
import com.velmetra.flags.ads.AdsActivityBaseExtListView;
import com.velmetra.flags.frame.model.CropAppAdapter;
import com.velmetra.flags.frame.model.CropAppInfo;
import com.velmetra.flags.frame.model.FrameImageAdapter;
import com.velmetra.flags.frame.model.FrameImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * The activity is its own touch listener, attached only to the photo view that is currently
 * selected, so onTouch always edits that selection.
 */
public class FrameEditActivity extends AdsActivityBaseExtListView implements OnTouchListener {

	/**
	 * Uri of the photo to crop, either the temporary camera file or the picked image.
	 * launchCropIntent reads it, the crop result and a cancelled crop chooser delete it when it
	 * names a temporary camera file, and the cancelled chooser also clears it.
	 */
	private Uri photoUri;
	private ImageView frameImageView;
	private FrameLayout framesLayout;
	private FrameLayout selectedImageLayout;
	private FrameLayout backgroundLayout;
	private ListView imagesListView;

	// save the thumbnails and their user photo
	private FrameImageAdapter imageAdapter;
	/**
	 * Photos sit in id order 0, 1, 2 and the add button stays last, because addSelectedImage
	 * inserts each new view at index size-1, just ahead of the button.
	 */
	private ArrayList<FrameImageView> imageViews = new ArrayList<FrameImageView>();
	private String frameCategory;
	private String resultPath;
	/**
	 * Replaced by each successful list fetch; FrameListAdapter and the list's click handler both
	 * index into it by row position.
	 */
	private List<FrameList.FrameItem> frames;
	/**
	 * Set only by a finished FrameImageTask; saveFrameImage refuses to run while it is null and
	 * sizes the output from it.
	 */
	private Bitmap frameBitmap;
	/**
	 * Screen size in pixels, used as the fit bounds both for downloaded frames and for original
	 * photos loaded with request code 10.
	 */
	private int screenWidth;
	private int screenHeight;

	// default background color
	private int backgroundColor = Color.WHITE;

	/**
	 * The view onTouch moves; tapping the add row also makes the add button the selection before
	 * the photo dialog opens.
	 */
	private FrameImageView selectedImageView;

	/**
	 * Working matrix of the selection, rebuilt from savedMatrix on every move event; it reaches
	 * the view's stored matrix only through saveSelectedMatrix.
	 */
	private Matrix selectedMatrix = new Matrix();
	/**
	 * Snapshot of selectedMatrix taken when a gesture starts, so each move applies its total
	 * offset or scale to the starting state instead of adding up small steps.
	 */
	private Matrix savedMatrix = new Matrix();

	private static final int MODE_NONE = 0;
	private static final int MODE_MOVE = 1;
	private static final int MODE_ZOOM = 2;

	/**
	 * MODE_MOVE after one finger goes down, MODE_ZOOM after a second finger lands far enough away,
	 * MODE_NONE once any finger lifts.
	 */
	private int touchMode = MODE_NONE;

	// touch event
	private PointF startPoint = new PointF();
	/**
	 * Pivot for zooming, fixed when the second finger lands.
	 */
	private PointF midPoint = new PointF();
	/**
	 * Finger spacing when the second finger landed; the divisor for the zoom factor.
	 */
	private float startDistance = 1f;
	/**
	 * Angle of the line between the first two fingers when the second landed, in degrees.
	 */
	private float startAngle = 0;
	private float currentAngle = 0;
	/**
	 * Non-null only between a second finger landing and the next up event; its presence allows
	 * rotation.
	 */
	private float[] pointerCoords = null;

	/**
	 * Display settings for the frame thumbnails, built in onCreate and passed to every
	 * displayImage call.
	 */
	DisplayImageOptions options;
	Paint paint;

	/**
	 * The photo dialog is built once here and shown whenever the add row is tapped; its three
	 * items map, in order, to request codes 1, 3 and 10.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.frame_activity_edit);
		// The category value is appended to the server prefix by FrameListTask to form the list
		// address.
		frameCategory = getIntent().getExtras().getString("frmcatk");
		// Restores the uri saved by onSaveInstanceState, so a camera or crop result that arrives
		// in a recreated instance still knows which file to crop.
		photoUri = savedInstanceState != null ? (Uri) savedInstanceState.getParcelable("photoUri") : null;
		String[] imageItems = { "1. Take from camera", "2. Select & Crop", "3. Select original photo" };
		final ArrayAdapter<String> dialogAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, imageItems);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("Select Photo");
		builder.setAdapter(dialogAdapter, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				if (item == 0) {
					// take from camera
					Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// Timestamped file in external storage; the tmp_avatar_ prefix is what later
					// marks it for deletion after cropping.
					photoUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "tmp_avatar_" + String.valueOf(System.currentTimeMillis()) + ".jpg"));
					takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
					try {
						takePictureIntent.putExtra("return-data", true);
						// The camera result is used only for its result code; the crop then reads
						// the picture from photoUri.
						startActivityForResult(takePictureIntent, 1);
					} catch (ActivityNotFoundException e) {
						// With no camera app only the stack trace is printed and nothing else
						// happens.
						e.printStackTrace();
					}

				} else if (item == 1) {
					Intent getImageIntent = new Intent();
					getImageIntent.setType("image/*");
					getImageIntent.setAction(Intent.ACTION_GET_CONTENT);
					// Request 3 is handled by taking the returned uri as photoUri and sending it
					// to the crop step.
					startActivityForResult(Intent.createChooser(getImageIntent, "Complete action using"), 3);

				} else {
					Intent getImageIntent = new Intent(Intent.ACTION_PICK);
					getImageIntent.setType("image/*");
					// Request 10 skips cropping; the picked image is loaded scaled to the screen
					// size.
					startActivityForResult(getImageIntent, 10);
				}
			}
		});
		final AlertDialog dialog = builder.create();

		paint = new Paint();
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		framesLayout = (FrameLayout) findViewById(R.id.framelayoutFrames);
		backgroundLayout = (FrameLayout) findViewById(R.id.frameLayoutImageOnBackground);
		selectedImageLayout = (FrameLayout) findViewById(R.id.frameLayoutImageSelected);
		frameImageView = (ImageView) findViewById(R.id.imageViewFrame);
		listView = (ListView) findViewById(R.id.listFrames);
		imagesListView = (ListView) findViewById(R.id.listImages);

		// All setup below, including the photo list and the button listeners, happens only with a
		// connection; without one the screen just shows a toast.
		if (AdUtils.isNetworkAvailable(this)) {

			new FrameListTask(this).execute();

			// The add button is a list row like any photo, but it is skipped when drawing the
			// result and it opens the photo dialog when tapped.
			FrameImageView currentImageView = new FrameImageView(this);
			Bitmap addBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_add48);

			currentImageView.setBitmap(addBitmap);
			currentImageView.setThumbBitmap(addBitmap);
			// the add button keeps the fixed id 1000
			currentImageView.setId(1000);
			// An identity matrix keeps getMatrixScaled non-null for the add button as well.
			currentImageView.setMatrixScaled(new Matrix());
			imageViews.add(currentImageView);

			imageAdapter = new FrameImageAdapter(FrameEditActivity.this, imageViews);
			imagesListView.setAdapter(imageAdapter);
			imagesListView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					AdLog.logInfo("id = " + id + " position = " + position);
					// Stores the edits of the old selection before the loop below may replace
					// selectedMatrix with the matrix of the tapped view.
					saveSelectedMatrix();
					for (int i = 0; i < imageViews.size(); i++) {
						// The tapped row's id is compared with each view's id; the match becomes
						// the selection and the only view with the touch listener, and every other
						// view has its listener removed. With views [0, 1, add] and a tap on id 1,
						// only view 1 is moved by later touches.
						if (id == imageViews.get(i).getId()) {

							Matrix currentMatrix = imageViews.get(i).getMatrixScaled();

							if (currentMatrix != null) {
								AdLog.logInfo("load matrix " + currentMatrix.toShortString());
								// Assigns the stored matrix object itself, so touch edits then
								// change that view's stored matrix directly.
								selectedMatrix = currentMatrix;
							}
							selectedImageView = imageViews.get(i);
							imageViews.get(i).setOnTouchListener(FrameEditActivity.this);
						} else {
							imageViews.get(i).setOnTouchListener(null);
						}
					}
					// The add row also passes through the loop above, becoming the selection
					// before the dialog opens.
					if (id == 1000) {
						// add button click, call the select photo dialog
						dialog.show();
					}
				}
			});

			Button buttonPhoto = (Button) findViewById(R.id.btnSelectPhoto);
			buttonPhoto.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The photo list and frame list panels share the screen, so both are hidden
					// before one is shown.
					hideSelectionViews();

					selectedImageLayout.setVisibility(View.VISIBLE);
				}
			});

			Button buttonFrame = (Button) findViewById(R.id.btnDisplayFrame);
			buttonFrame.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					hideSelectionViews();

					framesLayout.setVisibility(View.VISIBLE);
				}
			});

			Button buttonBackground = (Button) findViewById(R.id.btnChangeBackground);
			buttonBackground.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					pickBackgroundColor();
				}
			});

			Button buttonOK = (Button) findViewById(R.id.btnOK);
			buttonOK.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The task reads each view's stored matrix, so the current edits must be
					// stored before it starts.
					saveSelectedMatrix();
					new SaveFrameTask(FrameEditActivity.this).execute();
				}
			});

			// Thumbnails get stub, empty and error drawables, memory and disk caching, EXIF
			// orientation and corners rounded by 2 px.
			options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_stub).showImageForEmptyUri(R.drawable.ic_empty).showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
					.cacheOnDisk(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(2)).build();
		} else {
			AdLog.showLongToast(FrameEditActivity.this, getString(R.string.al_no_connection));
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// the camera and crop results may reach a new instance, which needs the photo's uri
		outState.putParcelable("photoUri", photoUri);
	}

	/**
	 * Request codes: 1 camera shot, 3 image picked for cropping, 2 crop result, 10 uncropped
	 * image.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bitmap scaledBitmap = null;
		switch (requestCode) {
			case 1:
				// photo taken with the camera; a cancelled camera left nothing to crop
				if (resultCode != RESULT_OK) {
					break;
				}
				launchCropIntent();
				break;

			case 3:
				// photo picked for cropping
				if (data == null) {
					break;
				}
				// Replaces photoUri with the picked content uri, so the temp-file checks later see
				// a name without the tmp_avatar_ prefix.
				photoUri = data.getData();
				launchCropIntent();
				break;

			case 2:
				// result of the crop app
				Bundle extras = data != null ? data.getExtras() : null;
				// The crop app was asked for return-data, so the cropped bitmap comes back in the
				// data extra; without extras the editor closes with a try-again toast.
				if (extras != null) {

					scaledBitmap = (Bitmap) extras.getParcelable("data");

				} else {
					finish();
					AdLog.showShortToast(this, getString(R.string.al_try_again_str));
				}
				// Deletes the temporary camera file after cropping; a picked image is the user's
				// own and stays.
				File f = new File(photoUri.getPath());
				if (f.exists() && f.getName().startsWith("tmp_avatar_")) {
					f.delete();
				}
				// A missing bitmap adds no view.
				addSelectedImage(scaledBitmap);
				break;
			case 10:
				// original photo picked
				if (resultCode == RESULT_OK && data != null) {
					// The image is decoded scaled to the screen bounds; a missing file leaves
					// scaledBitmap null.
					Uri uri = data.getData();
					try {
						scaledBitmap = AdUtils.loadScaledBitmapFromUri(this, uri, screenWidth, screenHeight);
					} catch (FileNotFoundException e) {
						AdLog.showDebugToast(this, "FileNotFoundException " + e.getMessage());
						e.printStackTrace();
					}
				} else {
					// Any result other than OK with data, including a plain cancel, closes the
					// editor.
					finish();
					AdLog.showShortToast(this, getString(R.string.al_try_again_str));
				}
				// As with the crop result, a null bitmap adds no view.
				addSelectedImage(scaledBitmap);
				break;

		}
	}

	/**
	 * add User photo to view
	 * 
	 * @param userphoto
	 */
	private void addSelectedImage(Bitmap userphoto) {
		// A null bitmap, from a failed load or crop, returns before any view is created.
		if (userphoto == null) {
			return;
		}
		if (selectedImageView != null) {
			// start the new photo with a fresh matrix
			selectedMatrix = new Matrix();
		}
		selectedImageView = new FrameImageView(this);
		// The id equals the insert index: with only the add button, size is 1, so the photo gets
		// id 0 and goes to index 0; the next photo gets id 1 at index 1, with the button still
		// last.
		selectedImageView.setId(imageViews.size() - 1);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		selectedImageView.setLayoutParams(params);
		selectedImageView.setAdjustViewBounds(true);
		selectedImageView.setScaleType(ScaleType.MATRIX);
		// Added after earlier photos, so it is drawn above them; saveFrameImage follows the same
		// list order.
		backgroundLayout.addView(selectedImageView);
		imageViews.add(selectedImageView.getId(), selectedImageView);
		if (selectedImageView != null && userphoto != null) {
			selectedImageView.setImageBitmap(userphoto);

			// The list row shows a square copy sized by createThumbnail.
			selectedImageView.setThumbBitmap(createThumbnail(userphoto));
			selectedImageView.setOnTouchListener(this);
			// Makes the list show the new row.
			imageAdapter.notifyDataSetChanged();
		}
		AdLog.showLongToast(FrameEditActivity.this, getString(R.string.al_frame_image_selected_helper));
		AdLog.logInfo("currentUserPhoto index " + ((ViewGroup) selectedImageView.getParent()).indexOfChild(selectedImageView));
		AdLog.logInfo("listImageViews size " + imageViews.size());
	}

	/**
	 * before the saving the frame, we have to save the selected matrix
	 */
	private void saveSelectedMatrix() {
		// Gives selectedMatrix to the view whose id matches the selection; with no selection
		// nothing is stored.
		for (int i = 0; i < imageViews.size(); i++) {
			if (selectedImageView != null && imageViews.get(i).getId() == selectedImageView.getId()) {
				AdLog.logInfo("save matrix " + selectedMatrix.toShortString());
				imageViews.get(i).setMatrixScaled(selectedMatrix);
			}
		}
	}

	private Bitmap createThumbnail(Bitmap image) {
		AdLog.logInfo("listViewImages.getWidth() " + imagesListView.getWidth());
		// Thumbnails are square and as wide as the photo list, for example 120 x 120 for a 120 px
		// list.
		int width = imagesListView.getWidth();
		// Falls back to 48 dp, converted to pixels, when the list has not been laid out yet and
		// reports width 0.
		int thumbWidth = width > 0 ? width : (int) AdUtils.dpToPx(48, this);
		AdLog.logInfo("convertDpToPixel: " + thumbWidth);
		int thumbHeight = thumbWidth;
		AdLog.logInfo("yourSelectedImage: " + image.getWidth() + " / " + image.getHeight());

		// Scaling is done by AdUtils.scaleBitmap to the square size.
		return AdUtils.scaleBitmap(image, thumbWidth, thumbHeight);
	}

	/**
	 * Finds activities that handle the crop action and sends the photo to one of them with request
	 * code 2; none found means a toast, with photoUri and any temporary file left as they are.
	 */
	private void launchCropIntent() {
		final ArrayList<CropAppInfo> appsList = new ArrayList<CropAppInfo>();
		Intent cropIntent = new Intent("com.android.camera.action.CROP");
		cropIntent.setType("image/*");
		List<ResolveInfo> list = getPackageManager().queryIntentActivities(cropIntent, 0);

		int size = list.size();
		if (size == 0) {
			Toast.makeText(this, "Can not find image crop app", Toast.LENGTH_SHORT).show();
		} else {
			cropIntent.setData(photoUri);
			// Asks for a 200 x 200 square crop returned inside the result intent, which the
			// request 2 branch reads back.
			cropIntent.putExtra("outputX", 200);
			cropIntent.putExtra("outputY", 200);
			cropIntent.putExtra("aspectX", 1);
			cropIntent.putExtra("aspectY", 1);
			cropIntent.putExtra("scale", true);
			cropIntent.putExtra("return-data", true);
			if (size == 1) {
				// With one crop app it is started directly with an explicit component, so no
				// system chooser appears.
				Intent intent = new Intent(cropIntent);
				ResolveInfo res = list.get(0);
				intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
				startActivityForResult(intent, 2);
			} else {
				// Each app gets its own copy of the prepared intent with its component set, so the
				// rows do not share one intent.
				for (ResolveInfo res : list) {
					final CropAppInfo cropApp = new CropAppInfo();
					cropApp.label = getPackageManager().getApplicationLabel(res.activityInfo.applicationInfo);
					cropApp.icon = getPackageManager().getApplicationIcon(res.activityInfo.applicationInfo);
					cropApp.appIntent = new Intent(cropIntent);
					cropApp.appIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
					appsList.add(cropApp);
				}

				CropAppAdapter adapter = new CropAppAdapter(getApplicationContext(), appsList);

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Choose Crop App");
				builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {
						// The tapped row index matches appsList, which was filled in the order of
						// the query result.
						FrameEditActivity.this.startActivityForResult(appsList.get(item).appIntent, 2);
					}
				});

				// Cancelling the chooser removes the temporary camera photo (a picked image is the
				// user's own and stays) and clears the uri.
				builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						if (photoUri != null) {
							File f = new File(photoUri.getPath());
							if (f.getName().startsWith("tmp_avatar_")) {
								f.delete();
							}
							photoUri = null;
						}
					}
				});

				AlertDialog alert = builder.create();
				alert.show();
			}
		}
	}

	/**
	 * Checks run in order (frame, photo list, mounted storage), and each failure shows a toast and
	 * returns null, which onFrameSaved turns into a try-again message.
	 */
	private File saveFrameImage() {
		if (frameBitmap == null) {
			AdLog.showShortToast(this, "Select a frame");
			return null;
		}
		// A list holding only the add button passes this check; the button is skipped while
		// drawing, so the output then holds only background and frame.
		if (imageViews == null || imageViews.isEmpty()) {
			AdLog.showShortToast(this, "Select a photo");
			return null;
		}
		if (!AdUtils.isSdCardMounted()) {
			AdLog.logInfo("!Helper.isExternalStorageWritable()");
			AdLog.showShortToast(this, getString(R.string.al_no_sdcard));
			return null;
		}

		FileOutputStream fos = null;
		try {
			File mediaStorageDir = AdUtils.getAlbumDir("PhotoFrames");
			AdLog.logInfo(mediaStorageDir.toString());
			// Time in whole seconds; with spaces removed from the app name, a name "A B" gives
			// AB_<seconds>.png in the PhotoFrames album.
			String timeStamp = Long.valueOf(System.currentTimeMillis() / 1000).toString();
			resultPath = mediaStorageDir.toString() + File.separator + getString(R.string.app_name).replaceAll("\\s", "") + "_" + timeStamp + ".png";
			File file = new File(resultPath);
			fos = new FileOutputStream(file);

			Bitmap frameBitmap = this.frameBitmap;
			// The output is exactly the frame's size, and ARGB_8888 keeps an alpha channel for the
			// PNG.
			Bitmap resultBitmap = Bitmap.createBitmap(frameBitmap.getWidth(), frameBitmap.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(resultBitmap);

			AdLog.logInfo("Begin draw background");
			Paint paintBg = new Paint();
			paintBg.setColor(backgroundColor);
			paintBg.setFilterBitmap(true);
			Rect rectBg = new Rect(0, 0, frameBitmap.getWidth(), frameBitmap.getHeight());
			// The background is filled first so transparent parts of the frame show the chosen
			// color.
			canvas.drawRect(rectBg, paintBg);
			AdLog.logInfo("End draw background");

			AdLog.logInfo("Begin draw images");
			Paint paintUserPhoto = new Paint();
			paintUserPhoto.setColor(Color.WHITE);
			paintUserPhoto.setFilterBitmap(true);
			for (FrameImageView iv : imageViews) {
				// The add button is in imageViews but is not a photo.
				if (iv.getId() == 1000) {
					continue;
				}
				if (iv.getMatrixScaled() != null) {
					// The cast expects the drawable set by setImageBitmap in addSelectedImage.
					Bitmap userPhoto = ((BitmapDrawable) iv.getDrawable()).getBitmap();
					AdLog.logInfo("iv.getMatrixScaled() " + iv.getMatrixScaled().toShortString() + " id = " + iv.getId());
					// Each photo is drawn with its stored matrix, so its position and zoom follow
					// the edits saved by saveSelectedMatrix.
					canvas.drawBitmap(userPhoto, iv.getMatrixScaled(), paintUserPhoto);
				}
			}
			AdLog.logInfo("End draw images");
			AdLog.logInfo("Begin draw Frame");
			// The frame goes last with an identity matrix, covering the photos everywhere it is
			// opaque.
			canvas.drawBitmap(frameBitmap, new Matrix(), paintUserPhoto);
			AdLog.logInfo("End draw Frame");

			AdLog.logInfo("Begin compress canvas");
			// PNG is lossless, so the quality value 95 has no effect.
			resultBitmap.compress(Bitmap.CompressFormat.PNG, 95, fos);
			AdLog.logInfo("End compress canvas");
			fos.flush();
			fos.close();

			return file;
		} catch (Exception e) {
			AdLog.logInfo("Exception " + e.getMessage());
			AdLog.showShortToast(this, getString(R.string.al_no_sdcard));
			IoUtils.closeSilently(fos);
		}
		return null;

	}

	@Override
	public void onBackPressed() {
		// Clears the record of faded thumbnails so the next time the list is shown they fade in
		// again.
		FadeInImageListener.animatedUris.clear();
		super.onBackPressed();
	}

	/**
	 * The picker always opens at white; on OK the chosen color tints the preview view and is kept
	 * in backgroundColor for saveFrameImage, while cancel changes nothing.
	 */
	public void pickBackgroundColor() {
		// initialcolor is the initially-selected color, to be shown in the color picker
		final AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, Color.WHITE, new AmbilWarnaDialog.OnAmbilWarnaListener() {
			@Override
			public void onCancel(AmbilWarnaDialog dialog) {
				// cancel was selected by the user
			}

			@Override
			public void onOk(AmbilWarnaDialog dialog, int color) {
				// color was selected by the user
				((ImageView) findViewById(R.id.bg)).setBackgroundColor(color);

				backgroundColor = color;
			}
		});
		dialog.show();
	}

	/**
	 * Hides whichever of the two panels is showing so the caller can show the other one.
	 */
	private void hideSelectionViews() {
		if (selectedImageLayout.getVisibility() == View.VISIBLE) {
			selectedImageLayout.setVisibility(View.GONE);
		}
		if (framesLayout.getVisibility() == View.VISIBLE) {
			framesLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Image listener that fades in each image the first time it is loaded.
	 * 
	 */
	private static class FadeInImageListener extends SimpleImageLoadingListener {

		/**
		 * Static, so the record of faded uris is shared by every adapter and activity instance
		 * until onBackPressed clears it; the synchronized wrapper guards each single add or
		 * contains call.
		 */
		static final List<String> animatedUris = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// Fades in only the first successful load of each uri; later loads of the same uri,
			// such as recycled rows, appear at once.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !animatedUris.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					animatedUris.add(imageUri);
				}
			}
		}
	}

	/**
	 * Each event updates selectedMatrix and then sets it as the view's image matrix, so the view
	 * shows the change at once.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		FrameImageView view = (FrameImageView) v;
		// The mask removes the pointer index bits, so second-finger down and up events match the
		// POINTER cases.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				// Snapshots the matrix and finger position so each move can be applied from this
				// starting state.
				savedMatrix.set(selectedMatrix);
				startPoint.set(event.getX(), event.getY());
				touchMode = MODE_MOVE;
				pointerCoords = null;
				break;
			case MotionEvent.ACTION_UP:
			// Lifting any finger ends the gesture; the view will not move again until a new first
			// finger goes down.
			case MotionEvent.ACTION_POINTER_UP:
				touchMode = MODE_NONE;
				pointerCoords = null;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				// Fingers closer than 10 px do not start a zoom, which keeps the zoom ratio away
				// from a near-zero divisor.
				startDistance = getSpacing(event);
				if (startDistance > 10f) {
					savedMatrix.set(selectedMatrix);
					setMidPoint(midPoint, event);
					touchMode = MODE_ZOOM;
				}
				pointerCoords = new float[4];
				pointerCoords[0] = event.getX(0);
				pointerCoords[1] = event.getX(1);
				pointerCoords[2] = event.getY(0);
				pointerCoords[3] = event.getY(1);
				// Stored as the angle that later rotation is measured from.
				startAngle = getRotation(event);
				break;
			case MotionEvent.ACTION_MOVE:
				// Translation is always measured from the start: a touch at (100, 200) now at
				// (130, 180) gives postTranslate(30, -20) on the saved matrix.
				if (touchMode == MODE_MOVE) {
					selectedMatrix.set(savedMatrix);
					float xLength = event.getX() - startPoint.x; // calculate distance in x direction
					float yLength = event.getY() - startPoint.y; // calculate distance in y direction
					selectedMatrix.postTranslate(xLength, yLength); // move image
				} else if (touchMode == MODE_ZOOM) {
					float newDistance = getSpacing(event);
					// Zoom is the ratio of spacings about the fixed midpoint: fingers 200 px apart
					// at the start and 300 px apart now give a scale of 1.5.
					if (newDistance > 10f) {
						selectedMatrix.set(savedMatrix);
						float scale = newDistance / startDistance; // setting the scaling of the matrix...if scale > 1 means zoom in...if scale < 1 means zoom out
						selectedMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
					}
					// Rotation is applied only while exactly three pointers are down, using the
					// angle between the first two.
					if (pointerCoords != null && event.getPointerCount() == 3) {
						currentAngle = getRotation(event);
						float rotation = currentAngle - startAngle;
						float[] matrixValues = new float[9];
						selectedMatrix.getValues(matrixValues);
						// The rotation pivot is the matrix translation plus half the view size
						// times the x scale value from the matrix.
						float px = matrixValues[Matrix.MTRANS_X] + (view.getWidth() / 2 * matrixValues[Matrix.MSCALE_X]);
						float py = matrixValues[Matrix.MTRANS_Y] + (view.getHeight() / 2 * matrixValues[Matrix.MSCALE_X]);
						selectedMatrix.postRotate(rotation, px, py);
					}
				}
				break;
		}

		view.setImageMatrix(selectedMatrix);
		return true; // indicate event was handled
	}

	/**
	 * get distance of the multi touch
	 * 
	 * @param event
	 * @return
	 */
	private float getSpacing(MotionEvent event) {
		// Straight-line distance between pointers 0 and 1; fingers at (0, 0) and (30, 40) are 50
		// px apart.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * set the mid point of the first two touch points
	 * 
	 * @param point
	 * @param event
	 */
	private void setMidPoint(PointF point, MotionEvent event) {
		// Average of the two pointer positions; fingers at (0, 0) and (100, 40) give (50, 20).
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/**
	 * measure the rotation angle between the first two touch points
	 * 
	 * @param event
	 * @return
	 */
	private float getRotation(MotionEvent event) {
		// atan2 gives degrees in the range -180 to 180; pointers at (0, 0) and (100, 100) give
		// -135.
		double delta_x = (event.getX(0) - event.getX(1));
		double delta_y = (event.getY(0) - event.getY(1));
		double radians = Math.atan2(delta_y, delta_x);
		return (float) Math.toDegrees(radians);
	}

	/**
	 * Asynchronous task for saving user frame
	 * 
	 */
	class SaveFrameTask extends AsyncTask<Void, Integer, File> {

		/**
		 * A progress dialog created in the constructor and dismissed in onFrameSaved brackets the
		 * save.
		 */
		private ProgressDialog progressDialog;
		private Context context;

		/**
		 * Construct the object with the relevant Context and Activity context
		 * 
		 * 
		 * @param context
		 *            The application's environment
		 */
		public SaveFrameTask(Context context) {
			this.context = context;

			progressDialog = new ProgressDialog(context);
		}

		/**
		 * Initializations: showing the AlertDialog with a message that you are working on it
		 */
		@Override
		protected void onPreExecute() {

			progressDialog.setMessage(context.getString(R.string.al_wait));
			// Cancelling only hides the dialog and shows a toast; the save itself keeps running.
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(new OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					AdLog.showLongToast(context, context.getString(R.string.al_try_again_str));
				}
			});
			progressDialog.show();
		}

		/**
		 * save the frame image on background thread
		 */
		@Override
		protected File doInBackground(Void... params) {
			// The bitmap composing and file writing run on the background thread.
			return saveFrameImage();
		}

		/**
		 * onPostExecute invoked on the UI thread after the background computation finishes. Dismisses the progress dialog and show frame view
		 */
		@Override
		protected void onPostExecute(File file) {
			onFrameSaved(file);
		}

		protected void onFrameSaved(File file) {
			// The dismiss is guarded because the user may already have cancelled the dialog.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			// isBlank treats null, empty and whitespace-only paths as missing; resultPath is set
			// before writing, so a failed write is caught here by the null file.
			if (file == null || org.apache.commons.lang3.StringUtils.isBlank(resultPath)) {
				AdLog.showLongToast(FrameEditActivity.this, getString(R.string.al_try_again_str));
			} else {
				// show Result
				Intent i = new Intent(FrameEditActivity.this, FramePhotoViewActivity.class);
				// The viewer gets the saved file's path under the frmresult key.
				i.putExtra("frmresult", resultPath);
				startActivity(i);
			}

		}

	}

	/**
	 * Frame ListView Adapter
	 * 
	 */
	class FrameListAdapter extends BaseAdapter {

		/**
		 * One fade-in listener per adapter; the record of faded uris it checks is static.
		 */
		private FadeInImageListener displayListener = new FadeInImageListener();

		@Override
		public int getCount() {
			// The adapter is created only after frames is assigned, so frames is set whenever it
			// is asked for a count.
			return frames.size();
		}

		@Override
		public Object getItem(int position) {
			// Items are identified by position alone; callers use it to index into frames.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;

			// Rows are recycled through a ViewHolder tag, so inflation and findViewById happen
			// once per row view.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.frame_list_item_view, parent, false);
				holder = new ViewHolder();
				holder.imageView = (ImageView) convertView.findViewById(R.id.photoFrame);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// A thumbnail address is the server prefix followed by the item's getL value.
			String frameUrl = AppPrefs.getInstance().getPrefixDb(FrameEditActivity.this) + frames.get(position).getL();

			imageLoader.displayImage(frameUrl, holder.imageView, options, displayListener);

			return convertView;
		}

		private class ViewHolder {

			public ImageView imageView;
		}

	}// end of inner class FrameListAdapter

	/**
	 * Fetches the frame list for frameCategory, fills frames and sets up the frame list; any
	 * failure ends the activity.
	 */
	class FrameListTask extends AsyncTask<Void, Integer, String> {

		private ProgressDialog progressDialog;
		private Context context;

		/**
		 * Construct the object with the relevant Context and Activity context
		 * 
		 * 
		 * @param context
		 *            The application's environment
		 */
		public FrameListTask(Context context) {
			this.context = context;

			progressDialog = new ProgressDialog(context);
		}

		/**
		 * Initializations: showing the AlertDialog with a message that you are working on it
		 */
		@Override
		protected void onPreExecute() {

			progressDialog.setMessage(context.getString(R.string.al_wait));
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(new OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					AdLog.showLongToast(context, context.getString(R.string.al_internet_slow_try_again_str));
				}
			});
			progressDialog.show();
		}

		/**
		 * fetch the frame list on background thread
		 */
		@Override
		protected String doInBackground(Void... params) {

			// The list address is the server prefix followed by the category from the intent.
			String strUrl = AppPrefs.getInstance().getPrefixDb(context) + frameCategory;

			HttpFetcher fetcher = new HttpFetcher();
			// A null response is treated by showFrames as having no connection.
			return fetcher.httpPost(strUrl);
		}

		/**
		 * onPostExecute invoked on the UI thread after the background computation finishes. Dismisses the progress dialog and shows the frame list.
		 */
		@Override
		protected void onPostExecute(String result) {
			showFrames(result);
		}

		/**
		 * Dismisses the dialog, then parses the JSON into frames and binds the list; null input
		 * shows a no-connection toast and closes the editor.
		 */
		protected void showFrames(String result) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			if (result != null) {
				// internet connection ok
				if (frames != null && !frames.isEmpty()) {
					frames.clear();
				}

				Gson gson = new Gson();
				// an answer without the frame list counts as none
				FrameList frameList;
				try {
					frameList = gson.fromJson(result, FrameList.class);
				} catch (JsonParseException e) {
					frameList = null;
				}
				// Unparseable JSON or a missing list is handed back as null, which takes the
				// no-connection path; the dialog is already null, so it is not dismissed twice.
				if (frameList == null || frameList.getFRL() == null) {
					showFrames(null);
					return;
				}
				// Only the getL value of each item is copied into new FrameItem objects.
				List<FrameList.FrameItem> newFrames = new ArrayList<FrameList.FrameItem>();
				FrameList.FrameItem frame;
				for (int i = 0; i < frameList.getFRL().size(); i++) {

					// FrameItem is an inner class of FrameList, so each new item is created
					// through the parsed frameList instance.
					frame = frameList.new FrameItem();
					frame.setL(frameList.getFRL().get(i).getL());
					newFrames.add(frame);

				}

				frames = newFrames;

				((ListView) listView).setAdapter(new FrameListAdapter());
				listView.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// A tap downloads the full frame for that row's getL value.
						new FrameImageTask(FrameEditActivity.this).execute(frames.get(position).getL());

					}
				});

			} else {
				AdLog.showLongToast(FrameEditActivity.this, getString(R.string.noconn));
				((FrameEditActivity) context).finish();
			}

		}

	}

	/**
	 * Asynchronous task for getting big bitmap
	 * 
	 * 
	 */
	class FrameImageTask extends AsyncTask<String, Integer, Bitmap> {

		/**
		 * Downloads the frame, scales it to fit the screen and shows it; a failed download closes
		 * the editor.
		 */
		private ProgressDialog progressDialog;
		private Context context;

		/**
		 * works for downloading image
		 * 
		 * @param context
		 *            The application's environment
		 */
		public FrameImageTask(Context context) {
			this.context = context;

			progressDialog = new ProgressDialog(context);
		}

		/**
		 * Initializations: showing the AlertDialog with a message that you are working on it
		 */
		@Override
		protected void onPreExecute() {

			progressDialog.setMessage(context.getString(R.string.al_wait));
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(new OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					AdLog.showLongToast(context, context.getString(R.string.al_internet_slow_try_again_str));
				}
			});
			progressDialog.show();
		}

		/**
		 * get bitmap on background thread
		 */
		@Override
		protected Bitmap doInBackground(String... params) {
			String framePath = params[0];

			String frameUrl = AppPrefs.getInstance().getPrefixDb(context) + framePath;

			Bitmap bitmap = null;
			try {
				// An IOException here leaves bitmap null, which showFrameBitmap handles as no
				// connection.
				bitmap = AdUtils.downloadBitmap(frameUrl, screenWidth, screenHeight);
				int width = bitmap.getWidth();
				int height = bitmap.getHeight();
				// The smaller of the two ratios is used so the whole frame fits on screen: a 540 x
				// 1200 frame on a 1080 x 1920 screen gives ratios 2.0 and 1.6, so 1.6 is chosen
				// and the result is 864 x 1920.
				float scaleWidth = ((float) screenWidth) / width;
				float scaleHeight = ((float) screenHeight) / height;
				Matrix matrix = new Matrix();
				if (Math.abs(scaleWidth) <= Math.abs(scaleHeight)) {
					matrix.postScale(scaleWidth, scaleWidth);
				} else {
					matrix.postScale(scaleHeight, scaleHeight);
				}

				// The final true flag applies filtering while the bitmap is scaled.
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
			} catch (IOException e) {
			}

			return bitmap;
		}

		/**
		 * onPostExecute invoked on the UI thread after the background computation finishes. Dismisses the progress dialog and sets the bitmap on the frame image view.
		 */
		@Override
		protected void onPostExecute(final Bitmap result) {

			showFrameBitmap(result);
		}

		/**
		 * On success the frame panel is hidden, the bitmap is stored for saving and shown over the
		 * photos; on failure a no-connection toast is shown and the editor closes.
		 */
		protected void showFrameBitmap(final Bitmap result) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			if (result != null) {
				// internet connection ok

				framesLayout.setVisibility(View.GONE);

				frameBitmap = result;

				frameImageView.setImageBitmap(result);

			} else {
				AdLog.showLongToast(FrameEditActivity.this, getString(R.string.noconn));
				((FrameEditActivity) context).finish();
			}

		}

	}// end of AsyncTask FrameImageTask

}
