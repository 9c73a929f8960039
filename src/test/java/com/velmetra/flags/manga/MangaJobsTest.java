/*
 * Drives the manga screens under Robolectric against a local host: the main button and its wait
 * dialog, the top and favorite lists with search, the chapter list and its failure toasts, and the
 * page viewer with its image cache and rotation. setUp points the manga data link at HOST +
 * top.json before each test, so every list screen fetches from that host. Fetches finish off the
 * main thread, so tests poll through waitFor until an adapter or toast appears, then check the
 * rows the adapters build. The second half of the favorites test builds a new list screen and
 * relies on the favorites marked by the first half.
 */
package com.velmetra.flags.manga;

import static org.junit.Assert.assertEquals;
import com.dev.ndt.ads.v7.LibraryTest;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.view.menu.MenuBuilder;
import com.dev.ndt.ads.v7.helpers.AppPrefs;
import com.velmetra.flags.R;
import com.velmetra.flags.manga.ui.MangaImageDetailActivity;
import com.velmetra.flags.manga.ui.MangaListChapters;
import com.velmetra.flags.manga.ui.MangaListMangas;
import com.velmetra.flags.manga.ui.MangaMain;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import stubs.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class MangaJobsTest {
    /**
     * Base of every fetched path; the expected extras and page URLs are built from it, so changing
     * it moves them too.
     */
    private static final String HOST = "http://127.0.0.1:18765/manga/";
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Runs before the data link is set and before any activity is built, so the first fetch
        // has a server to reach.
        ContentServer.ensureStarted();
        context = RuntimeEnvironment.getApplication();
        // With this link the top list holds two titles, the first being Moon Garden, as the list
        // tests assert.
        AppPrefs.getInstance().setMangaDataLink(context, HOST + "top.json");
    }

    /**
     * Delegates the polling to LibraryTest.waitFor and then asserts the condition once more, so
     * the test fails here if the polling ended without it holding.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        LibraryTest.waitFor(done);
        assertTrue(done.getAsBoolean());
    }

    /**
     * Reads the label of one view in a row built by an adapter; the id must name a TextView or the
     * cast fails.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The options menu as the platform builds it, with the fragments' items in it. */
    private static Menu optionsMenu(android.app.Activity activity) {
        Menu menu = new MenuBuilder(activity);
        // Going through onCreatePanelMenu for the options panel, not onCreateOptionsMenu, lets the
        // fragments add their items as well, so menu_search and clear_cache can be found.
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        return menu;
    }

    /**
     * The one-element array hands the found list back to the caller and lets the lambda read it;
     * each call builds a new activity and returns once its top list adapter is set.
     */
    private MangaListMangas openTopList(ListView[] list) throws InterruptedException {
        MangaListMangas activity = Robolectric.buildActivity(MangaListMangas.class).setup().get();
        list[0] = (ListView) activity.findViewById(R.id.manga_list);
        waitFor(() -> list[0].getAdapter() != null);
        return activity;
    }

    // M1
    @Test
    public void listButtonOpensTheTabsAndTheWaitEndsWhenTheListShows() throws Exception {
        MangaMain main = Robolectric.setupActivity(MangaMain.class);
        main.findViewById(R.id.btnMovies).performClick();
        // The field is static; the test keeps its own reference because MangaMain sets it to null
        // once the wait ends, as checked at the end.
        ProgressDialog wait = MangaMain.progressDialog;
        assertTrue(wait.isShowing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MangaListMangas.class.getName(), next.getComponent().getClassName());

        // Built from the recorded intent so the tab screen receives exactly what MangaMain sent.
        MangaListMangas tabs = Robolectric.buildActivity(MangaListMangas.class, next).setup().get();
        assertEquals("Top manga", tabs.getSupportActionBar().getTabAt(0).getText());
        assertEquals("Favorite", tabs.getSupportActionBar().getTabAt(1).getText());
        // The dialog only closes once the list screen has shown its fetched content, so this must
        // poll rather than assert at once.
        waitFor(() -> !wait.isShowing());
        assertNull(MangaMain.progressDialog);
    }

    // M2
    @Test
    public void topListFavoritesAndSearch() throws Exception {
        ListView[] list = new ListView[1];
        MangaListMangas activity = openTopList(list);
        assertEquals(2, list[0].getCount());
        assertEquals("Moon Garden", text(list[0].getAdapter().getView(0, null, list[0]), R.id.name_manga));
        for (int i = 0; i < 2; i++) {
            // A null convertView makes the adapter build a fresh row each time; clicking each
            // row's icon marks both titles as favorites.
            list[0].getAdapter().getView(i, null, list[0]).findViewById(R.id.icon_favorite).performClick();
        }
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        // Runs the queued page change so the action bar's selected tab can follow the pager.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.getSupportActionBar().getSelectedNavigationIndex());
        ListView favorites = (ListView) activity.findViewById(R.id.fav_manga_list);
        assertEquals(2, favorites.getCount());

        // The search box is the action view of the menu_search item; changing its text filters the
        // favorites list with no idling in between.
        EditText search = (EditText) optionsMenu(activity).findItem(R.id.menu_search).getActionView();
        // The upper-case query still matches River Knight, so the filter ignores case: 2 favorites
        // become 1.
        search.setText("RIVER");
        assertEquals(1, favorites.getCount());
        assertEquals("River Knight", text(favorites.getAdapter().getView(0, null, favorites), R.id.name_manga));
        // An empty query brings back both favorites.
        search.setText("");
        assertEquals(2, favorites.getCount());

        // The favorites are stored: a new list marks them again; removing both empties the tab.
        activity = openTopList(list);
        favorites = (ListView) activity.findViewById(R.id.fav_manga_list);
        assertEquals(2, favorites.getCount());
        for (int i = 0; i < 2; i++) {
            // Always position 0 because each click removes that row and the other favorite moves
            // up: the count goes 2, then 1, then 0.
            favorites.getAdapter().getView(0, null, favorites).findViewById(R.id.icon_favorite).performClick();
        }
        assertEquals(0, favorites.getCount());
        shadowOf(Looper.getMainLooper()).idle();
    }

    // M3
    @Test
    public void titleOpensItsChaptersAndAChapterOpensTheViewer() throws Exception {
        ListView[] list = new ListView[1];
        MangaListMangas activity = openTopList(list);
        // Clicking position 0 picks Moon Garden, whose name arrives as the mnk extra of the
        // chapters intent.
        list[0].performItemClick(null, 0, 0);
        Intent chaptersIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals("Moon Garden", chaptersIntent.getStringExtra("mnk"));

        MangaListChapters chapters = Robolectric.buildActivity(MangaListChapters.class, chaptersIntent).setup().get();
        // The chapters screen takes its title from the mnk extra.
        assertEquals("Moon Garden", chapters.getTitle().toString());
        ListView chapterList = chapters.findViewById(R.id.chapter_list);
        waitFor(() -> chapterList.getAdapter() != null);
        assertEquals(2, chapterList.getCount());
        // Row 1 is the second chapter; its date is shown after an "Uploaded date: " prefix.
        View row = chapterList.getAdapter().getView(1, null, chapterList);
        assertEquals("Chapter 2", text(row, R.id.name));
        assertEquals("Uploaded date: 2020-02-09", text(row, R.id.date));

        chapterList.performItemClick(null, 0, 0);
        Intent viewer = shadowOf(chapters).getNextStartedActivity();
        assertEquals(MangaImageDetailActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets the chapter's JSON under HOST as mlk, the chapter name as mnk, and .png
        // under the json_manga_mpsf_key extra.
        assertEquals(HOST + "moon/1.json", viewer.getStringExtra("mlk"));
        assertEquals("Chapter 1", viewer.getStringExtra("mnk"));
        assertEquals(".png", viewer.getStringExtra(context.getString(R.string.json_manga_mpsf_key)));
    }

    @Test
    public void chapterListWithoutNetworkOrData() throws Exception {
        Intent intent = new Intent(context, MangaListChapters.class)
                .putExtra("mlk", HOST + "missing.json").putExtra("mnk", "Missing");
        MangaListChapters chapters = Robolectric.buildActivity(MangaListChapters.class, intent).setup().get();
        // For missing.json the screen shows the sor toast and never sets an adapter.
        waitFor(() -> context.getString(R.string.sor).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(((ListView) chapters.findViewById(R.id.chapter_list)).getAdapter());

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen reports error_connection instead of fetching; idling
        // runs the posted toast.
        shadowOf(manager).setActiveNetworkInfo(null);
        Robolectric.buildActivity(MangaListChapters.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(R.string.error_connection), ShadowToast.getTextOfLatestToast());
    }

    // M4
    private Intent viewerIntent() {
        // Viewer extras: a page prefix, a page suffix and a pattern under the spur key; the page
        // URLs asserted later start with the prefix and end with the suffix, as HOST +
        // pages/p1.png.
        return new Intent(context, MangaImageDetailActivity.class)
                .putExtra(context.getString(R.string.json_manga_mprf_key), HOST + "pages/")
                .putExtra(context.getString(R.string.json_manga_mpsf_key), ".png")
                .putExtra(context.getString(R.string.json_manga_spur_key), "(.*\\?u=)(.*)")
                .putExtra("mlk", HOST + "river/2.json").putExtra("mnk", "Chapter 2");
    }

    private static ViewPager pagesShown(MangaImageDetailActivity viewer) throws InterruptedException {
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.pager);
        // Ready means the adapter is set, the pager holds two page views, and each page's
        // ImageView has a drawable, that is, both images have loaded.
        waitFor(() -> pager.getAdapter() != null && pager.getChildCount() == 2
                && ((ImageView) pager.getChildAt(0).findViewById(R.id.imageView)).getDrawable() != null
                && ((ImageView) pager.getChildAt(1).findViewById(R.id.imageView)).getDrawable() != null);
        return pager;
    }

    @Test
    public void viewerBuildsPageUrlsLoadsThemThroughTheCacheAndClearsIt() throws Exception {
        Intent intent = viewerIntent();
        MangaImageDetailActivity viewer = Robolectric.buildActivity(MangaImageDetailActivity.class, intent).setup().get();
        ViewPager pager = pagesShown(viewer);
        FragmentStatePagerAdapter pages = (FragmentStatePagerAdapter) pager.getAdapter();
        assertEquals(2, pages.getCount());
        // Each page fragment carries its image URL in the extra_image_data argument.
        assertEquals(HOST + "pages/p1.png", pages.getItem(0).getArguments().getString("extra_image_data"));
        assertEquals(HOST + "pages/p2.png", pages.getItem(1).getArguments().getString("extra_image_data"));

        File cache = new File(context.getCacheDir(), "images");
        // Loading the two pages leaves one file each in the images folder of the cache directory.
        assertEquals(2, cache.list().length);

        // Runs the clear_cache item as if the user picked it: the folder empties and the
        // completion toast shows.
        optionsMenu(viewer).performIdentifierAction(R.id.clear_cache, 0);
        assertEquals(0, cache.list().length);
        assertEquals(context.getString(R.string.clear_cache_complete_toast), ShadowToast.getTextOfLatestToast());

        // a page list that can't be loaded: the toast, and the wait dialog closed
        Robolectric.buildActivity(MangaImageDetailActivity.class, intent.putExtra("mlk", HOST + "missing.json")).setup();
        waitFor(() -> context.getString(R.string.sor).equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog is the wait dialog of the failing viewer; it must be closed after the
        // error.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Rotates a screen while its fetch is held back: its wait dialog goes with it; then only the new one shows the content. */
    private static <T extends Activity> ActivityController<T> rotatedWhileLoading(Class<T> type, Intent intent,
            Function<T, Object> content) throws InterruptedException {
        List<Runnable> held = new ArrayList<>();
        // Queues every AsyncTask in held instead of running it, so the fetch started during setup
        // is still pending when the screen is rotated.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        // Passing null ends the override, so tasks started after setup, including those of the
        // recreated screen, are no longer held.
        ShadowPausedAsyncTask.overrideExecutor(null);
        T first = screen.get();
        // Copied because the list of shown dialogs grows once the new instance shows its own.
        List<Dialog> waits = new ArrayList<>(ShadowDialog.getShownDialogs());
        screen.recreate();
        // Every wait dialog shown before the rotation must be closed by then, so the destroyed
        // screen leaves none on show.
        assertTrue(waits.stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        // The held fetch runs only after the rotation, so its result must reach the new instance.
        held.forEach(Runnable::run);
        waitFor(() -> content.apply(screen.get()) != null);
        // The first instance never receives the content.
        assertNull(content.apply(first));
        return screen;
    }

    @Test
    public void chaptersAndPagesComeBackWhenRotatedDuringOrAfterTheFetch() throws Exception {
        rotatedWhileLoading(MangaListChapters.class, new Intent(context, MangaListChapters.class)
                .putExtra("mlk", HOST + "moon/chapters.json").putExtra("mnk", "Moon Garden"),
                a -> ((ListView) a.findViewById(R.id.chapter_list)).getAdapter());
        ActivityController<MangaImageDetailActivity> viewer = rotatedWhileLoading(MangaImageDetailActivity.class,
                viewerIntent(), a -> ((ViewPager) a.findViewById(R.id.pager)).getAdapter());
        // After the rotated load the pages show; a second rotation after loading must show both
        // pages again.
        pagesShown(viewer.get());
        viewer.recreate();
        pagesShown(viewer.get());
    }
}
