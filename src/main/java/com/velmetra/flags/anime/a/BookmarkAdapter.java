/*
 * Draws catalogue rows with title, image, rating, episode label and a bookmark icon, filters them
 * by title, and saves bookmarks to preferences when an icon is tapped. Both lists are static, so a
 * new adapter replaces them for every instance. They copy the caller's list but share its
 * AnimeEntry objects, so a toggled flag also shows in MovieListFragment.movies. After a toggle it
 * refreshes favourites, redraws, and writes the full list's bookmarks as JSON that MovieListLoader
 * reads back.
 */
package com.velmetra.flags.anime.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dev.ndt.ads.v7.helpers.AppPrefs;
import com.velmetra.flags.R;
import com.velmetra.flags.anime.FavoriteFragment;
import com.velmetra.flags.anime.MovieListFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookmarkAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private int[] bookmarkIcons = new int[] { R.drawable.nobook,
			R.drawable.yesbook };
	/**
	 * Static and shared; items is a copy of the caller's list, so filter() clears and refills it
	 * and the caller's list stays whole.
	 */
	private static ArrayList<AnimeEntry> items;
	/**
	 * Every entry given to the constructor, in order; filter() rebuilds items from it.
	 */
	private static ArrayList<AnimeEntry> allItems;

	public Object getItem(int position) {
		return getEntry(position);
	}

	public BookmarkAdapter(Context context, ArrayList<AnimeEntry> results) {
		items = new ArrayList<AnimeEntry>(results);
		allItems = new ArrayList<AnimeEntry>();
		allItems.addAll(results);

		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	public int getCount() {
		return items.size();
	}

	public AnimeEntry getEntry(int position) {

		return items.get(position);
	}

	public long getItemId(int position) {

		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.anime_item_movie, null);
			holder = new ViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.name_movie);
			holder.iconView = (ImageView) convertView.findViewById(R.id.icon_movie);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBarMovie);
			holder.episodeCountView = (TextView) convertView
					.findViewById(R.id.episodecounter);
			holder.bookmarkView = (ImageView) convertView
					.findViewById(R.id.icon_bookmark);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameView.setText(items.get(position).getTitle());
		holder.iconView.setImageBitmap((items.get(position).getImage()));
		holder.ratingBar.setRating(items.get(position).getRating());
		holder.episodeCountView.setText(items.get(position)
				.getEpisodeCount());
		// The row position is stored as the view id so the click listener can find the entry; a
		// reused convertView gets the new position on each bind.
		holder.bookmarkView.setId(position);
		// getBookmarked picks the icon: 0 shows nobook, 1 shows yesbook.
		holder.bookmarkView.setImageResource(bookmarkIcons[items
				.get(position).getBookmarked()]);
		holder.bookmarkView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View currentView) {
				// The id is the row position in the filtered list, so it marks the entry shown.
				int index = currentView.getId();
				// Nothing happens before a list has been loaded into MovieListFragment.movies.
				if (!MovieListFragment.movies.isEmpty()) {
					AnimeEntry entry = items.get(index);
					if (entry.getBookmarked() == 0){
						entry.setBookmarked(1);
					}else{
						entry.setBookmarked(0);
					}

					FavoriteFragment.refreshFavorites();
					notifyDataSetChanged();
					List<String> bookmarkedMovies = new ArrayList<String>();
					for (AnimeEntry m :MovieListFragment.movies) {
						bookmarkedMovies.add(m.getUrl());
					}
					// The saved JSON is built from allItems, so bookmarks on entries hidden by the
					// current search are kept; a null result leaves the stored value as it was.
					JSONObject bookmarks = toBookmarkJson(allItems);
					if (bookmarks != null)
						AppPrefs.getInstance()
								.setAnimeMark(context, bookmarks.toString());
				}
			}
		});
		return convertView;
	}

	// Filters the shown entries by title
	public void filter(String charText) {
		charText = charText.toLowerCase(Locale.getDefault());
		items.clear();
		// An empty query restores every entry; otherwise a title matches when its lowercased form
		// contains the query, so "sky" matches "Blue Sky".
		if (charText.length() == 0) {
			items.addAll(allItems);
		} else {
			for (AnimeEntry entry : allItems) {
				if (entry.getTitle().toLowerCase(Locale.getDefault())
						.contains(charText)) {
					items.add(entry);
				}
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Builds an object holding one array, under the bookmarks key, with an object carrying the url
	 * for each entry whose flag is not 0. Both key names come from string resources, and a failed
	 * outer put returns null.
	 */
	public JSONObject toBookmarkJson(ArrayList<AnimeEntry> movies) {
		JSONObject data = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		JSONObject bookmark;
		for (AnimeEntry movie : movies) {
			if (movie.getBookmarked() == 0)
				continue;
			else {
				bookmark = new JSONObject();
				try {
					bookmark.put(context.getString(R.string.al_url),
							movie.getUrl());
				} catch (JSONException e) {
					jsonArray.put(new JSONObject());
				}
				jsonArray.put(bookmark);
			}
		}
		try {
			data.put(context.getString(R.string.al_bookmarks), jsonArray);
		} catch (JSONException e) {
			data = null;
		}
		return data;
	}

	static class ViewHolder {
		TextView nameView, episodeCountView;
		ImageView iconView, bookmarkView;
		RatingBar ratingBar;
	}
}
