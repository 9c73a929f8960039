/*
 * Fetches the subcategories of the category passed in the intent, numbers them and lists them;
 * tapping one opens FontListFontActivity for that subcategory. onCreate reads the "fcln" title and
 * the "fclk" link, then starts LoadSubCatsTask when a network is available. The task shows a
 * cancellable progress dialog and posts to the DB prefix plus the link. On a null response it
 * finishes the activity; otherwise loadSubCats parses the JSON array into the static subCats list
 * and wires the list view.
 */
package com.velmetra.flags.font;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dev.ndt.ads.v7.configs.FontSubCategory;
import com.dev.ndt.ads.v7.helpers.AppPrefs;
import com.dev.ndt.ads.v7.util.AdLog;
import com.dev.ndt.ads.v7.util.AdUtils;
import com.dev.ndt.ads.v7.util.HttpFetcher;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.velmetra.flags.R;
import com.velmetra.flags.ads.AdsActivityBase;
import com.velmetra.flags.font.adapter.SubCategoryAdapter;

import java.util.ArrayList;
import java.util.List;

public class FontSubCatActivity extends AdsActivityBase {
	/**
	 * Static, so the last parsed list outlives this activity; loadSubCats replaces it, and the
	 * adapter is built on it.
	 */
	public static List<FontSubCategory> subCats ;
	private SubCategoryAdapter adapter;
    public Context context;
    private ProgressDialog progressDialog;
    private String categoryName;
    private String categoryLink;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.font_activity_subcat);
        context = this;
        
        // The intent must carry extras: "fcln" sets the title, and "fclk" is appended to the DB
        // prefix for the fetch.
        categoryName = getIntent().getExtras().getString("fcln");
        categoryLink = getIntent().getExtras().getString("fclk");
        
        setTitle(categoryName);
        // With no network only a toast is shown, and the empty screen stays open.
        if (AdUtils.isNetworkAvailable(this)) {
			new LoadSubCatsTask(this).execute();
		} else {
			AdLog.showLongToast(context, getString(R.string.error_connection));
		}
        
      //ADD ADS
        showBanners();
		// Banners are always shown; the remaining ads appear only when the activity is created
		// fresh rather than restored.
		if (savedInstanceState == null) {
			showAllAds();
		}        
    }
    class LoadSubCatsTask extends AsyncTask<Void, Void, String> {
   	 
        private Context context;
 
        public LoadSubCatsTask(Context context) {
            this.context = context;
            // Created here so that showSubCats can dismiss it and set the activity's field to
            // null.
            progressDialog = new ProgressDialog(context);
        }
 
        @Override
        protected void onPreExecute() {
            progressDialog.setMessage(context.getString(R.string.al_wait));
            progressDialog.setCancelable(true);
            // Cancelling the dialog shows a toast and closes the activity.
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
            return fetchSubCats(params);
        }
 
        protected String fetchSubCats(Void... params) {
        	HttpFetcher httpFetcher = new HttpFetcher();
        	// Returns the body as a String; showSubCats treats null as a failed fetch.
        	return httpFetcher.httpPost(AppPrefs.getInstance().getPrefixDb(context) + categoryLink);  
        }
        @Override
        protected void onPostExecute(String fetchResponse) {
           showSubCats(fetchResponse);
        }
        protected void showSubCats(String fetchResponse) {
        	// The dialog is dismissed before parsing, so a parse-failure toast is visible.
        	if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
        	// A null response finishes the activity silently.
        	if (fetchResponse != null) {
  			  ((FontSubCatActivity)context).loadSubCats(fetchResponse);
        	} else {
  			  ((FontSubCatActivity)context).finish();
        	}
        }
    }
	
    public ArrayList<FontSubCategory> loadSubCats(String response){
    	if ((subCats != null) && (!subCats.isEmpty())) {
			subCats.clear();
		} 
		Gson gson = new Gson();
	    FontSubCategory[] arrayItem = null;
	    try {
	    	arrayItem = gson.fromJson(response, FontSubCategory[].class);
	    } catch (JsonParseException e) {
	    }
    	// A missing, empty or malformed response only shows a toast, and no list is built.
    	if (arrayItem == null) {
    		 AdLog.showLongToast(context, context.getString(R.string.noconn));
    		 return null;
		}
	    List<FontSubCategory> itemList = new ArrayList<FontSubCategory>();
	    for(int i=0;i<arrayItem.length;i++){
	    	FontSubCategory item = new FontSubCategory();
	    	// Numbering starts at 1: the second JSON entry named "Serif" becomes "2. Serif", and
	    	// this numbered text is also the next screen's title.
	    	item.setName((i+1)+". "+arrayItem[i].getName());
	    	// Only the name and the list link are carried over into the new items.
	    	item.setLinkFL(arrayItem[i].getLinkFL());
	    	itemList.add(item);
	    } 
	    subCats = itemList;
		ListView listView = (ListView) findViewById( R.id.listFontCat );
		adapter = new SubCategoryAdapter( this, subCats );
		listView.setAdapter( adapter );
		// A divider one pixel high is drawn between rows, in the color from the sage resource.
		listView.setDivider( new ColorDrawable( getResources().getColor( R.drawable.sage ) ) );
		listView.setDividerHeight( 1 );
		listView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick( AdapterView< ? > parent, android.view.View view, int pos, long id ) {
				// getItemAtPosition gives the FontSubCategory object itself here, so the adapter's getItem
				// must return the item, not its index.
				FontSubCategory item = (FontSubCategory) listView.getItemAtPosition( pos );	
				Intent intent = new Intent(FontSubCatActivity.this,FontListFontActivity.class);
				// These keys match the extras that FontListFontActivity reads in its onCreate: the
				// link is fetched there, and the name becomes its title.
				intent.putExtra("fsclk", item.getLinkFL());
				intent.putExtra("fscln", item.getName());
				startActivity(intent); 
			}
		} );	
	    // Returns null whether or not parsing succeeded; only the side effects matter.
	    return null;   
	}
}
