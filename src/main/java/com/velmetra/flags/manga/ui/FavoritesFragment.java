/*
 * Lists the favorite manga and lets the user search and open them. refreshFavorites rebuilds the
 * shared static favorites list from MangaListFragment.mangaItems, keeping only items whose
 * favorite state is 1, and then notifies the adapter if a view exists. onCreateView builds a new
 * adapter over that same list, refreshes it, and wires taps to open MangaListChapters. The search
 * field in the options menu sends lowercased text to the adapter's filter. When Admob is enabled,
 * a banner is added at the bottom of the layout's frame.
 */
package com.velmetra.flags.manga.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.dev.ndt.ads.v7.helpers.AppPrefs;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.velmetra.flags.R;
import com.velmetra.flags.ads.AdsSettings;
import com.velmetra.flags.manga.data.FavoriteAdapter;
import com.velmetra.flags.manga.data.MangaItem;

import java.util.ArrayList;
import java.util.Locale;

public class FavoritesFragment extends SherlockFragment {

    /**
     * Static adapter and list, so refreshFavorites can update them without an instance; they
     * belong to the last created view and are let go with it.
     */
    public static FavoriteAdapter favoritesAdapter;
    private static ListView favoritesList;
    /**
     * The adapter is built on this one list object, and refreshFavorites clears and refills it.
     * Replacing the object instead of mutating it would leave an existing adapter showing the old
     * contents.
     */
    public static ArrayList<MangaItem> favorites = new ArrayList<MangaItem>();
    /**
     * Set in onCreateOptionsMenu from the search item's action view, then read by both the
     * expand/collapse listener and searchWatcher.
     */
    private TextView searchField;


    /**
     * Enables the options menu so onCreateOptionsMenu runs and the search item is installed.
     */
    public FavoritesFragment() {
        this.setHasOptionsMenu(true);
    }


    @Override
    public SherlockFragmentActivity getSherlockActivity() {
        return super.getSherlockActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    // Inflate the view for the fragment based on layout XML
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.manga_fragment_favorite, container, false);

        favoritesList = (ListView) v.findViewById(R.id.fav_manga_list);

        // Each new view gets a fresh adapter over the same static favorites list, replacing the
        // one held by an earlier view.
        favoritesAdapter = new FavoriteAdapter(this.getSherlockActivity(), favorites);

        favoritesList.setAdapter(favoritesAdapter);


        // Runs after the adapter is assigned, so the notifyDataSetChanged inside refreshFavorites
        // reaches this view's adapter rather than a stale or null one.
        refreshFavorites();
        ColorDrawable divider = new ColorDrawable(getResources().getColor(R.drawable.white));
        favoritesList.setDivider(divider);
        // The white divider is one pixel high.
        favoritesList.setDividerHeight(1);


        favoritesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Resolves the row through the list's adapter, not directly from favorites.
                MangaItem item = (MangaItem) favoritesList.getItemAtPosition(position);

                Intent intent = new Intent(getSherlockActivity(), MangaListChapters.class);
                intent.putExtra("mlk", item.getLink());
                intent.putExtra("mnk", item.getName());
                // Saves the tapped manga as the last one opened and resets the last chapter link
                // and name to R.string.ept. MangaListChapters treats that value as "no saved
                // chapter" and skips reopening one.
                AppPrefs.getInstance().setMangaLastLink(getSherlockActivity(), item.getLink());
                AppPrefs.getInstance().setMangaLastName(getSherlockActivity(), item.getName());
                AppPrefs.getInstance().setMangaLastElink(getSherlockActivity(), FavoritesFragment.this.getString(R.string.ept));
                AppPrefs.getInstance().setMangaLastEname(getSherlockActivity(), FavoritesFragment.this.getString(R.string.ept));
                startActivity(intent);

            }
        });
        //Ads
        if (AdsSettings.isAdmobEnabled()) {
            AdView bannerAdView = new AdView(this.getSherlockActivity());
            bannerAdView.setAdSize(AdSize.BANNER);
            bannerAdView.setAdUnitId(AdsSettings.getAdmobBannerId());


            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.CENTER);
            FrameLayout bannerFrame = (FrameLayout) v.findViewById(R.id.flayout);
            bannerFrame.addView(bannerAdView, params);

            AdRequest adRequest = new AdRequest.Builder().build();
            bannerAdView.loadAd(adRequest);
        }

        return v;
    }

    /**
     * Rebuilds favorites in place so the adapter, which holds the same list, sees the changes.
     * With no manga items it only clears, and the adapter is notified of that too.
     */
    public static void refreshFavorites() {
        // Clearing first means an empty mangaItems leaves favorites empty. Otherwise the order of
        // mangaItems is kept. For example, items with states 1, 0, 1 yield a two-item list of the
        // first and third.
        favorites.clear();
        if(!MangaListFragment.mangaItems.isEmpty()){
            for (MangaItem current : MangaListFragment.mangaItems) {
                if (current.getFavoriteState() == 1) {
                    favorites.add(current);
                }
            }
        }
        // favoritesAdapter is null before the first onCreateView and after onDestroyView, so
        // calling this with no view only rebuilds the list.
        if (null != favoritesAdapter) {
            favoritesAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the static references to the destroyed view's list and adapter. Later
        // refreshFavorites calls then update only the data list.
        favoritesList = null;
        favoritesAdapter = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        setUserVisibleHint(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates manga_menu. The search item's action view is an EditText, and its text changes
        // go to searchWatcher.
        this.getSherlockActivity().getSupportMenuInflater().inflate(
                R.menu.manga_menu, menu);
        searchField = (EditText) menu.findItem(
                R.id.menu_search).getActionView();
        // Each menu creation attaches searchWatcher to the newly inflated action view.
        searchField.addTextChangedListener(searchWatcher);
        menu.findItem(R.id.menu_search)
                .setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
                    @Override
                    public boolean onMenuItemActionCollapse(MenuItem item) {

                        // Collapsing resets the text to R.string.ept, which fires
                        // afterTextChanged, so the adapter is filtered again with that value.
                        searchField.setText(FavoritesFragment.this.getString(R.string.ept));
                        searchField.clearFocus();
                        return true;
                    }

                    @Override
                    public boolean onMenuItemActionExpand(MenuItem item) {

                        // On expand, the field takes focus and the soft keyboard is forced open
                        // through InputMethodManager.
                        searchField.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getSherlockActivity()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                        return true;
                    }
                });
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Only afterTextChanged does anything; the other two callbacks are empty.
     */
    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            // The whole current text is read back from searchField and lowercased with the default
            // locale before filtering, so "One Piece" is passed as "one piece".
            String searchText = searchField.getText().toString().toLowerCase(Locale.getDefault());
            favoritesAdapter.filter(searchText);


        }
    };
}
