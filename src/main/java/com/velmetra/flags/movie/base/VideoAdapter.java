package com.velmetra.flags.movie.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velmetra.flags.R;

import java.util.ArrayList;

/**
 * Rows of the movie lists. It keeps the list it is given, so items removed from that list drop out
 * on the next notifyDataSetChanged(). Type 0 rows show the title, type 1 rows the title and info.
 */
public class VideoAdapter extends BaseAdapter
{
	private final LayoutInflater inflater;
	private ArrayList<VideoItem> items;

	public VideoAdapter(Context context, ArrayList<VideoItem> items)
	{
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	public void setItems(ArrayList<VideoItem> items)
	{
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public VideoItem getItem(int position)
	{
		// Returns the typed item, so callers need no cast.
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			// Inflated against the parent for its layout params but not attached; the ListView
			// attaches it.
			convertView = inflater.inflate(R.layout.movie_item_video, parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.movie_title);
			holder.info = (TextView) convertView.findViewById(R.id.movie_info);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		final VideoItem item = items.get(position);
		holder.title.setText(item.getTitle());
		holder.info.setText(item.getInfo());
		// Set on every bind, since a recycled row keeps the visibility of the item it showed
		// before.
		holder.info.setVisibility(item.getType() == 1 ? View.VISIBLE : View.GONE);
		return convertView;
	}

	static class ViewHolder
	{
		TextView title;
		TextView info;
	}
}
