/*
 * Fetches a catalogue of entries as JSON in the background, turns each item into an AnimeEntry
 * marked with stored bookmarks, and shows them in a list that an action bar search box filters by
 * title. onCreateView starts MovieListLoader when a network is present. Its onPostExecute
 * publishes the result to the static movies list, builds the adapter, starts a ThumbnailLoader per
 * entry when the stored server position is 0, and adds a banner ad. Each thumbnail task swaps in
 * its bitmap, redraws the list and counts itself toward hiding the spinner. Tapping a row records
 * it in preferences and opens the episode screen.
 */
package com.velmetra.flags.anime;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.app.SherlockFragment;
import com.dev.ndt.ads.v7.helpers.AppPrefs;
import com.dev.ndt.ads.v7.util.AdLog;
import com.dev.ndt.ads.v7.util.AdUtils;
import com.dev.ndt.ads.v7.util.HttpFetcher;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.velmetra.flags.R;
import com.velmetra.flags.ads.AdsSettings;
import com.velmetra.flags.anime.a.AnimeEntry;
import com.velmetra.flags.anime.a.BookmarkAdapter;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MovieListFragment extends SherlockFragment
{
	private ListView listView;
	/**
	 * Static, so the latest adapter built by any instance is the one that the search box filters
	 * and every ThumbnailLoader redraws; it stays null until the first list arrives.
	 */
	private static BookmarkAdapter movieAdapter;
	/**
	 * Replaced by each non-null loader result. BookmarkAdapter reads it to tell whether a list is
	 * loaded, and its AnimeEntry objects are the same ones the adapter shows, so bookmark and
	 * thumbnail changes reach both.
	 */
	public static ArrayList<AnimeEntry> movies = new ArrayList<AnimeEntry>();
	/**
	 * Kept so onDestroy can cancel a task that is still running.
	 */
	private MovieListLoader loader;
	/**
	 * Set in onCreateOptionsMenu, where the watcher is attached to it; the collapse and expand
	 * listeners use it too.
	 */
	private TextView searchBox;
	/**
	 * Cleared in onDestroy, so this fragment's thumbnails finishing after it is gone do not touch
	 * the action bar.
	 */
	private boolean active = true;
	/**
	 * Counts finished thumbnail downloads, failed ones too.
	 */
	private int loadedCount = 0;
	private TextWatcher searchWatcher = new TextWatcher()
	{
		public void onTextChanged(CharSequence s, int start, int before,
				int count)
		{
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after)
		{
		}

		public void afterTextChanged(Editable s)
		{
			String text = searchBox.getText().toString()
					.toLowerCase(Locale.getDefault());
			// The adapter lowercases again, so the same text through filter() gives the same
			// result either way. Before a list has loaded there is no adapter to filter.
			if (movieAdapter != null)
				movieAdapter.filter(text);
		}
	};

	/**
	 * Asks for the action bar menu, so onCreateOptionsMenu is called and the search box gets
	 * created.
	 */
	public MovieListFragment()
	{
		setHasOptionsMenu(true);
	}

	public SherlockFragmentActivity getSherlockActivity()
	{
		return super.getSherlockActivity();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// Turns the spinner updates from thumbnail tasks back on each time a view is made.
		active = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// Inflated with attachToRoot false; the fragment manager adds the returned view to the
		// container itself.
		final View view = inflater.inflate(R.layout.anime_fragment_movie,
				container, false);
		listView = (ListView) view.findViewById(R.id.listMovie);
		// The loader fills the list when it returns, after the view is handed back.
		if (AdUtils.isNetworkAvailable(getSherlockActivity()))
			try
			{
				loader = new MovieListLoader(getSherlockActivity());
				loader.execute();
			} catch (Exception e)
			{
				// Only a failure to create or start the task lands here; the view is still
				// returned, just without a list.
				e.printStackTrace();
			}
		else
			AdLog.showLongToast(getSherlockActivity(),
					getString(R.string.al_noconn));
		// This closes the hosting activity's dialog; the loader closes its own wait dialog in
		// setMovies, whatever came back.
		if (AnimeMain.progressDialog != null
				&& AnimeMain.progressDialog.isShowing())
		{
			AnimeMain.progressDialog.dismiss();
			AnimeMain.progressDialog = null;
		}
        return view;
    }

    public void showMovies(ArrayList<AnimeEntry> list)
    {
        // Each call builds a fresh adapter that copies the list, so the full list is shown again
        // whatever the search box holds.
        movieAdapter = new BookmarkAdapter(getSherlockActivity(),
                list);
        listView.setAdapter(movieAdapter);

        // A one-pixel white line separates the rows.
        ColorDrawable divider = new ColorDrawable(getResources().getColor(R.drawable.white));
        listView.setDivider(divider);

        listView.setDividerHeight(1);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // getItemAtPosition asks the adapter, which answers from its filtered list, so the
                // tapped row's own entry is opened even while a search narrows the list.
                AnimeEntry clickedEntry = (AnimeEntry) listView
                        .getItemAtPosition(position);

                Intent intent = new Intent(getSherlockActivity(),
                        AnimeListEpisodes.class);
                // EpisodeLoader reads the alk extra as the address to fetch the episode list from;
                // avl carries the entry's title.
                intent.putExtra(
                        "alk",
                        clickedEntry.getUrl());

                intent.putExtra(
                        "avl",
                        clickedEntry.getTitle());

                // The chosen entry becomes the last one in preferences, and the stored episode
                // link and name are reset to the al_empty string so they no longer refer to an
                // episode of an earlier entry.
                AppPrefs.getInstance().setAnimeLastLink(getSherlockActivity(),
                        clickedEntry.getUrl());

                AppPrefs.getInstance().setAnimeLastName(getSherlockActivity(),
                        clickedEntry.getTitle());

                AppPrefs.getInstance().setAnimeLastElink(getSherlockActivity(),
                        getString(R.string.al_empty));

                AppPrefs.getInstance().setAnimeLastEname(getSherlockActivity(),
                        getString(R.string.al_empty));
                startActivity(intent);
            }
        });

	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		setUserVisibleHint(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		getSherlockActivity().getSupportMenuInflater().inflate(R.menu.anime_menu, menu);
		// The search item's action view must be an EditText, or this cast throws.
		searchBox = (EditText) menu.findItem(R.id.menu_search).getActionView();
		searchBox.addTextChangedListener(searchWatcher);

		MenuItem searchItem = menu.findItem(R.id.menu_search);

		searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener()
		{

			public boolean onMenuItemActionCollapse(MenuItem item)
			{
				// Clearing the text fires afterTextChanged with an empty string, and filter() with
				// empty text puts every entry back, so collapsing the search undoes it.
				searchBox.setText(getString(R.string.al_empty));
				searchBox.clearFocus();
				return true;
			}

			public boolean onMenuItemActionExpand(MenuItem item)
			{
				searchBox.requestFocus();
				InputMethodManager imm = (InputMethodManager) MovieListFragment.this.getSherlockActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// SHOW_FORCED opens the soft keyboard at once, so typing can start without tapping
				// the box.
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
				return true;
			}
		});
		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * Runs once per view creation; it shows the entries when it returns.
	 */
	class MovieListLoader extends AsyncTask<Void, Void, ArrayList<AnimeEntry>>
	{
	    private Context context;
		private ProgressDialog progressDialog;

		public MovieListLoader(Context context)
		{
			this.context = context;
			// The dialog is built here with the constructor's context and shown in onPreExecute;
			// setMovies dismisses it and drops the reference, so a second call does nothing.
			this.progressDialog = new ProgressDialog(context);
		}

		@Override
		protected void onPreExecute()
		{
			// Not cancellable, so the screen stays blocked until setMovies closes it.
			progressDialog.setMessage(context.getString(R.string.al_wait));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected ArrayList<AnimeEntry> doInBackground(Void... params)
		{
			return loadMovies(params);
		}

		protected ArrayList<AnimeEntry> loadMovies(Void... params)
		{
			JSONObject data = null;
			JSONArray videos = null;
			ArrayList<AnimeEntry> items = null;
			// Cancellation is checked only once, before the fetch; a task already cancelled
			// returns null, which setMovies ignores.
			if (!this.isCancelled())
			{
				HttpFetcher fetcher = new HttpFetcher();
				String serverUrl = "";

				try
				{
					// The stored server address goes through AdUtils.decryptString before
					// fetchJson uses it.
					serverUrl = AdUtils
							.decryptString(AppPrefs
									.getInstance().getAnimeServer(
                                            context));

					data = fetcher.fetchJson(serverUrl);

				} catch (Exception e)
				{
					// On a fetch failure data stays null and an empty list comes back.
					AdLog.showLongToast(getSherlockActivity(),
                            context.getString(R.string.sor));
				}
				items = new ArrayList<AnimeEntry>();
                // A null result from fetchJson, not only an exception, ends here with an empty
                // list and a no-connection toast; after an exception both toasts show.
                if (data == null) {
                    AdLog.showLongToast(getSherlockActivity(),
                            context.getString(R.string.al_noconn));
                    return items;
                }
				try
				{
					// All JSON key names come from string resources. A missing key in any item
					// throws JSONException, which ends the loop and returns the entries parsed
					// before that item.
					videos = data.getJSONArray(context.getString(R.string.al_videos));
					for (int i = 0; i < videos.length(); i++)
					{
						JSONObject item = videos.getJSONObject(i);
						AnimeEntry entry = new AnimeEntry();
						entry.setTitle(item.getString(context.getString(R.string.al_name)));
						entry.setUrl(item.getString(context.getString(R.string.al_share)));
						// The episode label is the item's count, a space, then the al_episodes
						// string.
						entry.setEpisodeCount(item.getString(context.getString(R.string.al_episodecounter))
								+ " " + context.getString(R.string.al_episodes));
						entry.setImageUrl(item.getString(context.getString(R.string.al_image)));

						entry.setBookmarked(0);

						// Stored bookmarks have the shape BookmarkAdapter.toBookmarkJson writes:
						// an object whose bookmarks array holds objects with a url field. They are
						// read and parsed again for each entry; a url match marks the entry, and
						// unreadable JSON leaves it unmarked.
						String bookmarkLinks = AppPrefs.getInstance()
								.getAnimeMark(getSherlockActivity());
						if (bookmarkLinks != null
								&& !bookmarkLinks
                                        .trim()
										.equals(getString(
                                                R.string.al_empty))) {
                            try {
                                JSONArray bookmarks = new JSONObject(
                                        bookmarkLinks)
                                        .getJSONArray(context.getString(R.string.al_bookmarks));
                                for (int j = 0; j < bookmarks.length(); j++) {
                                    JSONObject mark = bookmarks.getJSONObject(j);
                                    if (mark.getString(context.getString(R.string.al_url))
                                            .equals(entry.getUrl())) {
                                        entry.setBookmarked(1);
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }

                        // Every entry starts with the placeholder icon; ThumbnailLoader may
                        // replace it later.
                        entry.setImage(BitmapFactory.decodeResource(context
                                .getResources(), R.drawable.categoriesicon));

                        // Random rating of 4 or 5
                        entry.setRating((int) (Math.random() * 2.0) + 4);

                        items.add(entry);
                    }
                } catch (JSONException e) {
                    AdLog.showLongToast(context, context.getString(R.string.sor));
                }
            }
            return items;
        }

        protected void setMovies(ArrayList<AnimeEntry> result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            // An empty result empties the list too.
            if (result != null) {
                movies = result;
            }
        }

        @Override
        protected void onPostExecute(ArrayList<AnimeEntry> result) {
            setMovies(result);
			// Favourites follow the new list, here on the UI thread, even when it is empty.
			FavoriteFragment.refreshFavorites();
			// With an empty result there is no adapter, no thumbnails and no banner.
			if (!movies.isEmpty())
			{
				// The spinner is hidden in ThumbnailLoader.setThumbnail once the count of finished
				// downloads reaches the list size.
				getSherlockActivity().setSupportProgressBarIndeterminateVisibility(true);
				showMovies(movies);

				// Thumbnails are downloaded only when the stored server position is 0, one task
				// per entry; with any other server every row keeps the placeholder icon.
				if (AppPrefs.getInstance().getAnimeServerPosition(getSherlockActivity()) == 0)
					for (AnimeEntry movie : movies)
						new ThumbnailLoader().execute(movie);

                if (AdsSettings.isAdmobEnabled()) {
                    // A new banner is created for each loaded list and added to the fragment's
                    // FrameLayout at the bottom centre, on top of the children already there.
                    AdView adView = new AdView(getSherlockActivity());

                    adView.setAdSize(AdSize.BANNER);
                    adView.setAdUnitId(AdsSettings.getAdmobBannerId());

                    FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT,
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

                    ((FrameLayout) getView().findViewById(R.id.flayout)).addView(adView,
                            adParams);

                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView.loadAd(adRequest);
                }
            }
        }

    }

    /**
     * Downloads one entry's image. MovieListLoader starts one task per entry, and their
     * onPostExecute calls run one at a time on the UI thread, which keeps loadedCount consistent.
     */
    class ThumbnailLoader extends AsyncTask<AnimeEntry, Void, Bitmap> {
        private Bitmap bitmap;
        private AnimeEntry movie;

        @Override
        protected Bitmap doInBackground(AnimeEntry... params) {
            return downloadBitmap(params);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Bitmap downloadBitmap(AnimeEntry... params) {
            HttpURLConnection conn = null;
            try {
                // The entry is kept so setThumbnail, which only receives the bitmap, knows which
                // entry to update.
                movie = params[0];
                URL url = new URL(params[0].getImageUrl());
                conn = (HttpURLConnection) url
                        .openConnection();
                conn.setDoInput(true);
                conn.connect();
                InputStream is = conn.getInputStream();
                // decodeStream returns null for data it cannot decode, which counts as a failure
                // just as an exception does.
                bitmap = BitmapFactory.decodeStream(is);
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Disconnects after a failure too, so the connection is released either way.
                if (conn != null)
                    conn.disconnect();
            }
            // bitmap stays null on any failure, so setThumbnail leaves the placeholder in place.
            return bitmap;
        }

        protected void setThumbnail(Bitmap result) {
            super.onPostExecute(result);
            if (result != null) {
                movie.setImage(result);
                // Redraws through the static adapter, so the list on screen picks up the new
                // image; favourites are refreshed for the same reason.
                movieAdapter.notifyDataSetChanged();
                FavoriteFragment.refreshFavorites();
            }
            // Progress stops once every download has finished, failed ones included.
            loadedCount++;
            // Example: with 3 entries, the third finished download, failed or not, brings the
            // count to 3 and hides the spinner.
            if (active && loadedCount >= movies.size())
                getSherlockActivity().setSupportProgressBarIndeterminateVisibility(
                        false);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            setThumbnail(result);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Only a task still RUNNING is cancelled; AsyncTask then skips onPostExecute, so no list,
        // thumbnails or banner are built for a destroyed fragment.
        if (loader != null
                && loader.getStatus() == AsyncTask.Status.RUNNING) {
            loader.cancel(true);
        }

        active = false;
    }
}
