/*
 * Binds Chapter entries to manga_item_chapter rows. A ViewHolder kept in each row's tag means the
 * name and date views are looked up once per inflated row, not on every bind.
 */
package com.velmetra.flags.manga.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velmetra.flags.R;

import java.util.ArrayList;

/**
 * Chapter rows showing the title and the upload date.
 */
public class ChapterAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<Chapter> items;

    public ChapterAdapter(Context context, ArrayList<Chapter> results) {
        // Keeps the caller's list, not a copy, so later changes to it appear after
        // notifyDataSetChanged.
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
        // The position serves as the id, so ids change whenever the order of the list does.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with no parent, so the layout parameters of the row's XML root are not
            // applied.
            convertView = inflater.inflate(R.layout.manga_item_chapter, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.dateView = (TextView) convertView.findViewById(R.id.date);

            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder; both texts are overwritten below, so
            // nothing from an earlier chapter remains.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameView.setText(items.get(position).getName());
        holder.dateView.setText(items.get(position).getDate());
        return convertView;
    }

    static class ViewHolder {
        TextView nameView, dateView;
    }
}
