/*
 * Fills the platform's select_dialog_item row, a single TextView, with each CropAppInfo's label
 * and puts its icon at the left.
 */
package com.velmetra.flags.frame.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of the "Choose Crop App" dialog: each crop app's icon and name.
 */
public class CropAppAdapter extends ArrayAdapter<CropAppInfo> {

	public CropAppAdapter(Context context, ArrayList<CropAppInfo> apps) {
		super(context, android.R.layout.select_dialog_item, apps);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast holds because select_dialog_item's root is a TextView; super also takes care of
		// reusing convertView.
		TextView row = (TextView) super.getView(position, convertView, parent);
		CropAppInfo app = getItem(position);
		row.setText(app.label);
		// Intrinsic bounds draw the icon at its own size; a null icon leaves a text-only row.
		row.setCompoundDrawablesWithIntrinsicBounds(app.icon, null, null, null);
		return row;
	}
}
