/*
 * Binds a list of FeaturedApp entries to al_featuredapp_row views, filling the name, description
 * and icon from the entry at each position.
 */
package com.dev.ndt.ads.v7.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dev.ndt.ads.v7.R;
import com.dev.ndt.ads.v7.configs.FeaturedApp;

import java.util.ArrayList;

/**
 * Rows of featured apps: icon (once loaded), name and description.
 */
public class FeaturedAppAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<FeaturedApp> items;

	public FeaturedAppAdapter(Context context, ArrayList<FeaturedApp> items) {
		// Holds the caller's list itself, so entries added or icons set later appear after
		// notifyDataSetChanged.
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled convertView is reused as is, and every field is set again below.
			convertView = LayoutInflater.from(context).inflate(R.layout.al_featuredapp_row, parent, false);
		}
		FeaturedApp app = items.get(position);
		((TextView) convertView.findViewById(R.id.al_name)).setText(app.getN());
		((TextView) convertView.findViewById(R.id.al_description)).setText(app.getD());
		ImageView icon = (ImageView) convertView.findViewById(R.id.al_icon);
		// Clears the icon while the app has no bitmap, so a recycled row doesn't keep the previous
		// app's icon.
		if (app.getB() != null) {
			icon.setImageBitmap(app.getB());
		} else {
			icon.setImageDrawable(null);
		}
		return convertView;
	}
}
