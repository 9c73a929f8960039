/*
 * Shows the episode list for one title and starts playback of a chosen episode. loadEpisodes
 * rebuilds a static list from a JSON object whose "videos" array holds objects of
 * episode-title-to-link pairs. A tap, or a resume request in the "ad" extra, opens AnimePlay with
 * the link under "alk" and the title under "avl". The static list and currentPosition are shared
 * with nextEpisode, which AnimePlay calls when an episode ends, so both must be set before
 * playback starts.
 */
package com.velmetra.flags.anime;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dev.ndt.ads.v7.helpers.AppPrefs;
import com.dev.ndt.ads.v7.util.AdLog;
import com.dev.ndt.ads.v7.util.AdUtils;
import com.velmetra.flags.R;
import com.velmetra.flags.ads.AdsActivityBase;
import com.velmetra.flags.ads.AdsSettings;
import com.velmetra.flags.anime.a.AnimeItem;
import com.velmetra.flags.anime.a.EpisodeAdapter;
import com.velmetra.flags.anime.a.EpisodeLoader;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnimeListEpisodes extends AdsActivityBase {

	/**
	 * Index in episodes of the episode last opened; static so nextEpisode can read it without an
	 * instance of this activity.
	 */
	private static int currentPosition;
	/**
	 * Static, so it outlives this activity; each loadEpisodes call replaces its contents.
	 */
	private static ArrayList<AnimeItem> episodes = new ArrayList<AnimeItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.anime_activity_episode);

		if (AdsSettings.isAdmobEnabled()) {
			showAdmobBanner(AdsSettings.getAdmobBannerId(), Gravity.CENTER,
					Gravity.TOP, R.id.flayout);
		}

		// Assumes the launching intent carries extras; the title is the "avl" extra.
		setTitle(getIntent().getExtras().getString("avl"));

		if (AdUtils.isNetworkAvailable(this)) {
			new EpisodeLoader(this).execute();
		} else {
			AdLog.showLongToast(this, getString(R.string.al_error_connection));
		}

		// Ads run only on first creation, not when the activity is recreated with saved state.
		if (savedInstanceState == null) {
			showAllAds();
		}

	}

	public void loadEpisodes(final JSONObject json) {
		// Cleared first, so a null or malformed response leaves an empty list and nextEpisode
		// returns null instead of walking an older title's episodes.
		episodes.clear();
		if (json == null) {
			AdLog.showLongToast(this, getString(R.string.al_noconn));
			return;
		}

		try {
			// Every key/value pair in every array object becomes one item. For example,
			// [{"E1":"u1","E2":"u2"},{"E3":"u3"}] yields three items.
			JSONArray videos = json.getJSONArray(getString(R.string.al_videos));
			for (int i = 0; i < videos.length(); i++) {
				JSONObject video = videos.getJSONObject(i);
				Iterator<String> iter = video.keys();
				while (iter.hasNext()) {
					String key = iter.next();
					String value = video.getString(key);
					AnimeItem item = new AnimeItem();
					item.setTitle(key);
					item.setLink(value);

					episodes.add(item);
				}
			}

		} catch (JSONException e) {
			// Items added before the failing element are kept and still shown below.
			AdLog.showLongToast(this, getString(R.string.sor));
		}

		if (!episodes.isEmpty()) {

			final ListView listView = (ListView) findViewById(R.id.listEpisode);
			listView.setAdapter(new EpisodeAdapter(this, episodes));
			ColorDrawable divider = new ColorDrawable(getResources().getColor(
					R.drawable.sage));
			listView.setDivider(divider);
			listView.setDividerHeight(1);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					final AnimeItem item = (AnimeItem) listView
							.getItemAtPosition(position);
					// Records the tapped index so nextEpisode continues from this episode after
					// playback.
					currentPosition = position;

					Intent next = new Intent(AnimeListEpisodes.this, AnimePlay.class);
					next.putExtra("alk", item.getLink());
					next.putExtra("avl", item.getTitle());
					startActivity(next);

				}
			});

			// Resume the last saved episode when requested
			if (getIntent().getExtras().getBoolean("ad")) {
				// The stored name and link are the ones AnimePlay saves; null or the al_empty
				// string (after trimming) means there is nothing to resume.
				String lastName = AppPrefs.getInstance().getAnimeLastEname(
						this);
				String lastLink = AppPrefs.getInstance().getAnimeLastElink(
						this);
				if (lastName == null || lastName.trim().equals(getString(R.string.al_empty)) || 
						lastLink == null || lastLink.trim().equals(getString(R.string.al_empty))) {
					return;
				}
				// The resumed episode becomes the current one, so the next one follows it.
				for (int i = 0; i < episodes.size(); i++)
					if (lastLink.equals(episodes.get(i).getLink()))
						currentPosition = i;
				// If lastLink matches no item, currentPosition keeps its earlier value; with
				// duplicate links the last match wins.
				Intent next = new Intent(this, AnimePlay.class);
				next.putExtra("alk", lastLink);
				next.putExtra("avl", lastName);
				startActivity(next);
			}

		}
	}

	/**
	 * Returns the item after currentPosition, or null at the end of the list. The position moves on
	 * to the returned item, so repeated calls walk down the list.
	 */
	public static AnimeItem nextEpisode() {
		// With 3 episodes and currentPosition 1: 2 < 3, so index 2 is returned and the position
		// becomes 2; on the next call 3 < 3 fails and null is returned.
		if (currentPosition + 1 < episodes.size()) {
			return episodes.get(++currentPosition);
		}
		return null;
	}

}
