/*
 * Tab page that lists bookmarked entries. These are copied from MovieListFragment.movies where the
 * bookmark flag is 1 into a static list. The list, the ListView and the adapter are static, so
 * refreshFavorites can run without an instance. onCreateView binds the adapter and rebuilds the
 * list. A tap stores the entry as the last title, clears the last episode and opens
 * AnimeListEpisodes. A search action view filters the adapter by the lowercased query.
 */
package com.velmetra.flags.anime;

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
import com.velmetra.flags.anime.a.AnimeEntry;
import com.velmetra.flags.anime.a.MovieAdapter;

import java.util.ArrayList;
import java.util.Locale;

public class FavoriteFragment extends com.actionbarsherlock.app.SherlockFragment {

	private TextView searchBox;
	/**
	 * Static, so it outlives the view; refreshFavorites refills it in place.
	 */
	public static ArrayList<AnimeEntry> favorites = new ArrayList<AnimeEntry>();
	private static ListView favoriteList;
	/**
	 * Set together with favoriteList in onCreateView and cleared together in onDestroyView, so the
	 * adapter is non-null only while the list exists.
	 */
	public static MovieAdapter favoriteAdapter;

	public FavoriteFragment() {
		super();
		// Without this, onCreateOptionsMenu is not called for this fragment.
		setHasOptionsMenu(true);
	}

	@Override
	public SherlockFragmentActivity getSherlockActivity() {	
		return super.getSherlockActivity();
	}
	
	@Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);	
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Released with the view, so the static fields do not keep a closed screen alive.
		favoriteList = null;
		favoriteAdapter = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.anime_fragment_favorite, container, false);
		favoriteList = (ListView) view.findViewById(R.id.listMovieFav);
		// Assigned before refreshFavorites, so the refresh sees a non-null adapter and replaces it
		// with one built from the fresh list.
		favoriteAdapter = new MovieAdapter(getSherlockActivity(), favorites);
		favoriteList.setAdapter(favoriteAdapter);
		refreshFavorites();
		
		ColorDrawable colorDrawable = new ColorDrawable(getResources()
				.getColor(R.drawable.white));
		favoriteList.setDivider(colorDrawable);
		favoriteList.setDividerHeight(1);
		favoriteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				final AnimeEntry item = (AnimeEntry) favoriteList.getItemAtPosition(position);
				Intent next = new Intent(getSherlockActivity(),
						AnimeListEpisodes.class);
				// The entry's URL and title are passed under the same "alk" and "avl" keys that
				// AnimeListEpisodes reads.
				next.putExtra("alk", item.getUrl());
				next.putExtra("avl", item.getTitle());
				// Save state video
				AppPrefs.getInstance().setAnimeLastLink(getSherlockActivity(),
						item.getUrl());
				AppPrefs.getInstance().setAnimeLastName(getSherlockActivity(),
						item.getTitle());
				
				// Reset video last to empty to avoid play again
				AppPrefs.getInstance().setAnimeLastElink(getSherlockActivity(),
						getString(R.string.al_empty));
				// This launch sets no "ad" extra, so AnimeListEpisodes does not resume from it.
				// The cleared values also leave a later resume nothing to find until AnimePlay
				// saves a new episode.
				AppPrefs.getInstance().setAnimeLastEname(getSherlockActivity(),
						getString(R.string.al_empty));
				startActivity(next);
			}
		});

		// When enabled, a banner is added at the bottom centre of the layout's R.id.flayout frame.
		if (AdsSettings.isAdmobEnabled()) {
			AdView adView = new AdView(
					getSherlockActivity());
			adView.setAdSize(AdSize.BANNER);
			adView.setAdUnitId(AdsSettings.getAdmobBannerId());

			ViewGroup.LayoutParams adsParams = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
					Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
			((FrameLayout) view.findViewById(R.id.flayout)).addView(adView, adsParams);
			adView.loadAd((new AdRequest.Builder()).build());
		}
		
		return view;
	}

	/**
	 * Rebuilds favorites from entries whose bookmark flag is 1; an empty movie list leaves none.
	 */
	public static void refreshFavorites() {
		// Clearing before refilling keeps repeated calls from adding duplicates. An empty movies
		// list leaves no favorites.
		favorites.clear();
		for (AnimeEntry entry : MovieListFragment.movies) {
			if (entry.getBookmarked() == 1) {
				favorites.add(entry);
			}
		}
		// An existing adapter is rebuilt, so its filter snapshot holds the current favorites.
		if (favoriteAdapter != null) {
			// favoriteList is non-null here because it is set and cleared together with
			// favoriteAdapter.
			favoriteAdapter = new MovieAdapter(favoriteList.getContext(), favorites);
			favoriteList.setAdapter(favoriteAdapter);
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    // Marks the fragment as visible to the user each time its state is saved.
	    setUserVisibleHint(true);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu,
			MenuInflater inflater) {
		
		getSherlockActivity().getSupportMenuInflater().inflate(R.menu.anime_menu, menu);
		// The search item's action view is cast to EditText, so the menu resource must supply one.
		searchBox = (EditText) menu.findItem(R.id.menu_search).getActionView();
		searchBox.addTextChangedListener(searchWatcher);
		menu.findItem(R.id.menu_search).setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
			
			@Override
			public boolean onMenuItemActionCollapse(MenuItem menuitem) {
				// Clearing the text fires the watcher, which filters with an empty query.
				searchBox.setText(getString(R.string.al_empty));
				searchBox.clearFocus();
				return true;
			}
			
			@Override
			public boolean onMenuItemActionExpand(MenuItem menuitem) {				
				searchBox.requestFocus();
				((InputMethodManager) getSherlockActivity().getSystemService(
						Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
				return true;
			}
		});
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	private TextWatcher searchWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Lowercased with the default locale; how matches are made is up to
			// MovieAdapter.filter.
			String text = searchBox.getText().toString()
					.toLowerCase(Locale.getDefault());
			// Reads the static field on every change, so it reaches whichever adapter
			// refreshFavorites installed last.
			favoriteAdapter.filter(text);
		}
	};

}
