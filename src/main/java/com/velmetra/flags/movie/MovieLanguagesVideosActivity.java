/*
 * Loads a remote list of videos for one language or category page by page, then looks up each new
 * video's duration before asking for the next page. onCreate starts VideoLoadTask. Its applyVideos
 * appends the page to videos and calls showVideos, which rebuilds the list and starts
 * DurationLoadTask. That task's advancePage increments page and starts VideoLoadTask again. The
 * chain runs until a page comes back empty or onDestroy cancels the task held in task. The videos
 * list, page and the saved scroll position are shared between these steps and the UI thread.
 */
package com.velmetra.flags.movie;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dev.ndt.ads.v7.helpers.AppPrefs;
import com.dev.ndt.ads.v7.util.AdLog;
import com.dev.ndt.ads.v7.util.AdUtils;
import com.velmetra.flags.R;
import com.velmetra.flags.ads.AdsActivityBase;
import com.velmetra.flags.ads.AdsSettings;
import com.velmetra.flags.movie.base.VideoAdapter;
import com.velmetra.flags.movie.base.VideoItem;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

public class MovieLanguagesVideosActivity extends AdsActivityBase 
{
	private ProgressDialog progressDialog;
	/**
	 * Holds every page loaded so far. It stays null until the first page arrives, and that page's
	 * list then becomes this list. The adapter built in showVideos wraps it directly.
	 */
	private ArrayList<VideoItem> videos;
	private String language;
	/**
	 * Index of the first of the three MVDTA fields (list prefix, fallback prefix, suffix): 3 for a
	 * language, 0 for a category (MovieCategoriesActivity).
	 */
	private int firstField;
	private VideoAdapter adapter;
	/** The page or duration task now running; onDestroy cancels it, which ends the paging. */
	private AsyncTask<Void, Integer, ?> task;
	private ListView listView;
	private TextView loadingFooter;
	/**
	 * Static, and overwritten on each tap with the clicked row's position.
	 */
	public static int selectedPosition = 0;
	public Context context;
	
	/**
	 * Set by each duration update from the list's scroll state and restored by showVideos after it
	 * swaps in a new adapter, so a new page does not jump the list back to the top.
	 */
	private int firstVisiblePosition = 0;
    private int firstVisibleOffset = 0;
    
    int pageOffset = 0;
    /**
     * The 1-based page number placed in the list address. Page 1 alone shows the progress dialog
     * and the "nothing found" toast.
     */
    int page = 1; 
    
	@Override
	public void onCreate(final Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.movie_activity_videos);
		
		context = this;
		
		if (AdsSettings.isAdmobEnabled())
		{
			showAdmobBanner(AdsSettings.getAdmobBannerId(), Gravity.CENTER, Gravity.TOP, R.id.flayout);
		}
		
		listView = (ListView)findViewById(R.id.listVideo);
		language = getIntent().getExtras().getString("MOVIE_D_KEY");
		// Without "MOVIE_F_KEY" the fields for a language, 3, are used, so MovieLanguagesActivity
		// only needs to send "MOVIE_D_KEY".
		firstField = getIntent().getIntExtra("MOVIE_F_KEY", 3);
		// For example, "Language: English", or "Category: ..." when firstField is 0.
		setTitle((firstField == 0 ? "Category: " : "Language: ") + language);
		 
		showInterstitial();
		// Adds a non-clickable "Loading..." footer before any adapter is set. applyVideos hides it
		// once a page comes back empty.
		if (page <= 1)
		{
			runOnUiThread(new Runnable() 
			{
				@Override
				public void run() 
				{
					loadingFooter = new TextView(MovieLanguagesVideosActivity.this);
					loadingFooter.setText("Loading...");
					loadingFooter.setGravity(Gravity.BOTTOM | Gravity.CENTER);
					loadingFooter.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize));
				    listView.addFooterView(loadingFooter, null, false);  
				}
			});
		}
		
		// Without a network only a toast is shown and no page is requested.
		if (AdUtils.isNetworkAvailable(this))
		{
			task = new VideoLoadTask(this).execute();
		}
		else
		{
			AdLog.showLongToast(this, getString(R.string.error_connection));
		}
		
		// Full ads run only on a fresh start, not when the activity is recreated from saved state.
		if (savedInstanceState == null)
		{
			showAllAds();
		}
    }
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// A cancelled AsyncTask gets onCancelled instead of onPostExecute, so neither showVideos
		// nor advancePage runs, and paging stops.
		if (task != null) task.cancel(true);
	}

	class VideoLoadTask extends AsyncTask<Void, Integer, ArrayList<VideoItem>>
    {    
		private Context context;
	
		public VideoLoadTask(Context context)
		{
			this.context = context;
			// Every page's task creates a new dialog in the activity's field, but onPreExecute
			// shows it only for page 1.
			progressDialog = new ProgressDialog(context);
		}
		
		@Override
		protected void onPreExecute() 
		{
			if (page <= 1)
			{
				progressDialog.setMessage(context.getString(R.string.al_wait));
				progressDialog.setCancelable(false);
				progressDialog.show();
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) 
		{
			super.onProgressUpdate(values);
		}

		@Override
		protected ArrayList<VideoItem> doInBackground(Void... params) 
	    {
			ArrayList<VideoItem> videos = new ArrayList<VideoItem>();
	    	
			// The movie data string from AppPrefs, from which AdUtils.splitField picks the
			// numbered fields used below.
			final String tokens = AppPrefs.getInstance().getMovieData(context);
	    	
	    	try
			{
				// The address is the decoded prefix field (3, or 0 for a category), then the language,
				// the ba string, the language again, the db string, the page number, and the decoded
				// suffix field (prefix + 2). If anything throws, the fallback field (prefix + 1) is
				// tried with the same layout.
				videos = parseVideoList(decodeLink(AdUtils.splitField(tokens, firstField)) + 
						language + getString(R.string.ba) + 
						language + getString(R.string.db) + page +
						decodeLink(AdUtils.splitField(tokens, firstField + 2)));
			}
			catch (Exception e1)
			{				
				// fall back to the alternative list address
				try
				{					
					// If this attempt also throws, the empty list created above is returned.
					// applyVideos treats that as an empty page and ends the paging.
					videos = parseVideoList(decodeLink(AdUtils.splitField(tokens, firstField + 1)) + 
							language + getString(R.string.ba) + 
							language + getString(R.string.db) + page +
							decodeLink(AdUtils.splitField(tokens, firstField + 2)));
				}
				catch (Exception e2)
				{

				}
			}
	    	
	    	return videos;
	    }

	    @Override
	    protected void onPostExecute(ArrayList<VideoItem> videos) 
	    {	    	
	        applyVideos(videos);
	    }

	    protected void applyVideos(ArrayList<VideoItem> videos) 
	    {	        
			// Also covers the case where onPause has already dismissed and cleared the dialog.
			if (progressDialog != null && progressDialog.isShowing())
			{
				progressDialog.dismiss();
				progressDialog = null;
			}
			
	        AdLog.logInfo(videos.toString() + " size: " + videos.size());
	        
	        // Later pages are added to the end of the existing list, so earlier rows keep their
	        // positions and duration text.
	        if (MovieLanguagesVideosActivity.this.videos != null)
	        {
		        for (VideoItem v : videos)
		        {
		        	MovieLanguagesVideosActivity.this.videos.add(v);
		        }
	        }
	        else
	        {
	        	MovieLanguagesVideosActivity.this.videos = videos;
	        }
		
	        // Only a non-empty page calls showVideos, which starts the next duration pass and then
	        // the next page. An empty page stops the chain; an empty first page says so.
	        if (videos.size() > 0)
	        {
	        	((MovieLanguagesVideosActivity)context).showVideos();
	        }	
	        else 
        	{	            
	        	if (page <= 1) AdLog.showLongToast(context, getString(R.string.sor));
	        	runOnUiThread(new Runnable() 
	            {	    			  
	            	@Override
	            	public void run() 
	            	{ 
	            		// Hiding the footer marks the end of the list.
	            		loadingFooter.setVisibility(View.GONE);
	            	}
	            });
	        }
	    }
	    
	    private String decodeLink(String link)
	    {
			return AdUtils.decryptString(link);
	    }
	   
	    // Each line is "title**url"; the 11-character video id follows "v=" in the url
	    private ArrayList<VideoItem> parseVideoList(String listUrl) throws Exception
	    { 
	    	ArrayList<VideoItem> videos = new ArrayList<VideoItem>();	    	
	    	URL url = new URL(listUrl);
	    	// A line without "**", without "v=" after it, or with fewer than 11 characters after
	    	// "v=" throws. That fails the whole page, which sends doInBackground to the fallback
	    	// address. For example, "Title**x?v=ABCDEFGHIJKLM" gives the id "ABCDEFGHIJK".
	    	BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream())); 
	    	String inputLine;
	    	
	    	try
	    	{
		    	while ((inputLine = in.readLine()) != null)
		    	{
		    		String[] token = inputLine.split("\\*\\*");			
		    		final VideoItem video = new VideoItem();
		        	video.setTitle(token[0]);
		        	video.setVideoId(token[1].split("v=")[1].substring(0, 11));		        		
		    		// Placeholder text, replaced by DurationLoadTask or the row is removed.
		    		video.setInfo("Loading... Please wait!");
		    		video.setType(1);
		    		videos.add(video);
		    	}	    	
	    	}
	    	finally
	    	{
		    	in.close();
	    	}
	    	
	        return videos;
	    }
	}
	
	public void showVideos()
	{	   
		if (videos.size() == 0)
		{
			AdLog.showLongToast(this, getString(R.string.sor));
		}
		
		try
		{
			// Copies title, id and info of the whole list into the static table after every page.
			// Rows from this page still carry the placeholder info. Any exception here is ignored,
			// so the list is still shown.
			VideoTable.videos = new String[videos.size()][3];
			
			for (int i = 0; i < videos.size(); i++)
			{
				VideoTable.videos[i][0] = videos.get(i).getTitle();
				VideoTable.videos[i][1] = videos.get(i).getVideoId();
				VideoTable.videos[i][2] = videos.get(i).getInfo();
			}
		}
		catch (Exception e) { }

		listView = (ListView)findViewById(R.id.listVideo);
		// A new adapter over the whole accumulated list is set for every page. The scroll position
		// saved during the previous duration pass is then restored.
		adapter = new VideoAdapter(this, videos);		
		listView.setAdapter(adapter);
		listView.setSelectionFromTop(firstVisiblePosition, firstVisibleOffset);
		
		final ColorDrawable divColor = new ColorDrawable(getResources().getColor(R.drawable.sage));
		listView.setDivider(divColor);
		listView.setDividerHeight(2);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) 
			{
				selectedPosition = position;
				// getItemAtPosition goes through the ListView, which accounts for the footer it
				// added.
				VideoItem item = (VideoItem) listView.getItemAtPosition(position);
				 
				Intent i = new Intent(MovieLanguagesVideosActivity.this, MoviePlayActivity.class);				
				i.putExtra("LINK_KEY", item.getVideoId());
				i.putExtra("VIDEO_NAME_KEY", item.getTitle());
				MovieLanguagesVideosActivity.this.startActivity(i);
             }
		});
	     
		AdLog.logInfo("======================LoadDetailTask=========================");
		
		// Storing the new task lets onDestroy cancel the duration pass as well.
		task = new DurationLoadTask().execute();	
	}
	
	class DurationLoadTask extends AsyncTask<Void, Integer, Void>
    {     
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) 
	    { 	
	    	// Only videos not yet marked get fetched, so appended pages do not refetch earlier
	    	// ones. A video with no duration is removed from the list, on the UI thread, so the
	    	// list the adapter shows changes only there; this loop walks a copy.
	    	final Iterator<VideoItem> iter = new ArrayList<VideoItem>(videos).iterator();
	    	String duration = null;	    	
	    	while (iter.hasNext() && !isCancelled()) 
	    	{
	    		final VideoItem video = iter.next();
	    		if (!video.isDurationLoaded()) 
	    		{
	    			// Marked before fetching, so a video is tried only once even when the lookup
	    			// fails.
	    			video.setDurationLoaded(true);
	    			final String fetched = fetchDuration(video.getVideoId());
	    			if (fetched.length() != 0)
	    			{
	    				duration = "Duration: " + fetched;
	    			}
	    			else
	    			{
	    				// This removes the video only from the copy being walked. The shared list
	    				// is changed in the Runnable below.
	    				iter.remove();
	    			}	    			
	    			video.setInfo(duration); 
		    		
		    		runOnUiThread(new Runnable() 
		            {	    			  
		            	@Override
		            	public void run() 
		            	{ 
		            		if (fetched.length() == 0) videos.remove(video);
		            		// The scroll position is saved before notifying the adapter, so the
		            		// next showVideos can put the list back where the user left it.
		            		firstVisiblePosition = listView.getFirstVisiblePosition();
		    			    final View v = listView.getChildAt(0);
		    			    firstVisibleOffset = (v == null) ? 0 : v.getTop();
		    			    
		            		adapter.notifyDataSetChanged();
		            	}
		            });
	    		}
	    	}
	    	return null;
	    }

		@Override
	    protected void onPostExecute(Void result) 
	    {	    	
	    	advancePage(result);
	    }

		protected void advancePage(Void result) 
	    {	    
	    	super.onPostExecute(result);
	    	
	    	// When the duration pass finishes, the next page is requested. This repeats until a
	    	// page comes back empty or the screen is destroyed.
	    	page ++;
	    	task = new VideoLoadTask(MovieLanguagesVideosActivity.this).execute();	
	    }
	}

	@Override
	public void onPause() 
    {
        super.onPause();
        // Dismissing and clearing the dialog here means no dialog stays shown after the screen
        // leaves the foreground. applyVideos then finds the field null.
        if (progressDialog != null) 
        {
        	progressDialog.dismiss();
        	progressDialog = null;
        }
    }
	
	public static String downloadText(String address)
	  throws Exception
    { 
        // Reads up to 10000 bytes at a time. Each chunk is decoded as UTF-8 and appended, and
        // reading stops when read returns -1 or 0.
        int BUFFER_SIZE = 10000;
        InputStream in = new URL(address).openConnection().getInputStream();
        String str = "";
        int nread = 0;
        byte[] buffer = new byte[BUFFER_SIZE];
        try
        {
	        while ((nread = in.read(buffer)) > 0)
	        {
	        	str += new String(buffer, 0, nread, "UTF-8");
	       	}      
        }
        finally
        {
        	in.close();
        }
	    return str;
	}
	
	public String fetchDuration(String id)
	{
		String res = "";
		// The lookup address is the movie_duration_url resource followed directly by the video id.
		String url = getString(R.string.movie_duration_url) + id;
	
	    try
	    {
	      String xml = downloadText(url);
	      // A response holding a yt:state tag anywhere past its first character gives an empty
	      // result, and DurationLoadTask then drops that video.
	      if (xml.indexOf("<yt:state name='") > 0) 
	      {
	        res = "";
	        
	      } else {
		        String delim = "<yt:duration seconds='";	        
				int tagLen = delim.length();
				// Reads the number between the attribute's opening quote and the next quote. For
				// "<yt:duration seconds='3725'" that is 3725, returned as "1:2:5", with no zero
				// padding.
				int start = xml.indexOf(delim);
				if (start > 0) 
				{
					int end = xml.indexOf("'", start + tagLen);
					// An empty value between the quotes, or a missing tag, gives an empty result.
					if (start + tagLen < end)
					{
						long sec = Long.parseLong(xml.substring(start + tagLen, end)); 
						int[] time = splitDuration(sec);
						return time[0] + ":" + time[1] + ":" + time[2];
					}
				}
				res = "";
	      }
	    }
	    catch (Exception e)
	    {
	      // Any download or number-parsing failure also gives an empty result, so the video is
	      // removed rather than shown without a duration.
	      res = "";
	    }

	    return res;
	 }
	
	public static int[] splitDuration(long sec)
	{
	    // Worked through for 3725 seconds: h = 1, m = 3725 - 3600 = 125, m2 = 2 minutes and s =
	    // 125 - 120 = 5 seconds.
	    int h = (int)sec / 3600;
	    int m = (int)sec - 3600 * h;
	    int m2 = m / 60;
	    int s = m - m2 * 60;
	    return new int[] { h, m2, s };
	 }
}
