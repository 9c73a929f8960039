/*
 * Shows a fixed list of movie categories, with an AdMob banner on top when AdsSettings allows it,
 * and opens MovieLanguagesVideosActivity for the tapped row. The rows are built from CATEGORIES in
 * array order, so a row's adapter position is also its index into CATEGORIES. The click listener
 * relies on that to pick the name it sends.
 */
package com.velmetra.flags.movie;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velmetra.flags.R;
import com.velmetra.flags.ads.AdsActivityBase;
import com.velmetra.flags.ads.AdsSettings;
import com.velmetra.flags.movie.base.VideoAdapter;
import com.velmetra.flags.movie.base.VideoItem;

import java.util.ArrayList;

/**
 * The categories list of the movie menu. Row N opens the videos of the Nth category; the videos
 * screen builds their list address from MVDTA fields 0 to 2 (MOVIE_F_KEY).
 */
public class MovieCategoriesActivity extends AdsActivityBase 
{
	private ListView listView;
	private VideoAdapter adapter;

	/**
	 * The names shown in the list, each also the category sent to the videos screen.
	 */
	public static final String[] CATEGORIES = { "Action", "Comedy", "Drama", "Horror", "Romance",
			"Animation", "Documentary" };

	@Override
	protected void onCreate(final Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.movie_activity_category);
		
		if (AdsSettings.isAdmobEnabled())
		{
			// The banner goes into the flayout container at the top, centred horizontally.
			showAdmobBanner(AdsSettings.getAdmobBannerId(), Gravity.CENTER, Gravity.TOP, R.id.flayout);
		}
		
		setTitle("Choose a category!");
		
		final ArrayList<VideoItem> items = new ArrayList<VideoItem>();
		// idx is raised before it is used, so numbering starts at 1 and the first row reads "1.
		// Action".
		int idx = 0;
		for (String name : CATEGORIES) 
		{
			final VideoItem item = new VideoItem();
			idx ++;
			item.setTitle(idx + ". " + name);
			// Type 0 makes VideoAdapter hide the info line, so each row shows only its numbered
			// title.
			item.setType(0);
			items.add(item);
		}
		
		adapter 		= new VideoAdapter(this, items);
		listView 		= (ListView)findViewById(R.id.listCat);
		listView.setFastScrollEnabled(true);
		listView.setAdapter(adapter);
		
		final ColorDrawable divColor = new ColorDrawable(getResources().getColor(R.drawable.sage));
		listView.setDivider(divColor);
		listView.setDividerHeight(2);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) 
			{
				final Intent i = new Intent(MovieCategoriesActivity.this, MovieLanguagesVideosActivity.class);
				// The extra holds the bare name from CATEGORIES, not the numbered row title:
				// tapping position 0 sends "Action", not "1. Action".
				i.putExtra("MOVIE_D_KEY", CATEGORIES[position]);
				// MOVIE_F_KEY is 0 for every category, whichever row is tapped.
				i.putExtra("MOVIE_F_KEY", 0);
				MovieCategoriesActivity.this.startActivity(i);
			}
		});
	}
}
