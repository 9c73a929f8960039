/*
 * Shows one font's details and lets the user preview, download or install it. The detail JSON is
 * fetched from the AppPrefs URL prefix joined with the "flk" extra. onCreate sets up the views and
 * starts FetchFontDetailTask, whose result goes to showDetail. showDetail parses it into
 * FontDetail and wires up the settings, download, preview and install controls. Preview images
 * come from LoadPreviewTask, using either the stored database image or a dynamic URL that
 * updatePreview builds from the typed text and the chosen size. All four tasks share the pd dialog
 * field: each constructor or setup call replaces it, and each onPostExecute dismisses it and sets
 * it to null.
 */
package com.velmetra.flags.font;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dev.ndt.ads.v7.configs.FontDetail;
import com.dev.ndt.ads.v7.helpers.AppPrefs;
import com.dev.ndt.ads.v7.util.AdLog;
import com.dev.ndt.ads.v7.util.AdUtils;
import com.dev.ndt.ads.v7.util.HttpFetcher;
import com.google.gson.Gson;
import com.velmetra.flags.R;
import com.velmetra.flags.ads.AdsActivityBase;
import com.velmetra.flags.ads.AdsSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class FontDetailActivity extends AdsActivityBase {

	/**
	 * The initial value is overwritten in onCreate by the flag that FontCatActivity saved from the
	 * category feed.
	 */
	private boolean usingDbPreview = true;
	private Context context;
	private String fontUrl = null;
	private FontDetail fontDetail = null;
	private Spinner sizeSpinner;
	private ProgressDialog pd;
	/**
	 * Set only when external storage is mounted; both download tasks write their files here.
	 */
	private String fontDir;
	private String downloadPath = "/download/";
	private ImageView previewImage;
	private Button downloadButton, installButton, settingsButton;
	private EditText previewText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.font_activity_detail);
		context = this;
		if(AdsSettings.isAdmobEnabled()) {
			showAdmobBanner(AdsSettings.getAdmobBannerId(),Gravity.CENTER,Gravity.TOP,R.id.flayout);
		}
		if (AdUtils.isSdCardMounted()) {
			// For example, a storage root of /storage/emulated/0 gives
			// /storage/emulated/0/download/. The trailing slash lets later code append a file name
			// directly.
			fontDir = Environment.getExternalStorageDirectory() + downloadPath;

		} else {
			AdLog.showLongToast(context, context.getString(R.string.al_no_sdcard));
		}

		Button more = (Button) findViewById(R.id.btnMoreFont);
		more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showMoreApps();
			}

		});
		installButton = (Button) findViewById(R.id.btnInstall);
		final TextView help = (TextView) findViewById(R.id.tvHelp);
		help.setText(context.getString(R.string.al_font_help));
		previewText = (EditText) findViewById(R.id.edtPreview);
		// Text the user has already typed is kept; only an empty box is filled with the last saved
		// preview text.
		if (StringUtils.isBlank(previewText.getText().toString())) {
			previewText.setText(AppPrefs.getInstance().getPreviewText(context));
		}
		usingDbPreview = AppPrefs.getInstance().getUsingDbPreviewFlag(this);
		previewImage = (ImageView) findViewById(R.id.imvPreview);
		
		// The detail URL is the saved prefix followed by the "flk" extra. A prefix of P and an
		// extra of abc give Pabc.
		fontUrl = AppPrefs.getInstance().getPrefixDb(context) + getIntent()
				.getExtras().getString("flk");
		FetchFontDetailTask task = new FetchFontDetailTask(context);
		task.execute();
	}

	/**
	 * The fetch task calls this only with non-null JSON, because it finishes the activity
	 * otherwise.
	 */
	public void showDetail(JSONObject json) {
		if (json == null) {
			AdLog.showLongToast(context, context.getString(R.string.noconn));
		} else {
			fontDetail = new Gson().fromJson(json.toString(),
					FontDetail.class);
			setTitle(fontDetail.getFontName());
			final LinearLayout previewLayout = (LinearLayout) findViewById(R.id.listPreview);
			settingsButton = (Button) findViewById(R.id.btnSettings);
			settingsButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					AdLog.showLongToast(context, "Font Style -> Set Font");
					// Opens the system display settings, where the toast tells the user to choose
					// the font.
					startActivityForResult(new Intent(Settings.ACTION_DISPLAY_SETTINGS), 0);

				}
			});
			downloadButton = (Button) findViewById(R.id.btnDownload);
			// When the category feed turned this flag off, the download button is hidden and gets
			// no click handler.
			boolean showDownload = AppPrefs.getInstance().getShowDownloadUrlFlag(context);
			
			AdLog.logInfo(showDownload+" get  showDownload");
			if (!showDownload) {
				downloadButton.setVisibility(View.GONE);
			}else {
				downloadButton.setVisibility(View.VISIBLE);
				downloadButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						DownloadFontTask task = new DownloadFontTask();
						task.setup(context);
						task.execute(fontDetail.getDownloadUrl());
					}
				});	
			}
			// In database-preview mode the text and size controls are hidden, and the fixed
			// preview image is loaded directly.
			if (usingDbPreview) {

				previewLayout.setVisibility(View.GONE);
				LoadPreviewTask loadPreviewTask = new LoadPreviewTask(this);
				loadPreviewTask.execute(fontDetail.getDbPreview());
			} else {
				
				if (StringUtils.isBlank(fontDetail.getPreviewImageDynamic())) {
					previewLayout.setVisibility(View.GONE);
				} else {
					previewLayout.setVisibility(View.VISIBLE);
					sizeSpinner = (Spinner) findViewById(R.id.spinnerPSize);
					// The adapter shows each item's toString label and starts on position 0, so
					// Medium ("m") is the default size.
					SpinnerItem[] spinnerItems = new SpinnerItem[] {
							new SpinnerItem("Medium", "m"),
							new SpinnerItem("Tiny", "xs"),
							new SpinnerItem("Small", "s"),
							new SpinnerItem("Large", "l") };
					ArrayAdapter<SpinnerItem> dataAdapter = new ArrayAdapter<SpinnerItem>(
							this, android.R.layout.simple_spinner_item,
							spinnerItems);
					dataAdapter
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

					sizeSpinner.setAdapter(dataAdapter);

					sizeSpinner
							.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
								// Choosing a size does not reload the preview by itself; the image
								// changes only when the Preview button is pressed.
								@Override
								public void onItemSelected(
										AdapterView<?> parentView,
										View selectedItemView, int position,
										long id) {

								}

								@Override
								public void onNothingSelected(
										AdapterView<?> parent) {

								}
							});
					 Button previewButton = (Button) findViewById(R.id.btnPreview);
					previewButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							updatePreview();
						}
					});

				}

				// This also runs when there is no dynamic preview. In that case updatePreview
				// falls back to the database preview URL, so an image is still requested.
				updatePreview();
			}
		
			installButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A blank APK link gives a toast instead of starting a download.
					if (StringUtils.isBlank(fontDetail.getDbApk())) {
						AdLog.showLongToast(context,
								context.getString(R.string.noconn));
					} else {
						InstallApkTask task = new InstallApkTask();
						task.setup(context);
						task.execute(fontDetail.getDbApk());
						installButton.setText("Installing...");
					}

				}

			});
			// The button label reflects whether the font's package is already on the device. It is
			// set after the click handler, so it shows the state at load time.
			if (AdUtils.isAppInstalled(context,
					fontDetail.getApkPackageName())) {
				installButton.setText("Installed");
			} else {
				installButton.setText("Install");
			}
		}

	}

	/**
	 * Starts from the database preview URL and replaces it with a dynamic one only when both the
	 * dynamic template and the typed text are non-blank.
	 */
	protected void updatePreview() {
		String url = fontDetail.getDbPreview();
		String text = previewText.getText().toString();
		if (StringUtils.isBlank(fontDetail.getPreviewImageDynamic())
				|| StringUtils.isBlank(text)) {

		} else {
			// All whitespace is removed first. For example, "Hello World" with size "m" becomes
			// withTextAndSize(template, "HelloWorld", "m"), and "HelloWorld" is what gets saved as
			// the preview text.
			text = text.replaceAll("\\s", "");
			String size = ((SpinnerItem) sizeSpinner.getSelectedItem())
					.getValue();
			url = AdUtils.withTextAndSize(fontDetail.getPreviewImageDynamic(), text,
					size);
			AppPrefs.getInstance().setPreviewText(context, text);
		}

		LoadPreviewTask loadPreviewTask = new LoadPreviewTask(this);
		loadPreviewTask.execute(url);
	}

	class FetchFontDetailTask extends AsyncTask<Void, Void, JSONObject> {
		private Context context;

		public FetchFontDetailTask(Context context) {
			this.context = context;
			pd = new ProgressDialog(context);
		}

		@Override
		protected void onPreExecute() {
			pd.setMessage(context.getString(R.string.al_wait));
			pd.setCancelable(true);
			pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					AdLog.showLongToast(context,
							context.getString(R.string.al_internet_slow_try_again_str));
					FontDetailActivity.this.finish();
				}
			});
			pd.show();
		}

		@Override
		protected JSONObject doInBackground(Void... params) {
			HttpFetcher httpFetcher = new HttpFetcher();
			// Uses the fontUrl built in onCreate, which must be set before execute is called.
			return httpFetcher.fetchJson(fontUrl);
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
				pd = null;
			}
			if (json != null) {
				((FontDetailActivity) context).showDetail(json);
			} else {
				((FontDetailActivity) context).finish();
			}
		}

	}

	class LoadPreviewTask extends AsyncTask<String, Void, Bitmap> {
		public LoadPreviewTask(Context context) {
			this.context = context;
			pd = new ProgressDialog(context);
		}

		@Override
		protected void onPreExecute() {
			pd.setMessage(context.getString(R.string.al_wait));
			pd.setCancelable(true);
			pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					AdLog.showLongToast(context,
							context.getString(R.string.al_internet_slow_try_again_str));
					FontDetailActivity.this.finish();
				}
			});
			pd.show();
		}

		@Override
		protected Bitmap doInBackground(String... args) {

			try {
				String url = args[0];
				// A null or blank URL yields null, and onPostExecute then leaves the current
				// preview image unchanged.
				if (url == null || url.trim().equals("")) {
					return null;
				}
				// The bitmap is requested at 128 by 128. Any exception during the download also
				// yields null.
				bitmap = AdUtils.downloadBitmap(url, 128, 128);
			} catch (Exception e) {
				return null;
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
				pd = null;
			}
			if (result != null) {
				previewImage.setImageBitmap(result);
			}
		}

		Context context;
		private Bitmap bitmap;
	}

	/**
	 * setup must be called before execute, because onPreExecute needs the context and the dialog
	 * that setup creates.
	 */
	public class InstallApkTask extends AsyncTask<String, Void, Void> {
		private Context context;

		public void setup(Context context) {
			this.context = context;
			pd = new ProgressDialog(context);
		}

		@Override
		protected void onPreExecute() {

			pd.setMessage(context.getString(R.string.al_wait));
			pd.setCancelable(true);
			pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					// Marks the task cancelled so the isCancelled check below skips launching the
					// installer if the download finishes anyway.
					InstallApkTask.this.cancel(true);
					AdLog.showLongToast(context,
							context.getString(R.string.al_internet_slow_try_again_str));
					FontDetailActivity.this.finish();
				}
			});
			pd.show();
		}

		@Override
		protected Void doInBackground(String... args) {

			try {
				URL url = new URL(args[0]);
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				connection.setRequestMethod("GET");
				connection.connect();

				File downloadDir = new File(fontDir);
				downloadDir.mkdirs();
				File file = new File(downloadDir,
						context.getString(R.string.al_font_apk));
				// Any earlier APK with the same name is removed, so only the newly downloaded
				// bytes are kept.
				if (file.exists()) {
					file.delete();
				}
				// Both streams close when the copy ends or fails. The copy moves up to 1024 bytes
				// per read until read returns -1.
				try (FileOutputStream fos = new FileOutputStream(file);
						InputStream is = connection.getInputStream()) {
					byte[] buffer = new byte[1024];
					int length = 0;
					while ((length = is.read(buffer)) != -1) {
						fos.write(buffer, 0, length);
					}
				}

				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(
						Uri.fromFile(new File(fontDir + context.getString(R.string.al_font_apk))),
						AdUtils.decryptString((context
								.getString(R.string.al_ins))));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				if (!isCancelled()) {
					context.startActivity(intent);
				}
			} catch (Exception e) {
				// Any failure in connecting, writing or launching is reported with the same
				// no-connection toast.
				AdLog.showLongToast(context, context.getString(R.string.noconn));
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void v) {
			super.onPostExecute(v);
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
				pd = null;
			}
		}

	}

	/**
	 * Downloads the font archive into fontDir under the al_font_zip name, and returns true only
	 * after the whole stream has been copied.
	 */
	public class DownloadFontTask extends AsyncTask<String, Void, Boolean> {
		private Context context;

		public void setup(Context context) {
			this.context = context;
			pd = new ProgressDialog(context);
		}

		@Override
		protected void onPreExecute() {

			pd.setMessage(context.getString(R.string.al_wait));
			pd.setCancelable(true);
			pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					AdLog.showLongToast(context,
							context.getString(R.string.al_internet_slow_try_again_str));
					FontDetailActivity.this.finish();
				}
			});
			pd.show();
		}

		@Override
		protected Boolean doInBackground(String... args) {

			boolean downloaded = false;
			try {
				URL url = new URL(args[0]);
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				connection.setRequestMethod("GET");
				connection.connect();

				File downloadDir = new File(fontDir);
				downloadDir.mkdirs();
				File file = new File(downloadDir,
						context.getString(R.string.al_font_zip));
				if (file.exists()) {
					file.delete();
				}
				try (FileOutputStream fos = new FileOutputStream(file);
						InputStream is = connection.getInputStream()) {
					byte[] buffer = new byte[1024];
					int length = 0;
					while ((length = is.read(buffer)) != -1) {
						fos.write(buffer, 0, length);
					}
				}
				downloaded = true;
			} catch (Exception e) {
				AdLog.showLongToast(context,
						context.getString(R.string.noconn));
			}
			return downloaded;
		}

		@Override
		protected void onPostExecute(Boolean downloaded) {
			super.onPostExecute(downloaded);
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
				pd = null;
			}
			// Only a completed copy changes the button label and shows the completion toast; a
			// failure has already been reported from doInBackground.
			if (downloaded) {
				downloadButton
						.setText(context
								.getString(R.string.al_font_downloaded));
				AdLog.showLongToast(context, context
						.getString(R.string.al_font_download_complete));
			}
		}

	}

	/**
	 * Pairs a label, which toString returns for the spinner to display, with the size code that
	 * updatePreview passes to withTextAndSize.
	 */
	class SpinnerItem {
		String name;
		String value;

		public SpinnerItem(String name, String value) {
			this.name = name;
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		@Override
		public String toString() {
			return name;
		}
	}
}
