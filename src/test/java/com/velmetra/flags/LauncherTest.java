/*
 * Robolectric tests of what LauncherActivity does on launch. Each test starts the activity, lets
 * its background work run, and then checks the screen it opens next or the toast it shows, along
 * with the ad ids and the open count it records. ContentServer is started before every test. The
 * stubs.data system property, which the failure tests set to stubs/data/none, is cleared after
 * each test. launchAndWait drives most tests. The cancel test instead holds AsyncTask work in a
 * list, so it can cancel the wait dialog before any task runs.
 */
package com.velmetra.flags;

import static com.dev.ndt.ads.v7.LibraryTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.dev.ndt.ads.v7.helpers.AppPrefs;
import com.dev.ndt.ads.v7.util.AdUtils;
import com.velmetra.flags.ads.AdsSettings;
import com.velmetra.flags.onet.OnetSplassScreen;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import stubs.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /**
     * Application context used for the AppPrefs reads and writes and for resource string lookups.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        ContentServer.ensureStarted();
    }

    @After
    public void restoreData() {
        // System properties last for the whole JVM, so a test that redirected stubs.data would
        // otherwise leave the next test's fetches failing.
        System.clearProperty("stubs.data");
    }

    /**
     * Builds and sets up LauncherActivity and stores it in launcher[0]. It then waits until the
     * activity starts another activity or any toast appears. It returns the started intent, or
     * null when the wait ended on a toast. The one-element arrays let the lambdas assign to them.
     */
    private Intent launchAndWait(LauncherActivity[] launcher) throws InterruptedException {
        launcher[0] = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the intent is kept in next[0]
        // as soon as it is seen rather than read again afterwards.
        waitFor(() -> (next[0] = shadowOf(launcher[0]).getNextStartedActivity()) != null
                || ShadowToast.shownToastCount() > 0);
        return next[0];
    }

    @Test
    public void launchLoadsConfigSetsAdsAndOpensGame() throws Exception {
        // With the served config, the game splash opens, both ad ids take their config.json
        // values, and the open counter reads 1 after this first launch.
        Intent next = launchAndWait(new LauncherActivity[1]);
        assertEquals(OnetSplassScreen.class.getName(), next.getComponent().getClassName());
        assertEquals("admob-banner-1", AdsSettings.getAdmobBannerId());
        assertEquals("startapp-app-1", AdsSettings.getStartappAppId());
        assertEquals(1, AppPrefs.getInstance().getOpenCount(context));
    }

    @Test
    public void cachedUnexpiredConfigIsUsedWithoutFetch() throws Exception {
        // The cached copy is config.json with one id changed, so the banner id asserted below
        // shows that the cache was used and no fetch was.
        String cached = new String(Files.readAllBytes(Paths.get("stubs/data/config.json")))
                .replace("admob-banner-1", "admob-banner-cached");
        AppPrefs.getInstance().setConfigJson(context, cached);
        // The expiry is 600 s past the current Unix time, so the cache counts as unexpired.
        // stubs.data then makes any fetch fail, so reaching the game proves no fetch was needed.
        AppPrefs.getInstance().setConfigExpiry(context, (int) AdUtils.currentUnixTime() + 600);
        System.setProperty("stubs.data", "stubs/data/none");
        Intent next = launchAndWait(new LauncherActivity[1]);
        assertEquals(OnetSplassScreen.class.getName(), next.getComponent().getClassName());
        assertEquals("admob-banner-cached", AdsSettings.getAdmobBannerId());
    }

    @Test
    public void everyUrlFailingWithoutCacheReportsConfigLoadFailed() throws Exception {
        System.setProperty("stubs.data", "stubs/data/none");
        // Null means the wait ended on a toast and no screen started. The message is the library's
        // al_noconn string, not the app's al_no_connection string used in the offline case.
        assertNull(launchAndWait(new LauncherActivity[1]));
        assertEquals(context.getString(com.dev.ndt.ads.v7.R.string.al_noconn), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancellingTheWaitLeavesWithoutOpeningTheGame() {
        List<Runnable> held = new ArrayList<>();
        // AsyncTask runnables are queued in held instead of run, so the wait dialog can be
        // cancelled while the load is still pending.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ShadowDialog.getLatestDialog().cancel();
        // Idling once processes the cancel before the held tasks run, and idling again handles
        // anything those tasks post. The launcher must finish and start nothing.
        shadowOf(Looper.getMainLooper()).idle();
        held.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.isFinishing());
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void offlineShowsNoConnection() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the test makes the device look offline to the launcher.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertNull(launchAndWait(new LauncherActivity[1]));
        assertEquals(context.getString(R.string.al_no_connection), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shortcutBroadcastIsSent() throws Exception {
        // Registers a receiver for the install-shortcut action, so the intent resolves in the
        // shadow package manager.
        ResolveInfo receiver = new ResolveInfo();
        receiver.activityInfo = new ActivityInfo();
        receiver.activityInfo.packageName = "launcher";
        receiver.activityInfo.name = "InstallShortcutReceiver";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent("com.android.launcher.action.INSTALL_SHORTCUT"), receiver);
        launchAndWait(new LauncherActivity[1]);
        // findFirst().get() throws NoSuchElementException, which fails the test, if no
        // install-shortcut broadcast was sent.
        Intent shortcut = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())).findFirst().get();
        assertEquals(context.getString(R.string.app_name), shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent target = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        // The shortcut's target must be LauncherActivity itself, named with the app_name string.
        assertEquals(LauncherActivity.class.getName(), target.getComponent().getClassName());
    }
}
