package com.velmetra.flags.frame.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velmetra.flags.R;

import java.util.ArrayList;

/**
 * The frame editor's photo list. It shows each entry's thumbnail in a row of its own (the photo
 * views are already in the editor's layout) and works on the editor's own list.
 */
public class FrameImageAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The editor's own list, not a copy, so notifyDataSetChanged must follow its changes.
	 */
	private ArrayList<FrameImageView> imageViews;

	public FrameImageAdapter(Context context, ArrayList<FrameImageView> imageViews) {
		this.context = context;
		this.imageViews = imageViews;
	}

	@Override
	public int getCount() {
		return imageViews.size();
	}

	@Override
	public Object getItem(int position) {
		return imageViews.get(position);
	}

	/**
	 * The view's id, not the position: the editor finds the clicked photo by it, and the "add"
	 * entry's id 1000 opens the photo dialog.
	 */
	@Override
	public long getItemId(int position) {
		return imageViews.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A separate row is inflated because the photo views already have a parent, and a view
			// can have only one.
			convertView = LayoutInflater.from(context).inflate(R.layout.frame_list_item_view, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.photoFrame)).setImageBitmap(imageViews.get(position).getThumbBitmap());
		return convertView;
	}
}
