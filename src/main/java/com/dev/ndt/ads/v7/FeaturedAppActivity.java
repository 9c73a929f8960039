/*
 * Shows a list of featured apps fetched from the link passed in the intent extra "fa". onCreate
 * starts a FeaturedAppLoadTask, which hands the response body back to loadApps. loadApps parses
 * the body into the shared items list, binds the adapter and the click handler, and then starts a
 * chain of ImageLoadTask runs. Each run fetches one icon in list order and refreshes the adapter
 * as it arrives. Tapping an item opens its link.
 */
package com.dev.ndt.ads.v7;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dev.ndt.ads.v7.configs.FeaturedApp;
import com.dev.ndt.ads.v7.util.AdLog;
import com.dev.ndt.ads.v7.util.AdUtils;
import com.dev.ndt.ads.v7.util.FeaturedAppAdapter;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.util.ArrayList;

import javax.crypto.Cipher;

public class FeaturedAppActivity extends Activity {

    /**
     * Created in loadApps only when items were parsed; ImageLoadTask refreshes through it, so the
     * icon chain must not start before it is set.
     */
    private FeaturedAppAdapter adapter;
    /**
     * Shared by loadApps, the click handler and every ImageLoadTask; each new load clears and
     * refills it.
     */
    private ArrayList<FeaturedApp> items = new ArrayList<FeaturedApp>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        
		super.onCreate(savedInstanceState);
        
		setContentView(R.layout.al_featuredapp_list);
		setTitle(getString(R.string.al_featuredapp_str));
        
		// Null when the extra is absent; it is handed as-is to the load task.
		String link = getIntent().getStringExtra("fa");
        
		// Without a network only a toast is shown, and the list stays empty.
		if (AdUtils.isNetworkAvailable(this)) {
            new FeaturedAppLoadTask(FeaturedAppActivity.this).execute(link);
		} else {
			AdLog.showLongToast(this, getString(R.string.al_error_connection));
		}

		try {
			Cipher.getInstance("AES/CBC/PKCS5Padding");
		} catch (Exception e) {
		}
        
	}

    public void loadApps(String json) {
    	
        // Clearing first means a second call replaces the list rather than appending to it.
        if (!items.isEmpty()) {
            items.clear();
        }
        
        // Parses the whole response as an array of FeaturedApp; an empty or malformed body gives no items.
        FeaturedApp[] apps = null;
        try {
            apps = new GsonBuilder().create().fromJson(json, FeaturedApp[].class);
        } catch (JsonParseException e) {
        }
        
        for (int i = 0; apps != null && i < apps.length; i++) {
            items.add(apps[i]);
        }
        
        // A null or empty array and a parse error all end here with the same no-connection toast.
        if (items.isEmpty()) {
            AdLog.showLongToast(this, getString(R.string.al_noconn));
        } else {
        	adapter = new FeaturedAppAdapter(this, items);
           
            final ListView listView = (ListView) findViewById(R.id.al_listFA);
            listView.setAdapter(adapter);
        
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                    // Reads the item from the list view, so the position matches what the adapter
                    // shows.
                    FeaturedApp app = (FeaturedApp) listView.getItemAtPosition(i);
                    AdUtils.openLink(FeaturedAppActivity.this, app.getL());
				}
				
			});
        
            // Starts the icon chain at index 0; each run starts the next one itself, so only one
            // download runs at a time.
            new ImageLoadTask().execute(0);
        }
	
    }
    
    /**
     * Downloads the icon of one item off the main thread, then on the main thread stores it on
     * that item and starts the task for the next index. Example with 3 items: tasks run for 0, 1
     * and 2, and the one for 2 stops because 3 is not below the size.
     */
    class ImageLoadTask extends AsyncTask<Integer, Void, Bitmap> {
    	
		private int position = 0;
		private Bitmap bitmap;

		@Override
		protected Bitmap doInBackground(Integer... params) {
			return loadIcon(params);
		}
		
		@Override
		protected void onPostExecute(Bitmap result) {
			showIcon(result);
		}

		/**
		 * Returns null when the index is past the end, when the icon URL is null or blank, or when
		 * the download throws; in the last case the message is only logged.
		 */
		protected Bitmap loadIcon(Integer... params) {
		
			try {
                position = params[0];
            
                if (position < items.size()) {
                    String iconUrl = items.get(position).getI();
                    if (iconUrl == null || iconUrl.trim().equals("")) {
                        return null;
                    }
                    // Requests a bitmap sized 128 by 128 pixels.
                    bitmap = AdUtils.downloadBitmap(iconUrl, 128, 128);
                }
          
            } catch (Exception e) {
                AdLog.logInfo(e.getMessage());
            }
        
            return bitmap;
    	
		}
		
		/**
		 * Runs on the main thread, so touching items and the adapter here is allowed.
		 */
		protected void showIcon(Bitmap result) {
			
			super.onPostExecute(result);
		
			// A null result leaves this item without an icon; the chain goes on to the next item.
			if (result != null) {
				items.get(position).setB(result);
				adapter.notifyDataSetChanged();
			}
			
			// Advances even when no icon arrived, so one bad URL does not stop the rest of the
			// chain.
			position++;
			if (position < items.size()) {
				new ImageLoadTask().execute(position);
			}
		}
		
	}
	
}
