/*
 * Draws catalogue rows the same way BookmarkAdapter does, with title, image, rating, episode label
 * and bookmark icon but no click listener on the icon, and filters the rows by title. Both lists
 * are static, so building a new adapter replaces them for every instance.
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

import com.velmetra.flags.R;

import java.util.ArrayList;
import java.util.Locale;

public class MovieAdapter extends BaseAdapter
{
	private Context context;
	private LayoutInflater inflater;
	private int[] bookmarkIcons = new int[]
	{ R.drawable.nobook, R.drawable.yesbook };
	private static ArrayList<AnimeEntry> items;
	private static ArrayList<AnimeEntry> allItems;

	public MovieAdapter(Context context, ArrayList<AnimeEntry> results)
	{
		// items is the caller's list itself, not a copy, so filter() clears and refills that list;
		// allItems holds a separate copy of the entries to refill from.
		items = results;
		allItems = new ArrayList<AnimeEntry>();
		allItems.addAll(results);

		inflater = LayoutInflater.from(context);
		this.context = context;
	}
	@Override
	public int getCount()
	{

		return items.size();
	}
	@Override
	public Object getItem(int position)
	{

		return items.get(position);
	}
	@Override
	public long getItemId(int position)
	{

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
        holder.bookmarkView.setId(position);
        // getBookmarked must be 0 or 1, since it indexes the two-icon array.
        holder.bookmarkView.setImageResource(bookmarkIcons[items
                .get(position).getBookmarked()]);
        return convertView;
    }
	// Filters the shown entries by title
	public void filter(String charText)
	{
		charText = charText.toLowerCase(Locale.getDefault());
		items.clear();
		// Example: the query "SKY" is lowercased to "sky" and keeps "Blue Sky"; an empty query
		// puts back every entry from allItems in its original order.
		if (charText.length() == 0)
		{
			items.addAll(allItems);
		} else
		{
			for (AnimeEntry entry : allItems)
			{
				if (entry.getTitle().toLowerCase(Locale.getDefault())
						.contains(charText))
				{
					items.add(entry);
				}
			}
		}
		// Redraws after items changes, so the ListView sees the new count.
		notifyDataSetChanged();
	}
	static class ViewHolder
	{
		TextView nameView, episodeCountView;
		ImageView iconView, bookmarkView;
		RatingBar ratingBar;
	}
}
