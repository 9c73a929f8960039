/*
 * Shows episode rows, each with its AnimeItem title and the same fixed icon. The list given to the
 * constructor is kept as the static field itself, not a copy, so a later adapter replaces it for
 * all instances, and changes to the caller's list show after notifyDataSetChanged.
 */
package com.velmetra.flags.anime.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmetra.flags.R;

import java.util.ArrayList;

public class EpisodeAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private static ArrayList<AnimeItem> items;

	public EpisodeAdapter(Context context, ArrayList<AnimeItem> results) {
		items = results;

		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.anime_item_episode, null);
			holder = new ViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.photoView = (ImageView) convertView.findViewById(R.id.photo);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameView.setText(items.get(position).getTitle());

		// The icon does not depend on the item; every row gets moviesicon.
		holder.photoView.setImageResource(R.drawable.moviesicon);
		return convertView;
	}

	static class ViewHolder {
		TextView nameView;
		ImageView photoView;

	}
}
