/*
 * Lists frame categories fetched from a server and opens FrameEditActivity for the one tapped.
 * onCreate takes the encrypted menu key extra, decrypts it and, when online, starts
 * LoadCategoriesTask, which posts to the stored database prefix plus that key off the main thread.
 * The JSON answer is parsed into frameCategories, which FrameCatAdapter reads on each call, so the
 * adapter is only attached once the list is filled. A blank key, a null response or an answer that
 * cannot be parsed each end in a toast and finishing the screen; being offline only shows a toast
 * and leaves the screen empty.
 */
package com.velmetra.flags.frame;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dev.ndt.ads.v7.configs.FrameCategories;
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
import com.velmetra.flags.R;
import com.velmetra.flags.ads.AdsActivityBaseExtListView;
import com.velmetra.flags.ads.AdsSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FrameCatActivity extends AdsActivityBaseExtListView {

	String menuKey = "";
	DisplayImageOptions displayOptions;
	List<FrameCategories.FrameCategory> frameCategories = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // Set
																														// full
																														// screen
		setContentView(R.layout.frame_activity_cat);

		Bundle extras = getIntent().getExtras();
		menuKey = extras.getString("frmmenuk");
		if (org.apache.commons.lang3.StringUtils.isBlank(menuKey)) {
			AdLog.showShortToast(this, getString(R.string.al_try_again_str));
			finish();
			return;
		}
		// The extra arrives encrypted; from here on menuKey holds the decrypted path appended to
		// the database prefix.
		menuKey = AdUtils.decryptString(menuKey);

		listView = (ListView) findViewById(R.id.listFrameCat);

		if (AdUtils.isNetworkAvailable(this)) {
			new LoadCategoriesTask(this).execute();

			// onPostExecute runs on the main thread only after onCreate returns, so these options
			// are set before any row is bound, even though the task starts first.
			displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_stub).showImageForEmptyUri(R.drawable.ic_empty).showImageOnFail(R.drawable.ic_error)
					.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
					.displayer(new RoundedBitmapDisplayer(2)).build();
			
			if(AdsSettings.isAdmobEnabled()) {
				showAdmobBanner(AdsSettings.getAdmobBannerId(), Gravity.CENTER, Gravity.TOP, R.id.flayout);
			}

		} else {
			AdLog.showLongToast(this, getString(R.string.al_no_connection));
		}
	}

	@Override
	public void onBackPressed() {
		// The fade-in memory is static, so it is emptied here to make images fade in again the
		// next time the screen opens.
		FadeInDisplayListener.displayedImages.clear();
		super.onBackPressed();
	}


	private static class FadeInDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static, so URIs already faded in are remembered across adapters and activity instances
		 * until back is pressed.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// Only the first completed load of a URI fades in over 500 ms; later loads of the
				// same URI, such as when rows scroll back, appear at once.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	class FrameCatAdapter extends BaseAdapter {

		private FadeInDisplayListener imageListener = new FadeInDisplayListener();

		public int getCount() {
			return frameCategories.size();
		}

		public Object getItem(int position) {
			// Returns the position, not the category object, so callers must index frameCategories
			// themselves.
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.frame_list_cat_row, parent, false);
				holder = new ViewHolder();
				holder.icon = (ImageView) convertView.findViewById(R.id.al_icon);
				holder.name = (TextView) convertView.findViewById(R.id.al_name);
				holder.description = (TextView) convertView.findViewById(R.id.al_description);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Reads the outer field on each call, so replacing frameCategories is seen by this
			// adapter without a new instance.
			holder.name.setText(frameCategories.get(position).getN());

			// For a count of 12 this reads "12 Frames".
			holder.description.setText(frameCategories.get(position).getC() + " Frames");

			// The icon URL is the stored database prefix followed by the category's path value.
			String imageUrl = AppPrefs.getInstance().getPrefixDb(FrameCatActivity.this) + frameCategories.get(position).getPl();

			imageLoader.displayImage(imageUrl, holder.icon, displayOptions, imageListener);

			return convertView;
		}

		private class ViewHolder {
			ImageView icon;
			TextView name;
			TextView description;
		}

	}

	class LoadCategoriesTask extends AsyncTask<Void, Void, String> {

		private Context context;
		private ProgressDialog progressDialog;

		public LoadCategoriesTask(Context context) {
			this.context = context;
			progressDialog = new ProgressDialog(context);
		}

		@Override
		protected void onPreExecute() {
			progressDialog.setMessage(context.getString(R.string.al_wait));
			// Cancelling only closes the dialog and shows a toast; the task keeps running and its
			// result is still handled.
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					AdLog.showLongToast(context, context
							.getString(R.string.al_internet_slow_try_again_str));
				}
			});

			progressDialog.show();
		}

		@Override
		protected String doInBackground(Void... args) {
			return fetchData(args);
		}

		@Override
		protected void onPostExecute(String result) {
			showResult(result);
		}

		protected String fetchData(Void... args) {
			HttpFetcher fetcher = new HttpFetcher();
			// The decrypted key is appended to the database prefix to form the request URL; a null
			// result is treated as a failed request.
			return fetcher.httpPost(AppPrefs.getInstance().getPrefixDb(context) + menuKey);
		}

		protected void showResult(String result) {

			// The dialog may already be gone if the user cancelled it, so it is dismissed only
			// while still showing.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}

			if (result != null) {
				/* Remove all currently downloaded categories */
				if (frameCategories != null && !frameCategories.isEmpty()) {
					frameCategories.clear();
				}

				/* Parse JSON to Java; an answer without the category list counts as none */
				FrameCategories frm;
				try {
					frm = new Gson().fromJson(result, FrameCategories.class);
				} catch (JsonParseException e) {
					// A malformed answer falls through to the same path as an answer without a
					// category list.
					frm = null;
				}
				if (frm == null || frm.getFRCL() == null) {
					// Calling again with null takes the failure branch, which shows the
					// no-connection toast and finishes the activity.
					showResult(null);
					return;
				}

				// Replaces the list with the parsed one, so the clear above only matters for the
				// old list object.
				frameCategories = frm.getFRCL();

				/* Set Adapter */
				((ListView) listView).setAdapter(new FrameCatAdapter());
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
						Intent intent = new Intent(FrameCatActivity.this, FrameEditActivity.class);
						// The tapped category's file-list value is handed to the edit screen under
						// "frmcatk".
						intent.putExtra("frmcatk", frameCategories.get(position).getFll());
						startActivity(intent);
					}
				});

			} else {
				// context is the activity passed in from onCreate, so the cast to FrameCatActivity
				// holds.
				AdLog.showLongToast(FrameCatActivity.this, getString(R.string.noconn));
				((FrameCatActivity) context).finish();
			}
		}
	}

}
