/*
 * Adapts a list of font subcategories for a list view, binding each row to the subcategory's name
 * and a fixed font icon. getView inflates a row only when no recycled view is offered and caches
 * the name and photo views in a ViewHolder set as the view's tag. Every later bind of that view
 * fetches the holder from the tag and only updates the text and image. Item ids are plain
 * positions.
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

import com.dev.ndt.ads.v7.configs.FontSubCategory;
import com.velmetra.flags.R;

import java.util.List;

/**
 * Same row binding as CategoryAdapter, but over FontSubCategory items with the subcategory layout. The static
 * list is shared by all instances, so the most recently built adapter decides what every instance
 * shows.
 */
public class SubCategoryAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private static List<FontSubCategory> subCategories;

	public SubCategoryAdapter(Context context, List<FontSubCategory> list) {

		this.context = context;
		subCategories = list;

		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		// Reads the shared static list, so the count follows the list of whichever adapter was
		// built last.
		return subCategories.size();
	}

	public Object getItem(int position) {
		return subCategories.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		if (convertView == null) {

			// Inflated with no parent, so layout parameters declared on the row layout's root are
			// dropped.
			convertView = inflater.inflate(R.layout.font_subcat_item_view, null);
			viewHolder = new ViewHolder();
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.photo = (ImageView) convertView.findViewById(R.id.photo);

			convertView.setTag(viewHolder);

		} else {

			// Recycled views come from this adapter's own rows, so the tag is always a ViewHolder.
			viewHolder = (ViewHolder) convertView.getTag();

		}

		// The position indexes straight into the shared list and is not bounds-checked beyond what
		// List.get does.
		viewHolder.name.setText(subCategories.get(position).getName());

		// Every row gets the same icon, decoded from resources again on each bind rather than
		// cached.
		viewHolder.photo.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
				R.drawable.ic_font));
		return convertView;
	}

	static class ViewHolder {

		TextView name;
		ImageView photo;

	}

}
