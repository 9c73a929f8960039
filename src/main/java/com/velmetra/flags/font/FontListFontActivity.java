/*
 * Fetches one category's font entries from the server and lists each one as a preview image;
 * tapping a row opens FontDetailActivity with that entry's link. onCreate reads the preferences
 * and intent extras, then starts LoadFontsTask when a network is available. The task shows a
 * cancellable progress dialog and posts to the stored DB prefix plus the category link. It then
 * either finishes the activity on a null response or hands the body to loadFonts. loadFonts parses
 * a JSON array into the static fonts list and attaches FontAdapter, which picks a preview URL for
 * each row. FadeInListener fades each URL in only the first time it is shown.
 */
package com.velmetra.flags.font;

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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.dev.ndt.ads.v7.configs.FontItem;
import com.dev.ndt.ads.v7.helpers.AppPrefs;
import com.dev.ndt.ads.v7.util.AdLog;
import com.dev.ndt.ads.v7.util.AdUtils;
import com.dev.ndt.ads.v7.util.HttpFetcher;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.velmetra.flags.R;
import com.velmetra.flags.ads.AdsActivityBaseExtListView;
import com.velmetra.flags.ads.AdsSettings;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FontListFontActivity extends AdsActivityBaseExtListView {
	
	/**
	 * Static, so it outlives this activity instance: loadFonts replaces it, and both the adapter
	 * and the click listener index into it by row position.
	 */
	public static List<FontItem> fonts;
    public Context context;
    private ProgressDialog progressDialog;
    private String categoryName;
    private String categoryLink;
    private boolean usingDbPreview;
    private String previewText;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.font_activity_listfont);
        context = this;
        // Both values are read once here and decide, for every row in getView, whether the dynamic
        // or the DB preview URL is used.
        usingDbPreview = AppPrefs.getInstance().getUsingDbPreviewFlag(context);
        previewText = AppPrefs.getInstance().getPreviewText(context);
        // The launching intent must carry extras: "fscln" becomes the title, and "fsclk" is
        // appended to the DB prefix to form the fetch URL.
        categoryName = getIntent().getExtras().getString("fscln");
        categoryLink = getIntent().getExtras().getString("fsclk");
        
        setTitle(categoryName);
        // Built before the task can finish, because getView passes these options (stub, empty and
        // error drawables, memory and disk cache, corner radius 10) to every load.
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_stub).showImageForEmptyUri(R.drawable.ic_empty).showImageOnFail(R.drawable.ic_error)
                .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(10)).build();
        // With no network only a toast is shown; the list stays empty and the activity stays open.
        if (AdUtils.isNetworkAvailable(this)) {
			new LoadFontsTask(this).execute();
		} else {
			AdLog.showLongToast(context, getString(R.string.error_connection));
		}
        
        // Assigning this after starting the task still works, because onPostExecute runs on the
        // main thread only after onCreate has returned.
        listView = (ListView) findViewById( R.id.listFontCat );
        if (AdsSettings.isAdmobEnabled()) {
			showAdmobBanner( AdsSettings.getAdmobBannerId(), 
					Gravity.CENTER, Gravity.TOP, R.id.flayout );	
		}	
    }
    class LoadFontsTask extends AsyncTask<Void, Void, String> {
    	 
        private Context context;
 
        public LoadFontsTask(Context context) {
            this.context = context;
            // The task creates the activity's progressDialog field, so that showFonts can later
            // dismiss it and set it to null.
            progressDialog = new ProgressDialog(context);
        }
 
        @Override
        protected void onPreExecute() {
            progressDialog.setMessage(context.getString(R.string.al_wait));
            progressDialog.setCancelable(true);
            // Cancelling the dialog, for example with Back, shows a toast and closes the whole
            // activity.
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
    			@Override
    			public void onCancel(DialogInterface dialog) {
    				AdLog.showLongToast(context, context.getString(R.string.al_internet_slow_try_again_str));
    				finish();
    			}
    		});
            progressDialog.show();
        }
 
        @Override
        protected String doInBackground(Void... params) {
            return fetchFonts(params);
        }
 
        protected String fetchFonts(Void... params) {
        	HttpFetcher httpFetcher = new HttpFetcher();
        	// The response body comes back as a String, and showFonts treats null as a failed
        	// fetch.
        	return httpFetcher.httpPost(AppPrefs.getInstance().getPrefixDb(context) + categoryLink);  
        }
        @Override
        protected void onPostExecute(String fetchResponse) {
           showFonts(fetchResponse);
        }
        protected void showFonts(String fetchResponse) {
        	// The dialog is dismissed before parsing, so the toast in loadFonts is not hidden
        	// behind it.
        	if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
        	// A null response closes the screen without a message; a non-null one may still fail
        	// to parse in loadFonts.
        	if (fetchResponse != null) {
  			  ((FontListFontActivity)context).loadFonts(fetchResponse);
        	} else {
  			  ((FontListFontActivity)context).finish();
        	}
        }
    }
	
    public ArrayList<FontItem> loadFonts(String response){
    	if ((fonts != null) && (!fonts.isEmpty())) {
			fonts.clear();
		} 
		Gson gson = new Gson();
	    FontItem[] arrayItem = null;
	    try {
	    	arrayItem = gson.fromJson(response, FontItem[].class);
	    } catch (JsonParseException e) {
	    }
    	// A missing, empty or malformed response only shows a toast, and no list is built.
    	if (arrayItem == null) {
    		 AdLog.showLongToast(context, context.getString(R.string.noconn));
    		 return null;
		}
	    List<FontItem> itemList = new ArrayList<FontItem>();
	    // Only the DB preview, the dynamic preview and the link are copied into fresh items. For
	    // example, a three-element JSON array gives three rows in the same order.
	    for(int i=0;i<arrayItem.length;i++){
	    	FontItem item = new FontItem();
	    	item.setDbPreview(arrayItem[i].getDbPreview());
	    	item.setPreviewImageDynamic(arrayItem[i].getPreviewImageDynamic());
	    	item.setLink(arrayItem[i].getLink());
	    	itemList.add(item);
	    } 
	    fonts = itemList;
        // Each successful call installs a new adapter and a new click listener over the freshly
        // assigned fonts list.
        listView.setAdapter(new FontAdapter());    
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
  		  @Override
  		  public void onItemClick(AdapterView<?> parent, final View view, int position, long id) { 
  		    // The position indexes fonts directly, since getItem returns the index rather than the
  		    // FontItem.
  		    FontItem item = fonts.get(position);  
  		    Intent intent = new Intent(FontListFontActivity.this,FontDetailActivity.class);
			intent.putExtra("flk", item.getLink());
			startActivity(intent); 
  		  }
		});
        // Returns null on both success and failure, so callers can rely only on the side effects.
        return null;   
	    
	}
    
	class FontAdapter extends BaseAdapter {
        /**
         * Each adapter has its own listener, but the set of faded-in URLs is static and shared by
         * all of them.
         */
        private ImageLoadingListener displayListener = new FadeInListener();
        @Override public int getCount() {
            return fonts.size();
        }
        /**
         * Returns the position, not the FontItem, so getItemAtPosition gives an Integer here.
         */
        @Override public Object getItem(int i) { return i; }
        @Override public long getItemId(int i) {
            return i;
        }
        @Override public View getView(int i, View view, ViewGroup viewGroup) {
            final ViewHolder holder;
            // A recycled row reuses its ViewHolder from the tag, which avoids a findViewById call
            // on every bind.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.font_list_item_view, viewGroup, false);
                holder = new ViewHolder();
                holder.photoView = (ImageView) view.findViewById(R.id.photo);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            String imageUrl;
            // Uses the dynamic preview URL only when the preference flag is off and both the preview
            // text and the item's dynamic preview are non-blank; otherwise it uses the DB prefix plus
            // getDbPreview().
            if (!usingDbPreview && !StringUtils.isBlank(previewText) && !StringUtils.isBlank(fonts.get(i).getPreviewImageDynamic())) {
            	imageUrl =  AdUtils.withTextAndSize(fonts.get(i).getPreviewImageDynamic(), previewText, "m") ;
            } else {
            	imageUrl = AppPrefs.getInstance().getPrefixDb(context) + fonts.get(i).getDbPreview();
            }
            // Because resetViewBeforeLoading is set in imageOptions, a recycled row shows the stub
            // until its new image arrives.
            imageLoader.displayImage( imageUrl, holder.photoView, imageOptions, displayListener);
            return view;
        }
        private class ViewHolder {
            public ImageView photoView;
        }
    }
 	DisplayImageOptions imageOptions;
	@Override
	public void onBackPressed() {
		// Clearing the shared URL list on Back makes the images fade in again the next time this
		// screen opens.
		FontListFontActivity.FadeInListener.loadedUrls.clear();
		super.onBackPressed();
	}
    // Fades each image in the first time its URL is displayed.
    private static class FadeInListener extends SimpleImageLoadingListener {

		/**
		 * Static and synchronized: it keeps URLs across adapters and activity instances until
		 * onBackPressed clears it.
		 */
		static final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedBitmap) { 
			if (loadedBitmap != null) {
				final ImageView imageView = (ImageView) view; 
				// A null bitmap is skipped. Otherwise the fade takes 500 ms the first time a URL
				// is seen, and the image appears at once when the row scrolls back into view.
				final boolean firstDisplay = !loadedUrls.contains(imageUri); 
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					loadedUrls.add(imageUri);
				} 
			}
		} 
	}
	
}
