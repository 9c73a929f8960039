/*
 * Shows a fixed, ordered list of languages as numbered rows and opens MovieLanguagesVideosActivity
 * for the row the user taps. LANGUAGES drives both sides. buildLanguageItems turns its entries
 * into list rows, and the click handler walks the same entries to find the one at the tapped
 * position. Both depend on the map's insertion order, so a row's position equals its entry's
 * index. The rows and adapter are built again each time the screen resumes.
 */
package com.velmetra.flags.movie;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velmetra.flags.R;
import com.velmetra.flags.ads.AdsActivityBase;
import com.velmetra.flags.ads.AdsSettings;
import com.velmetra.flags.movie.base.VideoAdapter;
import com.velmetra.flags.movie.base.VideoItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class MovieLanguagesActivity extends AdsActivityBase 
{
	private ListView listView;	
	private VideoAdapter adapter;
	
	/**
	 * Keys are the labels shown in the rows, and values are what the click handler sends as
	 * "MOVIE_D_KEY". LinkedHashMap keeps insertion order, so the 18 entries appear and are indexed
	 * in the order they are put below.
	 */
	public static final Map<String, String> LANGUAGES;
   
    static 
    {
        LANGUAGES = new LinkedHashMap<String, String>();
		LANGUAGES.put("English", "English");
		LANGUAGES.put("Spanish", "Spanish");
		LANGUAGES.put("Portuguese", "Portuguese");
		LANGUAGES.put("French", "French");
		LANGUAGES.put("Deutsch", "Deutsch");
		LANGUAGES.put("Italiano", "Italiano");
		LANGUAGES.put("Russian", "Russian");
		LANGUAGES.put("Korean", "Korean");
		LANGUAGES.put("Japanese", "Japanese");
		LANGUAGES.put("Chinese", "Chinese");

		LANGUAGES.put("Hindi", "Hindi");
		LANGUAGES.put("Tamil", "Tamil");
		LANGUAGES.put("Telugu", "Telugu");

		LANGUAGES.put("Arabic", "Arabic");
		LANGUAGES.put("Thai", "Thai");
		LANGUAGES.put("Malay", "Malay");
		LANGUAGES.put("Indonesian", "Indonesian");
		LANGUAGES.put("Filipino", "Filipino");
    }
   
	@Override
	protected void onCreate(final Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.movie_activity_category);
		
		// The banner is only shown when AdsSettings reports Admob as enabled.
		if (AdsSettings.isAdmobEnabled())
		{
			showAdmobBanner(AdsSettings.getAdmobBannerId(), Gravity.CENTER, Gravity.TOP, R.id.flayout);
		}
		
		setTitle("Choose a language!");
		
		adapter 		= new VideoAdapter(this, buildLanguageItems());		
		listView 		= (ListView)findViewById(R.id.listCat);
		
		// Each row fades in over 150 ms and slides into place over 300 ms, starting 90% of its own
		// width to the right and 90% of its own height below. The controller starts each next row
		// after 0.5 of the animation's duration.
		final AnimationSet aniSet = new AnimationSet(true);
		listView.setFastScrollEnabled(true);
		final AlphaAnimation alphaAni = new AlphaAnimation(0, 1);
		alphaAni.setDuration(150);
		aniSet.addAnimation(alphaAni);
		final TranslateAnimation transAni = new TranslateAnimation(
			TranslateAnimation.RELATIVE_TO_SELF,0.9f,
			TranslateAnimation.RELATIVE_TO_SELF,0.0f,
			TranslateAnimation.RELATIVE_TO_SELF,0.9f,
			TranslateAnimation.RELATIVE_TO_SELF,0.0f);
		transAni.setDuration(300);
		aniSet.addAnimation(transAni);
		final LayoutAnimationController aniController = new LayoutAnimationController(aniSet,0.5f);
		listView.setLayoutAnimation(aniController);
		listView.setAdapter(adapter);		
		
		final ColorDrawable divColor = new ColorDrawable(getResources().getColor(R.drawable.sage));
		listView.setDivider(divColor);
		// Rows are separated by a 2-pixel line in the "sage" colour.
		listView.setDividerHeight(2);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) 
			{
				final Intent i = new Intent(MovieLanguagesActivity.this, MovieLanguagesVideosActivity.class);
				 
				// Walks the entries in the same order buildLanguageItems numbered them. The
				// counter is one ahead, so position 2 matches the third entry, "Portuguese". The
				// loop does not break, but only one index can equal the position.
				int idx = 0;
				for (Map.Entry<String, String> entry : LANGUAGES.entrySet())
				{
					final String category = entry.getValue();
					idx ++;
					
	                if (position == idx - 1) 
	                {
	                	i.putExtra("MOVIE_D_KEY", category); 
	                }
	            }
				MovieLanguagesActivity.this.startActivity(i);
             }
		});
	}

	@Override
	public void onResume()
	{
		super.onResume();
		 
		// A fresh adapter and item list are built on every resume. updateAdapter then hands a
		// second freshly built list to that new adapter before it is attached.
		adapter = new VideoAdapter(this, buildLanguageItems());
		updateAdapter(buildLanguageItems());
		listView.setAdapter(adapter);
	}

	private void updateAdapter(final ArrayList<VideoItem> categories)
	{
        // runOnUiThread runs the Runnable at once when already on the UI thread, as it is when
        // called from onResume.
        runOnUiThread(new Runnable()
		{
			@Override
			public void run() 
			{
            	adapter.setItems(categories);
			}
		});
    }
	
	/**
	 * Makes one VideoItem per entry, numbered from 1, so titles run "1. English" to "18.
	 * Filipino". They have type 0 and no video id or info, unlike the type 1 rows
	 * MovieLanguagesVideosActivity parses.
	 */
	private static final ArrayList<VideoItem> buildLanguageItems()
	{
        final ArrayList<VideoItem> items = new ArrayList<VideoItem>();
         
        int idx = 0;
        for (Map.Entry<String, String> entry : LANGUAGES.entrySet()) 
        {
        	final VideoItem item = new VideoItem();
        	idx ++;
        	item.setTitle(idx + ". " + entry.getKey());
        	item.setVideoId(null);
        	item.setInfo(null);
        	item.setType(0);
        	items.add(item);
        }
        return items;
    }
}
