/*
 * Robolectric tests that build real screens, mostly the movie menu and the frame splash, and check
 * what the ads base class adds to them: banner placement, the interstitial choice as networks are
 * switched off, when the rate and promote dialogs appear, what each new-apps button starts, and
 * the cache after a partial config. Before each test the config is fetched from the local content
 * server and applied, and every network is enabled with its own id.
 */
package com.dev.ndt.ads.v7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dev.ndt.ads.v7.helpers.AppPrefs;
import com.dev.ndt.ads.v7.helpers.ConfigManager;
import com.dev.ndt.ads.v7.util.HttpFetcher;
import com.google.android.gms.ads.AdView;
import com.velmetra.flags.R;
import com.velmetra.flags.ads.AdsSettings;
import com.velmetra.flags.anime.AnimeMain;
import com.velmetra.flags.font.FontMenuActivity;
import com.velmetra.flags.frame.FrameSplashActivity;
import com.velmetra.flags.manga.ui.MangaMain;
import com.velmetra.flags.movie.MovieMainActivity;
import com.velmetra.flags.onet.OnetSplassScreen;
import com.velmetra.flags.ring.RingdroidSelectActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.ContentServer;

/** The ads, dialogs and buttons that AdsActivityBase adds to the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class AdsScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private JSONObject config;

    @Before
    public void loadConfig() throws Exception {
        ContentServer.ensureStarted();
        config = new HttpFetcher().fetchJson(context.getString(R.string.cfdrb));
        ConfigManager.buildConfigsFromJson(context, config);
        // The rate dialog starts off so it doesn't show on every menu; only the open-counter test
        // turns it back on.
        ConfigManager.getRateConfig().setActived(false);
        // Each network gets its own id, so an assertion can tell from the id alone which network
        // filled a view.
        AdsSettings.setAdmobEnabled(true);
        AdsSettings.setMMediaEnabled(true);
        AdsSettings.setStartappEnabled(true);
        AdsSettings.setAdmobBannerId("admob-banner-1");
        AdsSettings.setAdmobInterstitialId("admob-interstitial-1");
        AdsSettings.setMMediaBannerId("mmedia-banner-1");
        AdsSettings.setMMediaInterstitialId("mmedia-interstitial-1");
        AdsSettings.setStartappAppId("startapp-app-1");
    }

    /**
     * setup() runs create, start and resume and makes the window visible. Each call builds a fresh
     * activity, so AdsSettings changed in between take effect.
     */
    private MovieMainActivity menu() {
        return Robolectric.buildActivity(MovieMainActivity.class).setup().get();
    }

    /**
     * Returns the ad unit id of the first AdView among the container's direct children, or null
     * when there is none; banners nested deeper are not found.
     */
    private static String bannerIn(View container) {
        ViewGroup group = (ViewGroup) container;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof AdView) {
                return ((AdView) group.getChildAt(i)).getAdUnitId();
            }
        }
        return null;
    }

    @Test
    public void bannersGoWhereAdsSettingsSay() {
        MovieMainActivity activity = menu();
        // With all three networks on, the first network's banner is expected in flayout, the
        // second's only in the bottom container and the third's in its own bottom container.
        assertEquals("admob-banner-1", bannerIn(activity.findViewById(R.id.flayout)));
        assertEquals("mmedia-banner-1", bannerIn(activity.findViewById(R.id.mmBannerRelativeLayoutBot)));
        assertNull(bannerIn(activity.findViewById(R.id.mmBannerRelativeLayoutTop)));
        assertEquals("startapp-app-1", bannerIn(activity.findViewById(R.id.saBannerRelativeLayoutBot)));

        // With the first network off, its banner should vanish and the second network's banner
        // should move to the top container.
        AdsSettings.setAdmobEnabled(false);
        activity = menu();
        assertNull(bannerIn(activity.findViewById(R.id.flayout)));
        assertEquals("mmedia-banner-1", bannerIn(activity.findViewById(R.id.mmBannerRelativeLayoutTop)));
    }

    @Test
    public void interstitialByPriorityAndConfigToasts() {
        // The interstitial is expected from the first enabled network in order; each later call
        // has one more network off, so the id falls through to the third network's app id.
        assertEquals("admob-interstitial-1", menu().interstitial.getAdUnitId());
        assertEquals(2, ShadowToast.shownToastCount());
        AdsSettings.setAdmobEnabled(false);
        assertEquals("mmedia-interstitial-1", menu().interstitial.getAdUnitId());
        AdsSettings.setMMediaEnabled(false);
        assertEquals("startapp-app-1", menu().interstitial.getAdUnitId());
    }

    @Test
    public void rateAndPromoteDialogsFollowTheOpenCounter() {
        ConfigManager.getRateConfig().setActived(true);
        // Trace: the counter starts at 2. The first menu raises it to 3 and the rate dialog is
        // expected; the second raises it to 4 and the promote dialog is expected.
        AppPrefs.getInstance().setOpenCount(context, 2);
        menu();
        assertEquals("Do you like this app?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(3, AppPrefs.getInstance().getOpenCount(context));
        menu();
        assertEquals("Our new app is out.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(4, AppPrefs.getInstance().getOpenCount(context));
    }

    @Test
    public void newAppsButtonsOpenTheirParts() {
        ActivityController<FrameSplashActivity> controller = Robolectric.buildActivity(FrameSplashActivity.class).setup();
        FrameSplashActivity splash = controller.get();
        LinearLayout layout = splash.findViewById(R.id.layout_main_linearlayout);
        // Pausing and resuming must not add the buttons a second time, so the child count stays
        // the same.
        int before = layout.getChildCount();
        controller.pause().resume();
        assertEquals(before, layout.getChildCount());

        String[] names = { "Website", "Manga", "Anime", "Movies", "Ringtones", "Onet", "Fonts", "PICKS" };
        Class<?>[] opened = { null, MangaMain.class, AnimeMain.class, MovieMainActivity.class,
                RingdroidSelectActivity.class, OnetSplassScreen.class, FontMenuActivity.class, FeaturedAppActivity.class };
        // The eight buttons are the last children, right after a header TextView; with 12
        // children, for example, first is 4 and the header is child 3.
        int first = before - names.length;
        assertEquals(context.getString(R.string.al_newapps_str),
                ((android.widget.TextView) layout.getChildAt(first - 1)).getText().toString());
        for (int i = 0; i < names.length; i++) {
            Button button = (Button) layout.getChildAt(first + i);
            assertEquals(names[i], button.getText().toString());
            button.performClick();
            Intent intent = shadowOf(splash).getNextStartedActivity();
            if (opened[i] == null) {
                assertEquals(Intent.ACTION_VIEW, intent.getAction());
                assertEquals("http://127.0.0.1:18765/store/flags.html", intent.getDataString());
            } else {
                assertEquals(opened[i].getName(), intent.getComponent().getClassName());
            }
        }
        // By now the prefs are expected to hold the manga data link, an anime server list that is
        // a JSON array, and movie data containing a '|'.
        assertEquals("http://127.0.0.1:18765/manga/top.json", AppPrefs.getInstance().getMangaDataLink(context));
        assertTrue(AppPrefs.getInstance().getAnimeServerList(context).startsWith("[{"));
        assertTrue(AppPrefs.getInstance().getMovieData(context).contains("|"));
    }

    @Test
    public void linkThatCannotOpenIsReported() {
        FrameSplashActivity splash = Robolectric.buildActivity(FrameSplashActivity.class).setup().get();
        // With activity checking on, a startActivity that no activity can handle throws, so
        // clicking the link button takes the failure path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        LinearLayout layout = splash.findViewById(R.id.layout_main_linearlayout);
        ShadowToast.reset();
        // Child count minus eight is the first of the eight buttons, the web link one.
        layout.getChildAt(layout.getChildCount() - 8).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(R.string.al_try_again_str), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuPicksMoreAppsAndShare() {
        MovieMainActivity activity = menu();
        activity.findViewById(R.id.pick).performClick();
        Intent picks = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeaturedAppActivity.class.getName(), picks.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18765/featured/apps.json", picks.getStringExtra("fa"));

        activity.findViewById(R.id.more).performClick();
        assertEquals("http://127.0.0.1:18765/store/flags.html", shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.share).performClick();
        // The started intent carries the send intent in EXTRA_INTENT, as a chooser intent does;
        // its text is the app name, a space and the store link.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(context.getString(R.string.app_name) + " http://127.0.0.1:18765/store/flags.html",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void missingConfigSectionKeepsCacheUntouched() throws Exception {
        // The cache is set empty first; applying a config without the rate section is expected to
        // leave that empty value in place and the rate config inactive.
        AppPrefs.getInstance().setConfigJson(context, "");
        config.remove("rate");
        ConfigManager.buildConfigsFromJson(context, config);
        assertEquals("", AppPrefs.getInstance().getConfigJson(context));
        assertFalse(ConfigManager.getRateConfig().isActived());
    }
}
