/*
 * Robolectric tests of AnimeListMovies and its MovieListFragment. They cover loading the chosen
 * server's list behind a wait dialog, the thumbnails, title search, and bookmarks stored in
 * AppPrefs. open writes the server URL and position before building the activity, because the
 * screen reads them while it starts, and then waits for the list. The row helpers inflate rows
 * straight from the adapter, so the checks do not depend on layout. One test takes over AsyncTask
 * scheduling and holds each task on its own thread until release, to check the state before the
 * load and across a rotation.
 */
package com.velmetra.flags.anime;

import static org.junit.Assert.assertEquals;
import com.dev.ndt.ads.v7.LibraryTest;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dev.ndt.ads.v7.helpers.AppPrefs;
import com.velmetra.flags.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** A2-A4: the tabbed anime list, its search and bookmarks, against the content stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AnimeListTest {
	/**
	 * Base URL of the anime files; AnimeFlowTest reuses it.
	 */
	static final String DATA = "http://127.0.0.1:18765/anime/";
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() throws Exception {
		stubs.ContentServer.ensureStarted();
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// LibraryTest.waitFor can return without the condition holding, so the assertion after it
		// turns a timeout into a test failure.
		LibraryTest.waitFor(done);
		assertTrue(done.getAsBoolean());
	}

	/** The list is filled when its loader's wait dialog, the latest dialog, closes. */
	static void waitForList(android.app.Activity activity) throws InterruptedException {
		// The listMovie check comes first, so the dialog is only looked at once the fragment's
		// list view exists.
		waitFor(() -> activity.findViewById(R.id.listMovie) != null && !ShadowDialog.getLatestDialog().isShowing());
	}

	private AnimeListMovies open(String server, int position) throws InterruptedException {
		// Both preferences are written before the activity is built, because the screen reads them
		// while it starts.
		AppPrefs.getInstance().setAnimeServer(context, DATA + server);
		AppPrefs.getInstance().setAnimeServerPosition(context, position);
		AnimeListMovies activity = Robolectric.buildActivity(AnimeListMovies.class).setup().get();
		waitForList(activity);
		return activity;
	}

	/** Each AsyncTask waits on a thread of its own until release(), at most 5 s. */
	private final List<CountDownLatch> held = new ArrayList<>();

	private void release() {
		// Synchronized on held, like the executor that fills it. Clearing the list means a later
		// release frees only the tasks queued after this call.
		synchronized (held) {
			held.forEach(CountDownLatch::countDown);
			held.clear();
		}
	}

	private static ListView list(AnimeListMovies activity, int id) {
		return (ListView) activity.findViewById(id);
	}

	private static View row(ListView list, int position) {
		// Inflates a fresh row with no convertView, so it reflects the adapter's data at this
		// moment.
		return list.getAdapter().getView(position, null, list);
	}

	private static String title(ListView list, int position) {
		return ((TextView) row(list, position).findViewById(R.id.name_movie)).getText().toString();
	}

	/** The star is the row's last child; its id is replaced by the row position. */
	private static ImageView star(ListView list, int position) {
		ViewGroup row = (ViewGroup) row(list, position);
		return (ImageView) row.getChildAt(row.getChildCount() - 1);
	}

	private static int starIcon(ListView list, int position) {
		// Compares the resource the star's drawable was created from: yesbook when the entry is
		// bookmarked, nobook when it is not.
		return shadowOf(star(list, position).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void topListShowsTheChosenServersEntriesWithThumbnails() throws Exception {
		AnimeListMovies activity = open("s1/top.json", 0);
		ListView list = list(activity, R.id.listMovie);
		// The placeholder thumbnail is 48 px wide and the loaded ones are 40 px, so this waits
		// until every entry has its loaded image.
		waitFor(() -> MovieListFragment.movies.stream().allMatch(e -> e.getImage().getWidth() == 40));
		assertEquals(3, list.getAdapter().getCount());
		View first = row(list, 0);
		assertEquals("Moon Garden", ((TextView) first.findViewById(R.id.name_movie)).getText().toString());
		assertEquals("3 episodes", ((TextView) first.findViewById(R.id.episodecounter)).getText().toString());
		float rating = ((RatingBar) first.findViewById(R.id.ratingBarMovie)).getRating();
		assertTrue(rating == 4f || rating == 5f);
		assertEquals("Paper Comet", title(list, 2));
		assertEquals(R.drawable.nobook, starIcon(list, 2));
	}

	@Test
	public void theListLoadsBehindItsWaitDialogAndARotationWhileThumbnailsLoadKeepsWorking() throws Exception {
		// Gives each AsyncTask its own latch and a new thread that blocks until release or for 5
		// s, then runs the task. An interrupt is swallowed, so the task still runs.
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			CountDownLatch go = new CountDownLatch(1);
			synchronized (held) {
				held.add(go);
			}
			new Thread(() -> {
				try {
					go.await(5, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
				}
				task.run();
			}).start();
		});
		AppPrefs.getInstance().setAnimeServer(context, DATA + "s1/top.json");
		AppPrefs.getInstance().setAnimeServerPosition(context, 0);
		ActivityController<AnimeListMovies> screen = Robolectric.buildActivity(AnimeListMovies.class).setup();
		// the screen is up behind the wait dialog before the server answers
		assertEquals(null, list(screen.get(), R.id.listMovie).getAdapter());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// This first release frees only the list load. The thumbnail tasks that load queues stay
		// held.
		release();
		waitForList(screen.get());
		// rotated while the thumbnails load: the old screen's ones end without touching it
		screen.recreate();
		// After recreate, this release frees the old screen's thumbnail tasks together with the
		// new screen's list load. The next release frees the new screen's thumbnails.
		release();
		waitForList(screen.get());
		release();
		waitFor(() -> MovieListFragment.movies.stream().allMatch(e -> e.getImage().getWidth() == 40));
		// The rebuilt screen still shows all three entries once every thumbnail has loaded.
		assertEquals(3, list(screen.get(), R.id.listMovie).getAdapter().getCount());
	}

	@Test
	public void otherServersKeepThePlaceholderThumbnail() throws Exception {
		AnimeListMovies activity = open("s2/top.json", 1);
		ListView list = list(activity, R.id.listMovie);
		// The server at position 1 has two entries. Its thumbnails must stay at the 48 px
		// placeholder.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Glass Fox", title(list, 1));
		// The fixed 500 ms sleep and idle give any thumbnail load time to land, so an unchanged
		// width means none was applied.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(48, MovieListFragment.movies.get(1).getImage().getWidth());
	}

	@Test
	public void searchFiltersByTitleAndClearingRestores() throws Exception {
		AnimeListMovies activity = open("s1/top.json", 0);
		ListView list = list(activity, R.id.listMovie);
		// Clicking the search item and idling expands it into an EditText under the same id.
		activity.findViewById(R.id.menu_search).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		EditText search = (EditText) activity.findViewById(R.id.menu_search);
		// Upper-case IRON matching Iron Harbor shows the filter ignores case. Setting the empty
		// string afterwards restores all three rows.
		search.setText("IRON");
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Iron Harbor", title(list, 0));
		search.setText("");
		assertEquals(3, list.getAdapter().getCount());
	}

	@Test
	public void bookmarkShowsInFavouritesAndSurvivesARestart() throws Exception {
		AnimeListMovies activity = open("s1/top.json", 0);
		ListView list = list(activity, R.id.listMovie);
		// Row 1 is Iron Harbor. Clicking its star must switch the icon to yesbook at once.
		star(list, 1).performClick();
		assertEquals(R.drawable.yesbook, starIcon(list, 1));
		// Tab 1 holds the favourites list, listMovieFav.
		activity.getSupportActionBar().getTabAt(1).select();
		shadowOf(Looper.getMainLooper()).idle();
		ListView favourites = list(activity, R.id.listMovieFav);
		assertEquals(1, favourites.getCount());
		assertEquals("Iron Harbor", title(favourites, 0));

		// A new screen on the same server reads the bookmarks back from AppPrefs, as after a
		// restart: only row 1 is starred.
		AnimeListMovies again = open("s1/top.json", 0);
		list = list(again, R.id.listMovie);
		assertEquals(R.drawable.yesbook, starIcon(list, 1));
		assertEquals(R.drawable.nobook, starIcon(list, 0));
		assertEquals("Iron Harbor", title(list(again, R.id.listMovieFav), 0));

		// a server with no list: no favourite of the earlier list, and the wait dialog closed
		AnimeListMovies none = open("none.json", 0);
		assertEquals(0, list(none, R.id.listMovieFav).getCount());
		// getShownDialogs covers every dialog shown during the test, so no screen's wait dialog
		// may still be open.
		assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
	}

	@Test
	public void bookmarkUnderSearchKeepsHiddenBookmarksAndLastRemovalEmptiesFavourites()
			throws Exception {
		AnimeListMovies activity = open("s1/top.json", 0);
		ListView list = list(activity, R.id.listMovie);
		star(list, 1).performClick();
		activity.findViewById(R.id.menu_search).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		EditText search = (EditText) activity.findViewById(R.id.menu_search);
		search.setText("moon");
		// Under the moon search, row 0 is Moon Garden. Bookmarking it must keep Iron Harbor's
		// bookmark even though that row is hidden.
		star(list, 0).performClick();
		String marks = AppPrefs.getInstance().getAnimeMark(context);
		// The marks string is the assertion message, so a failure prints what was stored.
		assertTrue(marks, marks.contains("iron.json") && marks.contains("moon.json"));

		// With the search cleared, rows 0 and 1 are Moon Garden and Iron Harbor again, both
		// bookmarked. Unstarring both must leave an empty bookmarks array and an empty favourites
		// list.
		search.setText("");
		ListView favourites = list(activity, R.id.listMovieFav);
		assertEquals(2, favourites.getCount());
		star(list, 0).performClick();
		star(list, 1).performClick();
		assertEquals(0, favourites.getCount());
		assertEquals("{\"bookmarks\":[]}", AppPrefs.getInstance().getAnimeMark(context));
	}
}
