/*
 * Loads the top manga list in the background when its view is created, shows it through a
 * FavoriteAdapter, and opens MangaListChapters for a tapped entry. MangaLoader first reads the
 * stored favorite links from the manga mark preference. It then fetches the list from the stored
 * data link and marks each entry whose link was stored. The loaded list becomes the static
 * mangaItems, which toggleFavorite walks to rewrite the preference and FavoritesFragment reads
 * after refreshFavorites. The loader also closes the wait dialog held by MangaMain.
 */
package com.velmetra.flags.manga.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;
import com.dev.ndt.ads.v7.helpers.AppPrefs;
import com.dev.ndt.ads.v7.util.AdLog;
import com.dev.ndt.ads.v7.util.AdUtils;
import com.dev.ndt.ads.v7.util.HttpFetcher;
import com.velmetra.flags.R;
import com.velmetra.flags.manga.data.FavoriteAdapter;
import com.velmetra.flags.manga.data.MangaItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * First page of the manga pager: the top manga list fetched from the link stored under MGDTA. Its
 * entries feed FavoritesFragment; the favorites are kept in the manga mark preference.
 */
public class MangaListFragment extends SherlockFragment {

    /**
     * Static and never null, so FavoritesFragment can read it before any list has loaded.
     */
    public static ArrayList<MangaItem> mangaItems = new ArrayList<MangaItem>();
    /**
     * Static, so a star tapped on either tab also refreshes the stars of this list.
     */
    private static FavoriteAdapter mangaAdapter;
    private ListView listView;
    private MangaLoader loader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.manga_fragment_manga, container, false);
        listView = (ListView) view.findViewById(R.id.manga_list);

        // Every onCreateView starts a new loader, so a recreated page fetches the list again.
        loader = new MangaLoader(getSherlockActivity());
        loader.execute(new Void[0]);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Read through the list view, so the entry matches the adapter's filtered rows
                // rather than mangaItems at the same position.
                MangaItem item = (MangaItem) listView.getItemAtPosition(position);

                Intent intent = new Intent(getSherlockActivity(), MangaListChapters.class);
                // "mlk" is the key MangaListLoader reads for the chapter list URL; "mnk" carries
                // the name.
                intent.putExtra("mlk", item.getLink());
                intent.putExtra("mnk", item.getName());
                AppPrefs.getInstance().setMangaLastLink(getSherlockActivity(), item.getLink());
                AppPrefs.getInstance().setMangaLastName(getSherlockActivity(), item.getName());
                // Opening a manga from this list sets the last episode's link and name to the ept
                // string.
                AppPrefs.getInstance().setMangaLastElink(getSherlockActivity(), getString(R.string.ept));
                AppPrefs.getInstance().setMangaLastEname(getSherlockActivity(), getString(R.string.ept));
                startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Flips the entry's favorite state, stores the links of all favorites and refreshes both lists.
     */
    public static void toggleFavorite(Context context, MangaItem item) {
        // Flips 0 to 1 and any other value to 0.
        item.setFavoriteState(item.getFavoriteState() == 0 ? 1 : 0);
        try {
            JSONArray marks = new JSONArray();
            // Rebuilds the whole mark list from mangaItems, giving the {bookmarks key: [{url key:
            // link}, ...]} shape that doInBackground reads back. An item not in mangaItems changes
            // state but is not saved.
            for (MangaItem current : mangaItems) {
                if (current.getFavoriteState() == 1) {
                    marks.put(new JSONObject().put(context.getString(R.string.al_url), current.getLink()));
                }
            }
            AppPrefs.getInstance().setMangaMark(context,
                    new JSONObject().put(context.getString(R.string.al_bookmarks), marks).toString());
        } catch (Exception e) {
            AdLog.logWarning(e.toString());
        }
        FavoritesFragment.refreshFavorites();
        // Null until the first list has loaded, though the favorites tab can reach this call
        // before then.
        if (mangaAdapter != null) {
            mangaAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a running loader is cancelled. After cancel, onPostExecute does not run, so a
        // finished fetch never touches this fragment's view.
        if (loader != null && loader.getStatus() == AsyncTask.Status.RUNNING) {
            loader.cancel(true);
        }
    }

    class MangaLoader extends AsyncTask<Void, Void, ArrayList<MangaItem>> {
        private Context context;

        public MangaLoader(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the fetch; onPostExecute turns the spinner off again.
            getSherlockActivity().setSupportProgressBarIndeterminateVisibility(true);
        }

        /**
         * Returns the entries parsed before any failure; a failed fetch gives an empty list.
         */
        @Override
        protected ArrayList<MangaItem> doInBackground(Void... params) {
            ArrayList<MangaItem> items = new ArrayList<MangaItem>();
            ArrayList<String> favoriteLinks = new ArrayList<String>();
            try {
                // Kept separate from the fetch: a missing or malformed preference leaves
                // favoriteLinks empty and every entry unmarked, while the list still loads.
                JSONArray bookmarks = new JSONObject(AppPrefs.getInstance().getMangaMark(context))
                        .getJSONArray(context.getString(R.string.al_bookmarks));
                for (int j = 0; j < bookmarks.length(); j++) {
                    favoriteLinks.add(bookmarks.getJSONObject(j).getString(context.getString(R.string.al_url)));
                }
            } catch (Exception e) {
                // No favorites stored yet.
            }
            try {
                // fetchJson gives null on any failure, so getJSONArray then throws and the catch
                // below returns whatever has been collected.
                JSONObject data = new HttpFetcher().fetchJson(
                        AdUtils.decryptString(AppPrefs.getInstance().getMangaDataLink(context)));
                JSONArray list = data.getJSONArray(context.getString(R.string.json_manga_list_key));
                // An entry missing the name or link key stops the loop, and the entries parsed
                // before it are kept: if the third entry has no link, two items come back.
                for (int i = 0; i < list.length(); i++) {
                    JSONObject entry = list.getJSONObject(i);
                    MangaItem item = new MangaItem(
                            entry.getString(context.getString(R.string.json_manga_name_key)),
                            entry.getString(context.getString(R.string.json_manga_link_key)));
                    // contains compares with equals, so a stored link must match the fetched one
                    // exactly to count as a favorite.
                    item.setFavoriteState(favoriteLinks.contains(item.getLink()) ? 1 : 0);
                    items.add(item);
                }
            } catch (Exception e) {
                AdLog.logWarning(e.toString());
            }
            return items;
        }

        @Override
        protected void onPostExecute(ArrayList<MangaItem> result) {
            // The wait dialog MangaMain shows before starting this screen ends once the list is in.
            if (MangaMain.progressDialog != null && MangaMain.progressDialog.isShowing()) {
                MangaMain.progressDialog.dismiss();
                MangaMain.progressDialog = null;
            }
            getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);
            // An empty result, from a failed fetch or an empty list, only shows the "sor" toast;
            // the previous mangaItems and adapter stay in place.
            if (result.isEmpty()) {
                AdLog.showLongToast(context, context.getString(R.string.sor));
                return;
            }
            // Replaces the shared list reference, so toggleFavorite and FavoritesFragment work on
            // the fresh entries; the new adapter holds this same list.
            mangaItems = result;
            mangaAdapter = new FavoriteAdapter(context, mangaItems);
            listView.setAdapter(mangaAdapter);
            listView.setDivider(new ColorDrawable(getResources().getColor(R.drawable.white)));
            listView.setDividerHeight(1);
            // Lets the favorites tab rebuild from the new mangaItems.
            FavoritesFragment.refreshFavorites();
        }
    }
}
