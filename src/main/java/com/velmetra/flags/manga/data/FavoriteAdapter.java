/*
 * Shows a filtered view of a caller-owned list of MangaItem entries. notifyDataSetChanged rebuilds
 * shownItems from items using the lowercase filter text, and getCount, getItem and getView all
 * read shownItems. Each row shows the name and a star chosen by the favorite state. Tapping the
 * star passes the entry to MangaListFragment.toggleFavorite, which flips the state, saves it and
 * refreshes both lists.
 */
package com.velmetra.flags.manga.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmetra.flags.R;
import com.velmetra.flags.manga.ui.MangaListFragment;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Manga rows with a favorite star that toggles the entry. It keeps the caller's list itself and
 * shows the entries whose name contains the filter text, worked out again on every change notice.
 */
public class FavoriteAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Indexed by favorite state: 0 gives the empty star and 1 the filled one.
     */
    private int[] favoriteIcons = new int[] { R.drawable.manga_nofav, R.drawable.manga_fav };
    private ArrayList<MangaItem> items;
    private ArrayList<MangaItem> shownItems = new ArrayList<MangaItem>();
    /**
     * Starts empty, so the first rebuild keeps every entry, since every name contains the empty
     * string.
     */
    private String filterText = "";

    public FavoriteAdapter(Context context, ArrayList<MangaItem> results) {
        items = results;
        inflater = LayoutInflater.from(context);
        this.context = context;
        // Fills shownItems for the first time; without this call getCount stays 0 until the first
        // change notice.
        notifyDataSetChanged();
    }

    public int getCount() {
        return shownItems.size();
    }

    public Object getItem(int position) {
        return shownItems.get(position);
    }

    public long getItemId(int position) {
        // The position within the filtered rows, so the same entry gets a different id under
        // another filter.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.manga_item_manga, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.name_manga);
            holder.favoriteView = (ImageView) convertView.findViewById(R.id.icon_favorite);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MangaItem item = shownItems.get(position);
        holder.nameView.setText(item.getName());
        holder.favoriteView.setImageResource(favoriteIcons[item.getFavoriteState()]);
        // A new listener is set on every bind, so a recycled star toggles the entry it now shows,
        // not the one it showed before.
        holder.favoriteView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MangaListFragment.toggleFavorite(context, item);
            }
        });
        return convertView;
    }

    // Filters the shown entries by name; empty text shows them all
    public void filter(String charText) {
        // Lowercased with the default locale, the same way as the names below, so matching ignores
        // case: the filter "NAR" keeps "Naruto".
        filterText = charText.toLowerCase(Locale.getDefault());
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebuilt from scratch on every notice, so changes to the caller's list and a new filter
        // are both picked up.
        shownItems.clear();
        for (MangaItem item : items) {
            // Matches a substring anywhere in the name: the text "piece" keeps "One Piece".
            if (item.getName().toLowerCase(Locale.getDefault()).contains(filterText)) {
                shownItems.add(item);
            }
        }
        super.notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView nameView;
        ImageView favoriteView;
    }
}
