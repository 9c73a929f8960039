/*
 * Exercises the movie screens against the local host: the menu buttons and continuing the last
 * movie, the category and language lists, the paged videos list with durations and its loading
 * footer, the no-network toast, and the player's saved position. setUp stores MVDTA in AppPrefs
 * before each test, and the lists are fetched from the prefixes it holds. The player's last name,
 * link and seek are read back from AppPrefs to check what it saved. Paging runs through AsyncTask,
 * so loadVideos polls the main looper, and one test holds the tasks in a list to control their
 * order.
 */
package com.velmetra.flags.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dev.ndt.ads.v7.LibraryTest;
import com.dev.ndt.ads.v7.helpers.AppPrefs;
import com.velmetra.flags.R;
import com.velmetra.flags.movie.base.VideoAdapter;
import com.velmetra.flags.movie.base.VideoItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import stubs.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class MovieTest {
    /** The MVDTA a type-4 button carries: categories prefix, fallback, suffix; languages prefix, fallback, suffix. */
    static final String MVDTA = "http://127.0.0.1:18765/movie/categories/|http://127.0.0.1:18765/movie/categories2/|.txt"
            + "|http://127.0.0.1:18765/movie/languages/|http://127.0.0.1:18765/movie/languages2/|.txt";

    private final Context context = RuntimeEnvironment.getApplication();
    private final AppPrefs prefs = AppPrefs.getInstance();

    @Before
    public void setUp() throws Exception {
        ContentServer.ensureStarted();
        // Stored before any screen is built, since the list screens read it when they start.
        prefs.setMovieData(context, MVDTA);
    }

    private static void idle() {
        // Runs everything already queued on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent play(String link, String name) {
        // LINK_KEY and VIDEO_NAME_KEY are the same extras the continue button sends to the player.
        return new Intent(RuntimeEnvironment.getApplication(), MoviePlayActivity.class)
                .putExtra("LINK_KEY", link).putExtra("VIDEO_NAME_KEY", name);
    }

    /**
     * Opens the videos screen for the intent and waits until its paging has ended: the third (empty)
     * page was asked for and the footer hidden.
     */
    private static MovieLanguagesVideosActivity loadVideos(Intent intent) throws InterruptedException {
        MovieLanguagesVideosActivity activity = Robolectric.buildActivity(MovieLanguagesVideosActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.listVideo);
        // At most 200 rounds of 50 ms, about 10 s; if the end is never seen it returns anyway and
        // the caller's assertions fail instead.
        for (int i = 0; i < 200; i++) {
            // Idling each round delivers results that the background fetches have posted to the
            // main thread.
            idle();
            ListAdapter adapter = list.getAdapter();
            // The last adapter position is the footer; paging has ended once page reaches 3 and
            // that footer is GONE.
            if (activity.page == 3 && adapter.getView(adapter.getCount() - 1, null, list).getVisibility() == View.GONE) {
                break;
            }
            Thread.sleep(50);
        }
        return activity;
    }

    private static VideoAdapter videos(MovieLanguagesVideosActivity activity) {
        ListView list = activity.findViewById(R.id.listVideo);
        // The footer makes the ListView wrap the adapter in a HeaderViewListAdapter, so the
        // VideoAdapter must be unwrapped before its items can be read.
        return (VideoAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void menuOpensScreensAndContinuesTheLastMovie() {
        MovieMainActivity menu = Robolectric.buildActivity(MovieMainActivity.class).setup().get();
        menu.findViewById(R.id.continuebtn).performClick();
        idle();
        // With no saved last movie, continue only shows this toast and starts nothing.
        assertEquals("You must first play a movie!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(menu).getNextStartedActivity());

        menu.findViewById(R.id.btnCategory).performClick();
        assertEquals(MovieCategoriesActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.languages).performClick();
        assertEquals(MovieLanguagesActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        prefs.setMovieLastName(context, "Last trailer");
        // Once a name and link are saved, continue opens the player with both as extras.
        prefs.setMovieLastLink(context, "mvA00000001");
        menu.findViewById(R.id.continuebtn).performClick();
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(MoviePlayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("mvA00000001", started.getStringExtra("LINK_KEY"));
        assertEquals("Last trailer", started.getStringExtra("VIDEO_NAME_KEY"));
    }

    @Test
    public void categoryRowOpensTheVideosOfThatCategory() throws Exception {
        MovieCategoriesActivity categories = Robolectric.buildActivity(MovieCategoriesActivity.class).setup().get();
        ListView list = categories.findViewById(R.id.listCat);
        // Read straight after setup without polling; titles are numbered from 1, so row 1 is "2.
        // Comedy" while the intent carries the bare name.
        assertEquals("2. Comedy", ((VideoItem) list.getItemAtPosition(1)).getTitle());
        list.performItemClick(null, 1, 1);
        Intent started = shadowOf(categories).getNextStartedActivity();
        assertEquals("Comedy", started.getStringExtra("MOVIE_D_KEY"));

        MovieLanguagesVideosActivity activity = loadVideos(started);
        // The screen's title is "Category: " plus the name from MOVIE_D_KEY.
        assertEquals("Category: Comedy", activity.getTitle().toString());
        assertEquals("Comedy trailer one", videos(activity).getItem(0).getTitle());
    }

    @Test
    public void languageRowOpensItsVideosThroughTheFallbackPrefix() throws Exception {
        MovieLanguagesActivity languages = Robolectric.buildActivity(MovieLanguagesActivity.class).setup().get();
        ListView list = languages.findViewById(R.id.listCat);
        // 18 languages, numbered so that row 17 is "18. Filipino"; row 1 is Spanish.
        assertEquals(18, list.getCount());
        assertEquals("18. Filipino", ((VideoItem) list.getItemAtPosition(17)).getTitle());
        list.performItemClick(null, 1, 1);
        Intent started = shadowOf(languages).getNextStartedActivity();
        assertEquals("Spanish", started.getStringExtra("MOVIE_D_KEY"));

        // Spanish lists are only under the fallback prefix (MVDTA field 4).
        MovieLanguagesVideosActivity activity = loadVideos(started);
        assertEquals("Language: Spanish", activity.getTitle().toString());
        assertEquals("Spanish trailer one", videos(activity).getItem(0).getTitle());
    }

    @Test
    public void videosGetDurationsDropTheUnavailableOneAppendPagesAndOpenThePlayer() throws Exception {
        Intent intent = new Intent(context, MovieLanguagesVideosActivity.class).putExtra("MOVIE_D_KEY", "English");
        MovieLanguagesVideosActivity activity = loadVideos(intent);
        VideoAdapter adapter = videos(activity);
        // The English list keeps two videos, one and three; the unavailable one is left out of the
        // adapter.
        assertEquals(2, adapter.getCount());
        assertEquals("English trailer one", adapter.getItem(0).getTitle());
        // Durations are shown as hours, minutes and seconds without zero padding: 1:2:5, not
        // 1:02:05; 0:1:35 is 95 s.
        assertEquals("Duration: 1:2:5", adapter.getItem(0).getInfo());
        assertEquals("English trailer three", adapter.getItem(1).getTitle());
        assertEquals("Duration: 0:1:35", adapter.getItem(1).getInfo());

        ListView list = activity.findViewById(R.id.listVideo);
        // Position 1 is trailer three, so the player is asked for mvC00000003.
        list.performItemClick(null, 1, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoviePlayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("mvC00000003", started.getStringExtra("LINK_KEY"));
        assertEquals("English trailer three", started.getStringExtra("VIDEO_NAME_KEY"));
    }

    @Test
    public void tapOnTheLoadingFooterWhileAPageLoadsLeavesTheScreenOpenAndLeavingEndsThePaging() {
        List<Runnable> tasks = new ArrayList<>();
        // Every AsyncTask lands in tasks unrun; the test runs them one at a time to pick when each
        // page fetch finishes.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        Intent intent = new Intent(context, MovieLanguagesVideosActivity.class).putExtra("MOVIE_D_KEY", "English");
        ActivityController<MovieLanguagesVideosActivity> controller = Robolectric.buildActivity(MovieLanguagesVideosActivity.class, intent).setup();
        MovieLanguagesVideosActivity activity = controller.get();
        // Runs only the first page fetch; idling then shows its rows.
        tasks.remove(0).run();
        idle();
        // the first page shows; its duration pass, then the next page, wait in tasks
        ListView list = activity.findViewById(R.id.listVideo);
        // The footer's bounds are read after LibraryTest.layOut, and the touch below is aimed at
        // its centre.
        LibraryTest.layOut(activity);
        View footer = list.getChildAt(list.getChildCount() - 1);
        assertEquals("Loading...", ((TextView) footer).getText().toString());
        // Centre of the footer in the list's own coordinates.
        float x = footer.getLeft() + footer.getWidth() / 2f, y = footer.getTop() + footer.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up 10 ms apart make a tap on the footer row.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        // Gives the tap time to be handled: the screen stays open and starts nothing, so tapping
        // the footer opens no video.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The screen is destroyed before the held work runs; page stays 1 afterwards, whereas a
        // full load reaches 3.
        controller.pause().stop().destroy();
        while (!tasks.isEmpty()) {
            tasks.remove(0).run();
            idle();
        }
        assertEquals(1, activity.page);
    }

    @Test
    public void videosWithoutNetworkSayNoConnection() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the videos screen only shows error_connection.
        shadowOf(manager).setActiveNetworkInfo(null);
        Intent intent = new Intent(context, MovieLanguagesVideosActivity.class).putExtra("MOVIE_D_KEY", "English");
        Robolectric.buildActivity(MovieLanguagesVideosActivity.class, intent).setup();
        idle();
        assertEquals(context.getString(R.string.error_connection), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playerSavesTheMovieAndResumesItFromTheSavedPosition() {
        ActivityController<MoviePlayActivity> first = Robolectric.buildActivity(MoviePlayActivity.class, play("mvA00000001", "Trailer")).setup();
        idle();
        // Starting the player shows "Video: " plus the name and saves the name and link as the
        // last movie.
        assertEquals("Video: Trailer", ShadowToast.getTextOfLatestToast());
        assertEquals("Trailer", prefs.getMovieLastName(context));
        assertEquals("mvA00000001", prefs.getMovieLastLink(context));
        // Five seconds of looper time, then pause and stop save the position, about 5000 ms with
        // 100 ms slack.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        first.pause().stop();
        assertEquals(5000, prefs.getMovieLastSeek(context), 100);

        ActivityController<MoviePlayActivity> again = Robolectric.buildActivity(MoviePlayActivity.class, play("mvA00000001", "Trailer")).setup();
        // The same link resumes from the saved 5 s; one more second brings it to 6 s.
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the user pauses and plays again: it goes on from 6 s, not back to the saved 5 s
        View player = again.get().findViewById(R.id.youtube_view);
        player.performClick();
        player.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        again.pause().stop();
        // Pause and play plus one more second: 6 s + 1 s = 7 s, with 200 ms slack.
        assertEquals(7000, prefs.getMovieLastSeek(context), 200);

        Robolectric.buildActivity(MoviePlayActivity.class, play("mvC00000003", "Other")).setup();
        idle();
        assertEquals("mvC00000003", prefs.getMovieLastLink(context));
        // A different link replaces the saved link and resets the saved seek to 0.
        assertEquals(0, prefs.getMovieLastSeek(context));
    }
}
