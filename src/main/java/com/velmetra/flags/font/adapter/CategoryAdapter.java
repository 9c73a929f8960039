/*
 * Shows font categories as list rows, each with the category's name and the same fixed font icon.
 * A row view is inflated once, and its two child views are cached in a ViewHolder kept in the
 * view's tag, so reused rows skip the lookups. The list lives in a static field, so building
 * another adapter changes what every existing instance reports.
 */
package com.velmetra.flags.font.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dev.ndt.ads.v7.configs.FontConfig;
import com.velmetra.flags.R;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private static List<FontConfig.FontCategory> categories;

	public CategoryAdapter(Context context, List<FontConfig.FontCategory> list) {

		this.context = context;
		categories = list;

		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return categories.size();
	}

	public Object getItem(int position) {
		return categories.get(position);
	}

	public long getItemId(int position) {
		// The id is only the row position, so ids are not stable across changes to the list.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		if (convertView == null) {

			// With no parent passed, the layout parameters on the row layout's root are not
			// applied.
			convertView = inflater.inflate(R.layout.font_cat_item_view, null);
			viewHolder = new ViewHolder();
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.photo = (ImageView) convertView.findViewById(R.id.photo);

			convertView.setTag(viewHolder);

		} else {

			// A recycled view always carries the holder set when it was first inflated, so the
			// cast holds.
			viewHolder = (ViewHolder) convertView.getTag();

		}

		viewHolder.name.setText(categories.get(position).getName());

		// The same drawable is decoded again on every bind, whichever category the row shows.
		viewHolder.photo.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
				R.drawable.ic_font));
		return convertView;
	}

	static class ViewHolder {

		TextView name;
		ImageView photo;

	}
}
