/*
 * Robolectric tests of the anime screens beyond the list. They cover the server picker in
 * AnimeMain, the episode list, playback through an external player intent or the built-in
 * VideoView with auto-advance and resume, and the offline and unanswered-server messages. Before
 * each test ContentServer is started, and the config JSON fetched from the cfdrb URL is loaded
 * into ConfigManager. The tests share state through AppPrefs and through static fields of
 * AnimeMain and MovieListFragment; one test resets such a field by reflection. Started intents are
 * read from the application shadow and built into the next activity by hand.
 */
package com.velmetra.flags.anime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import com.dev.ndt.ads.v7.helpers.AppPrefs;
import com.dev.ndt.ads.v7.helpers.ConfigManager;
import com.dev.ndt.ads.v7.util.HttpFetcher;
import com.velmetra.flags.R;
import com.velmetra.flags.font.FontSplashActivity;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A1, A5-A7 and the error paths: server picker, episode list, playback, against the content stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AnimeFlowTest {
	/**
	 * Same base URL as AnimeListTest, so both test classes read the same served files.
	 */
	static final String DATA = AnimeListTest.DATA;
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void loadConfig() throws Exception {
		stubs.ContentServer.ensureStarted();
		// The URL comes from the cfdrb string resource, and the fetched JSON fills ConfigManager
		// before any screen reads it.
		ConfigManager.buildConfigsFromJson(context,
				new HttpFetcher().fetchJson(context.getString(R.string.cfdrb)));
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void offline() {
		// A null active network is how these tests make the screens see no connection.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
	}

	private Intent episodes(String link, String title) {
		// The link goes under alk and the title under avl. The play intents carry the same keys,
		// which the tests read back.
		return new Intent(context, AnimeListEpisodes.class).putExtra("alk", link).putExtra("avl", title);
	}

	private Intent nextStarted() {
		// Reads from the application shadow, so starts from any activity are seen, including ones
		// the test kept no reference to. Each call removes the intent it returns.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void serverPickerShowsTheButtonsServersAndStoresTheChoice() throws Exception {
		FontSplashActivity splash = Robolectric.buildActivity(FontSplashActivity.class).setup().get();
		ViewGroup buttons = splash.findViewById(R.id.layout_main_linearlayout);
		// Clicks each splash button whose text is Anime. That click is expected to store the
		// server list and start AnimeMain.
		for (int i = 0; i < buttons.getChildCount(); i++)
			if ("Anime".equals(((TextView) buttons.getChildAt(i)).getText().toString()))
				buttons.getChildAt(i).performClick();
		assertTrue(AppPrefs.getInstance().getAnimeServerList(context).contains(DATA + "s2/top.json"));
		// nextStarted is the intent the Anime button fired, so building AnimeMain with it follows
		// the real navigation.
		AnimeMain main = Robolectric.buildActivity(AnimeMain.class, nextStarted()).setup().get();
		assertEquals("Servers: 2 online servers",
				((TextView) main.findViewById(R.id.tvServerList)).getText().toString());
		Spinner spinner = main.findViewById(R.id.spinnerServerList);
		// Selecting index 1 and idling lets the spinner's listener run; the listener stores both
		// the server URL and the position.
		spinner.setSelection(1);
		idle();
		assertEquals(DATA + "s2/top.json", AppPrefs.getInstance().getAnimeServer(context));
		assertEquals(1, AppPrefs.getInstance().getAnimeServerPosition(context));

		// A fresh AnimeMain built without that intent must restore position 1 from preferences.
		main = Robolectric.buildActivity(AnimeMain.class).setup().get();
		assertEquals(1, ((Spinner) main.findViewById(R.id.spinnerServerList)).getSelectedItemPosition());
		main.findViewById(R.id.btnMovies).performClick();
		// progressDialog is static on AnimeMain. It shows while the movies load and must be null
		// once the list activity has filled.
		assertTrue(AnimeMain.progressDialog.isShowing());
		AnimeListTest.waitForList(Robolectric.buildActivity(AnimeListMovies.class, nextStarted()).setup().get());
		assertEquals(null, AnimeMain.progressDialog);
		// MovieListFragment.movies is static too, so this reads what the list screen loaded from
		// the chosen server.
		assertEquals("River Lanterns", MovieListFragment.movies.get(0).getTitle());
	}

	@Test
	public void episodeListOpensThePlayerWhichHandsTheUrlToMxPlayer() throws Exception {
		AnimeListEpisodes list = Robolectric
				.buildActivity(AnimeListEpisodes.class, episodes(DATA + "s1/moon.json", "Moon Garden"))
				.setup().get();
		ListView listView = list.findViewById(R.id.listEpisode);
		// The adapter is set only once the episode JSON has arrived, so its presence marks the
		// load as done.
		AnimeListTest.waitFor(() -> listView.getAdapter() != null);
		assertEquals("Moon Garden", list.getTitle().toString());
		assertEquals(3, listView.getAdapter().getCount());
		// getView with a null convertView inflates a fresh row for position 2, whatever is on
		// screen.
		TextView name = listView.getAdapter().getView(2, null, listView).findViewById(R.id.name);
		assertEquals("Moon Garden 3", name.getText().toString());

		// Clicking the first episode starts AnimePlay with that episode's title under avl.
		shadowOf(listView).performItemClick(0);
		Intent play = nextStarted();
		assertEquals("Moon Garden 1", play.getStringExtra("avl"));
		Activity player = Robolectric.buildActivity(AnimePlay.class, play).setup().get();
		// By default Robolectric lets the external player intent start. AnimePlay passes the video
		// URL as the intent data, finishes itself, and records the URL as the last watched link.
		Intent mx = nextStarted();
		assertEquals("com.mxtech.videoplayer.ad.ActivityScreen", mx.getComponent().getClassName());
		assertEquals(DATA + "video/ep1.avi", mx.getDataString());
		assertTrue(player.isFinishing());
		assertEquals(DATA + "video/ep1.avi", AppPrefs.getInstance().getAnimeLastElink(context));
	}

	/** Without MX Player: the dialog's "Try other players" falls back to the built-in VideoView. */
	private VideoView playBuiltIn(Intent play) {
		AnimePlay player = Robolectric.buildActivity(AnimePlay.class, play).setup().get();
		// The latest dialog is the one AnimePlay shows when the external player cannot start.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		// The player's layout, found under the literal id 2, holds the VideoView as its first
		// child.
		ViewGroup layout = player.findViewById(2);
		VideoView video = (VideoView) layout.getChildAt(0);
		// The VideoView must play exactly the alk link carried by the play intent.
		assertEquals(play.getStringExtra("alk"), shadowOf(video).getVideoURIString());
		assertTrue(video.isPlaying());
		return video;
	}

	@Test
	public void builtInPlayerPlaysAndMovesOnToTheNextEpisodes() throws Exception {
		// checkActivities(true) makes starting an activity that no installed app handles throw, so
		// the external player cannot start and AnimePlay shows its fallback dialog.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		AnimeListEpisodes list = Robolectric
				.buildActivity(AnimeListEpisodes.class, episodes(DATA + "s1/moon.json", "Moon Garden"))
				.setup().get();
		ListView listView = list.findViewById(R.id.listEpisode);
		AnimeListTest.waitFor(() -> listView.getAdapter() != null);
		shadowOf(listView).performItemClick(0);
		Intent play = nextStarted();

		// Each completion of the built-in player must start AnimePlay for the next episode: after
		// 1 comes 2 with ep2.avi, then after 2 comes 3 with ep3.avi.
		for (int episode = 2; episode <= 3; episode++) {
			// Calling the completion listener directly acts as the end of the video.
			shadowOf(playBuiltIn(play)).getOnCompletionListener().onCompletion(null);
			play = nextStarted();
			assertNotNull(play);
			assertEquals("Moon Garden " + episode, play.getStringExtra("avl"));
			assertEquals(DATA + "video/ep" + episode + ".avi", play.getStringExtra("alk"));
		}
		// Completing episode 3, the last of the three, starts nothing and shows the theend toast.
		shadowOf(playBuiltIn(play)).getOnCompletionListener().onCompletion(null);
		assertEquals(context.getString(R.string.theend), ShadowToast.getTextOfLatestToast());

		// resuming the last episode watched, the first, goes on with the second
		AppPrefs.getInstance().setAnimeLastElink(context, DATA + "video/ep1.avi");
		AppPrefs.getInstance().setAnimeLastEname(context, "Moon Garden 1");
		// With ad set to true, the list starts the stored last episode by itself once it has
		// loaded, which is why nextStarted is read here without any click.
		AnimeListEpisodes resumed = Robolectric.buildActivity(AnimeListEpisodes.class,
				episodes(DATA + "s1/moon.json", "Moon Garden").putExtra("ad", true)).setup().get();
		AnimeListTest.waitFor(() -> ((ListView) resumed.findViewById(R.id.listEpisode)).getAdapter() != null);
		play = nextStarted();
		assertEquals("Moon Garden 1", play.getStringExtra("avl"));
		shadowOf(playBuiltIn(play)).getOnCompletionListener().onCompletion(null);
		assertEquals("Moon Garden 2", nextStarted().getStringExtra("avl"));
	}

	@Test
	public void withoutNetworkEachScreenSaysSo() throws Exception {
		offline();
		// Each screen is built and the looper idled so that its connection check can post a toast.
		// The toast log is reset after the first screen.
		Robolectric.buildActivity(AnimeMain.class).setup();
		idle();
		assertTrue(ShadowToast.showedToast(context.getString(R.string.al_error_connection)));
		ShadowToast.reset();
		Robolectric.buildActivity(AnimeListEpisodes.class, episodes(DATA + "s1/moon.json", "Moon Garden"))
				.setup();
		idle();
		assertTrue(ShadowToast.showedToast(context.getString(R.string.al_error_connection)));
		Robolectric.buildActivity(AnimeListMovies.class).setup();
		idle();
		// The movie list reports no connection with al_noconn, not al_error_connection, and is
		// checked as the latest toast.
		assertEquals(context.getString(R.string.al_noconn), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aServerThatDoesNotAnswerEndsInAMessage() throws Exception {
		// none.json is a server URL the tests expect to get no usable list from.
		AppPrefs.getInstance().setAnimeServer(context, DATA + "none.json");
		// Reflection reaches the private static movieAdapter. Statics outlive a single test, so a
		// value left by an earlier test could otherwise carry over.
		Field adapter = MovieListFragment.class.getDeclaredField("movieAdapter");
		adapter.setAccessible(true);
		adapter.set(null, null); // as for the first list opened since the app started
		AnimeListMovies movies = Robolectric.buildActivity(AnimeListMovies.class).setup().get();
		AnimeListTest.waitForList(movies);
		assertEquals(context.getString(R.string.al_noconn), ShadowToast.getTextOfLatestToast());
		// With no answer, movies stays empty and the al_noconn toast is shown.
		assertTrue(MovieListFragment.movies.isEmpty());
		// searching the empty list finds nothing
		movies.findViewById(R.id.menu_search).performClick();
		idle();
		((EditText) movies.findViewById(R.id.menu_search)).setText("moon");
		// Typing into the search of the empty list leaves the list with no adapter at all.
		assertEquals(null, ((ListView) movies.findViewById(R.id.listMovie)).getAdapter());

		ShadowToast.reset();
		AnimeListEpisodes list = Robolectric
				.buildActivity(AnimeListEpisodes.class, episodes(DATA + "none.json", "Nothing")).setup()
				.get();
		// The episode screen fails asynchronously, so the wait is on the toast itself. No adapter
		// is set afterwards.
		AnimeListTest.waitFor(() -> ShadowToast.showedToast(context.getString(R.string.al_noconn)));
		assertEquals(null, ((ListView) list.findViewById(R.id.listEpisode)).getAdapter());
	}
}
