/*
 * Robolectric tests for the ads library's helpers: parsing and caching the fetched config, the
 * rate, promote and version dialogs, the config toasts, and the featured-apps screen that loads a
 * list and its icons. Each test begins with the local content server started and its config
 * fetched and applied. The featured list and icons appear later, so those tests poll with waitFor
 * before asserting.
 */
package com.dev.ndt.ads.v7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View.MeasureSpec;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.dev.ndt.ads.v7.configs.FeaturedApp;
import com.dev.ndt.ads.v7.helpers.AppDialogBuilder;
import com.dev.ndt.ads.v7.helpers.AppPrefs;
import com.dev.ndt.ads.v7.helpers.ConfigManager;
import com.dev.ndt.ads.v7.helpers.ToastManager;
import com.dev.ndt.ads.v7.util.AdUtils;
import com.dev.ndt.ads.v7.util.HttpFetcher;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void loadConfig() throws Exception {
        ContentServer.ensureStarted();
        JSONObject json = new HttpFetcher().fetchJson(context.getString(com.velmetra.flags.R.string.cfdrb));
        ConfigManager.buildConfigsFromJson(context, json);
    }

    /**
     * Polls up to 200 times: each round checks the condition, runs queued main-looper work and
     * sleeps 50 ms. It gives up after about 10 s without failing, leaving the next assertions to
     * report the problem; a condition met after 3 rounds takes about 150 ms. The last idle runs
     * anything posted after the final check.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the activity's window out on the tests' 320x470 screen. */
    public static void layOut(android.app.Activity activity) {
        // EXACTLY specs force 320 by 470 whatever the views ask for, so children get real sizes
        // without a real window.
        android.view.View decor = activity.getWindow().getDecorView();
        decor.measure(MeasureSpec.makeMeasureSpec(320, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(470, MeasureSpec.EXACTLY));
        decor.layout(0, 0, 320, 470);
    }

    @Test
    public void configFromStandInFillsEverySectionAndIsCached() {
        assertEquals("admob-banner-1", ConfigManager.getAdsConfig().getAdmobBannerID());
        assertEquals("http://127.0.0.1:18765/featured/apps.json", ConfigManager.getCommonsConfig().getFeaturedAppLink());
        assertEquals(2, ConfigManager.getVersionsConfig().getCurrentVersion());
        assertEquals(3, ConfigManager.getToastConfig().getTitles().size());
        assertTrue(ConfigManager.getPromoteConfig().isActived());
        assertEquals(3, ConfigManager.getRateConfig().getOpened());
        assertEquals(9, ConfigManager.getLbConfig().getlBC().size());
        assertTrue(AppPrefs.getInstance().getConfigJson(context).contains("lbconfig"));
        // The cache should expire 7200 s after the fetch, with 5 s of slack: at a current time of
        // 1000 the expiry must lie from 8196 to 8204.
        long ttl = AppPrefs.getInstance().getConfigExpiry(context);
        assertTrue(Math.abs(ttl - (AdUtils.currentUnixTime() + 7200)) < 5);
    }

    @Test
    public void dialogsShowFromConfigAndRateOnlyUntilRated() {
        // A plain activity is enough to host the dialogs.
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        assertTrue(new AppDialogBuilder(activity).showRateDialog());
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you like this app?", shadowOf(rate).getMessage().toString());
        // Accepting the rate dialog is expected to mark the app rated, so the next showRateDialog
        // returns false; idling first runs what the click posted.
        rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new AppDialogBuilder(activity).showRateDialog());

        assertTrue(new AppDialogBuilder(activity).showPromoteDialog());
        assertEquals("Our new app is out.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // versionCode 1 is lower than the config's 2; raising ours to 2 hides the dialog
        assertTrue(new AppDialogBuilder(activity).showVersionDialog());
        // Lowering the config's current version to 1 is expected to stop the version dialog from
        // showing.
        ConfigManager.getVersionsConfig().setCurrentVersion(1);
        assertFalse(new AppDialogBuilder(activity).showVersionDialog());
    }

    @Test
    public void configToastsShowEachNonBlankTitle() {
        // The config holds three titles but only two toasts are expected, so one title is blank;
        // the last one shown is "New games every week".
        ToastManager.getInstance().showToasts(context, ConfigManager.getToastConfig());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("New games every week", ShadowToast.getTextOfLatestToast());
    }

    private FeaturedAppActivity openFeatured(String fa) {
        // The "fa" extra is the link the screen loads its list from.
        Intent intent = new Intent(context, FeaturedAppActivity.class).putExtra("fa", fa);
        return Robolectric.buildActivity(FeaturedAppActivity.class, intent).setup().get();
    }

    @Test
    public void featuredAppsListLoadsIconsAndOpensLink() throws Exception {
        FeaturedAppActivity activity = openFeatured(ConfigManager.getCommonsConfig().getFeaturedAppLink());
        ListView list = activity.findViewById(R.id.al_listFA);
        waitFor(() -> list.getAdapter() != null && ((FeaturedApp) list.getAdapter().getItem(1)).getB() != null);
        assertEquals(2, list.getAdapter().getCount());
        // Measuring with 0, an unspecified spec, and laying out at 480 by 800 makes the list
        // create its row views, which getChildAt needs.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        TextView name = list.getChildAt(0).findViewById(R.id.al_name);
        TextView description = list.getChildAt(0).findViewById(R.id.al_description);
        assertEquals("Puzzle Tiles", name.getText().toString());
        assertEquals("Match the tiles.", description.getText().toString());
        assertNotNull(((FeaturedApp) list.getAdapter().getItem(0)).getB());

        // Tapping row 1 is expected to open that app's store page through ACTION_VIEW.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://127.0.0.1:18765/store/frames.html", opened.getDataString());
    }

    @Test
    public void featuredAppWithoutIconLeavesLaterIconsLoading() throws Exception {
        ListView list = openFeatured("http://127.0.0.1:18765/featured/noicon.json").findViewById(R.id.al_listFA);
        waitFor(() -> list.getAdapter() != null && ((FeaturedApp) list.getAdapter().getItem(1)).getB() != null);
        // Only the second item's getB is checked here, and it must have become non-null.
        assertNotNull(((FeaturedApp) list.getAdapter().getItem(1)).getB());
    }

    @Test
    public void featuredAppsEmptyOrUnreachableSayNoConnection() throws Exception {
        String noconn = context.getString(R.string.al_noconn);
        openFeatured("http://127.0.0.1:18765/featured/empty.json");
        // Each feed is expected to end in the no-connection toast; the reset between cases makes
        // each wait see only the new toast.
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(noconn, ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        openFeatured("http://127.0.0.1:18765/featured/missing.json");
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(noconn, ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        openFeatured("http://127.0.0.1:18765/featured/blank.json");
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(noconn, ShadowToast.getTextOfLatestToast());
    }
}
