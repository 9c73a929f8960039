/*
 * Shows a list of font categories read as JSON from a link kept in AppPrefs. onCreate starts
 * FetchFontCatsTask only when the network is available. The task shows a cancelable progress
 * dialog and fetches the JSON off the main thread. It then passes the JSON to loadFontCats, or
 * finishes the activity if nothing came back. loadFontCats parses the JSON with Gson into
 * FontConfig and stores three settings in AppPrefs that FontDetailActivity reads later. It then
 * fills the list with numbered categories, and a tap opens FontSubCatActivity for that category.
 */
package com.velmetra.flags.font;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dev.ndt.ads.v7.configs.FontConfig;
import com.dev.ndt.ads.v7.helpers.AppPrefs;
import com.dev.ndt.ads.v7.util.AdLog;
import com.dev.ndt.ads.v7.util.AdUtils;
import com.dev.ndt.ads.v7.util.HttpFetcher;
import com.google.gson.Gson;
import com.velmetra.flags.R;
import com.velmetra.flags.ads.AdsActivityBase;
import com.velmetra.flags.font.adapter.CategoryAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FontCatActivity extends AdsActivityBase {
	private ProgressDialog dlg;
	public Context context;
	/**
	 * Static, so the last loaded list outlives the activity instance; loadFontCats clears and
	 * replaces it on every load.
	 */
	public static List<FontConfig.FontCategory> fontCats;
	private static CategoryAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.font_activity_cat); 
		context = this;
		// Without a connection no task runs and the list stays empty, but banners are still shown.
		if (AdUtils.isNetworkAvailable(this)) {
			new FetchFontCatsTask(this).execute();
		} else {
			AdLog.showLongToast(context,getString(R.string.error_connection));
		}
		showBanners();
	}
	class FetchFontCatsTask extends AsyncTask<Void, Void, JSONObject> {
		private Context context;

		public FetchFontCatsTask(Context context) {
			this.context = context;
			// The dialog is created here and stored in the outer field so onPostExecute can
			// dismiss it and clear it.
			dlg = new ProgressDialog(context);
			AdLog.logInfo("GetFontCatTask");
		}

		@Override
		protected void onPreExecute() {
			dlg.setMessage(context.getString(R.string.al_wait));
			dlg.setCancelable(true);
			// Cancelling the wait dialog toasts a retry hint and closes the screen instead of
			// leaving an empty list.
			dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					AdLog.showLongToast(context,
							context.getString(R.string.al_internet_slow_try_again_str));
					FontCatActivity.this.finish();
				}
			});
			dlg.show();
		}

		@Override
		protected JSONObject doInBackground(Void... params) {
			HttpFetcher httpFetcher = new HttpFetcher();
			// The stored link is passed through AdUtils.decryptString before fetching, so AppPrefs
			// holds it in encoded form.
			return httpFetcher
					.fetchJson(AdUtils
							.decryptString(AppPrefs.getInstance().getFontDataLink(
									context)));
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			if (dlg != null && dlg.isShowing()) {
				dlg.dismiss();
				dlg = null;
			}
			// A null result, which is a failed fetch, closes the screen; only a non-null result
			// reaches loadFontCats.
			if (json != null) {
				((FontCatActivity) context).loadFontCats(json);
			} else {
				((FontCatActivity) context).finish();
			}
		}

	}

	public ArrayList<FontConfig> loadFontCats(final JSONObject json) {
		FontConfig config;
		if (fontCats != null && !fontCats.isEmpty()) {
			fontCats.clear();
		}
		if (json == null) {
			AdLog.showLongToast(context,
					context.getString(R.string.noconn));
		}

		config = new Gson().fromJson(json.toString(),
				FontConfig.class);
		final List<FontConfig.FontCategory> categories = new ArrayList<FontConfig.FontCategory>();
		// These three values come from the category feed but are consumed by FontDetailActivity:
		// the preview mode, whether to show the download button, and the URL prefix for detail
		// requests.
		AppPrefs.getInstance().setUsingDbPreviewFlag(context,config.isUsingDBPreview());
		AppPrefs.getInstance().setShowDownloadUrlFlag(context,config.isShowDownLoadUrl());	
		AppPrefs.getInstance().setPrefixDb(context,config.getPrefixDB());
		AdLog.logInfo(config.isShowDownLoadUrl()+" set  showDownload");
		for (int i = 0; i < config.getFcl().size(); i++) {

			FontConfig.FontCategory category = config.new FontCategory();
			// Names are shown 1-based with a number prefix, so the third entry named Script
			// appears as "3. Script".
			category.setName((i + 1) + ". " + config.getFcl().get(i).getName());
			category.setLink(config.getFcl().get(i).getLink());
			categories.add(category);
		}
		fontCats = categories;
		final ListView listView = (ListView) findViewById(R.id.listFontCat);
		adapter = new CategoryAdapter(this, fontCats);
		listView.setAdapter(adapter);
		listView.setDivider(new ColorDrawable(getResources().getColor(
				R.drawable.sage)));
		listView.setDividerHeight(1);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				FontConfig.FontCategory category = (FontConfig.FontCategory) listView.getItemAtPosition(position);
				Intent intent = new Intent(FontCatActivity.this, FontSubCatActivity.class);
				intent.putExtra("fclk", category.getLink());
				intent.putExtra("fcln", category.getName());
				startActivity(intent);
			
				
			}
			
		} );
		// The result is always null; callers rely only on the list being filled as a side effect.
		return null;
	}
	
}
