/*
 * Robolectric tests of the font screens, from the splash through the menu, category, sub-category
 * and font lists to the detail, plus their offline, missing-file and bad-body cases. setUp starts
 * ContentServer, loads stubs/data/config.json into ConfigManager, points the font prefix at HOST
 * plus font/, sets the preview and download-link flags, and marks external storage as mounted, so
 * each test starts from the same preferences. The screens load on background threads, so the tests
 * poll with waitFor and read started intents from the activity or application shadows. The helpers
 * at the end open a detail, read list rows and preview widths, and clear the download folder.
 */
package com.velmetra.flags.font;

import static org.junit.Assert.assertEquals;
import com.dev.ndt.ads.v7.LibraryTest;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dev.ndt.ads.v7.FeaturedAppActivity;
import com.dev.ndt.ads.v7.helpers.AppPrefs;
import com.dev.ndt.ads.v7.helpers.ConfigManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer.RoundedDrawable;
import com.velmetra.flags.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The font jobs F1-F6 against the content stand-in, and the error paths they check. */
@RunWith(RobolectricTestRunner.class)
public class FontJobsTest {
	/**
	 * Base URL under which the tests expect the font, store and featured files.
	 */
	private static final String HOST = "http://127.0.0.1:18765/";
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		stubs.ContentServer.ensureStarted();
		ConfigManager.buildConfigsFromJson(app,
				new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data/config.json")))));
		// Font links such as sub/basic.json are relative and are resolved against this prefix.
		AppPrefs.getInstance().setPrefixDb(app, HOST + "font/");
		AppPrefs.getInstance().setUsingDbPreviewFlag(app, false);
		AppPrefs.getInstance().setShowDownloadUrlFlag(app, true);
		// Storage counts as mounted unless a test changes it, as the no-SD-card test does.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void splashShowsNameAndNewAppsButtonsAndStartOpensMenu() {
		FontSplashActivity splash = Robolectric.buildActivity(FontSplashActivity.class).setup().get();
		assertEquals(app.getString(R.string.app_name), text(splash, R.id.tv_appname));
		LinearLayout buttons = splash.findViewById(R.id.layout_main_linearlayout);
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < buttons.getChildCount(); i++) {
			// Only TextViews without an id are collected, so children with an id are left out of
			// the button list.
			if (buttons.getChildAt(i) instanceof TextView && buttons.getChildAt(i).getId() == View.NO_ID) {
				texts.add(((TextView) buttons.getChildAt(i)).getText().toString());
			}
		}
		assertEquals(List.of("New apps", "Website", "Manga", "Anime", "Movies", "Ringtones", "Onet", "Fonts",
				"PICKS"), texts);
		splash.findViewById(R.id.start).performClick();
		assertStarted(splash, FontMenuActivity.class);
	}

	@Test
	public void menuStoresFontLinkAndOpensCategoriesMoreSharePicks() {
		FontMenuActivity menu = Robolectric.buildActivity(FontMenuActivity.class).setup().get();
		// Just creating the menu must store the categories link under the prefix.
		assertEquals(HOST + "font/categories.json", AppPrefs.getInstance().getFontDataLink(app));
		menu.findViewById(R.id.btnCategory).performClick();
		assertStarted(menu, FontCatActivity.class);
		menu.findViewById(R.id.more).performClick();
		// The more button opens the store page, carried as the view intent's data.
		assertEquals(HOST + "store/flags.html", shadowOf(menu).getNextStartedActivity().getDataString());
		menu.findViewById(R.id.share).performClick();
		Intent chooser = shadowOf(menu).getNextStartedActivity();
		// Share goes through a chooser, whose wrapped EXTRA_INTENT is the ACTION_SEND.
		assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		menu.findViewById(R.id.pick).performClick();
		Intent picks = assertStarted(menu, FeaturedAppActivity.class);
		// FeaturedAppActivity receives its JSON URL under fa.
		assertEquals(HOST + "featured/apps.json", picks.getStringExtra("fa"));
	}

	@Test
	public void categoriesLoadSetTheFlagsAndOpenTheirSubCategories() {
		// Each preference is set to the opposite of what loading categories.json is expected to
		// set, so the asserts after the load show that the file overwrote every one.
		AppPrefs.getInstance().setFontDataLink(app, HOST + "font/categories.json");
		AppPrefs.getInstance().setPrefixDb(app, "http://other.invalid/");
		AppPrefs.getInstance().setShowDownloadUrlFlag(app, false);
		AppPrefs.getInstance().setUsingDbPreviewFlag(app, true);
		FontCatActivity cat = Robolectric.buildActivity(FontCatActivity.class).setup().get();
		ListView list = loadedList(cat);
		assertEquals(List.of("1. Basic", "2. Script"), rowNames(list));
		assertEquals(HOST + "font/", AppPrefs.getInstance().getPrefixDb(app));
		assertTrue(AppPrefs.getInstance().getShowDownloadUrlFlag(app));
		assertFalse(AppPrefs.getInstance().getUsingDbPreviewFlag(app));
		// the row as shown on screen, below the banners
		LibraryTest.layOut(cat);
		View row = list.getChildAt(1);
		assertEquals("2. Script", ((TextView) row.findViewById(R.id.name)).getText().toString());
		// Clicking the real row view at position 1 with id 1 must start the sub-category screen
		// for 2. Script.
		list.performItemClick(row, 1, 1);
		Intent sub = assertStarted(cat, FontSubCatActivity.class);
		// The sub-category link is passed on still relative, under fclk, with the name under fcln.
		assertEquals("sub/script.json", sub.getStringExtra("fclk"));
		assertEquals("2. Script", sub.getStringExtra("fcln"));
	}

	@Test
	public void subCategoriesLoadAndOpenTheirFontList() {
		FontSubCatActivity sub = Robolectric.buildActivity(FontSubCatActivity.class,
				new Intent(app, FontSubCatActivity.class).putExtra("fcln", "1. Basic").putExtra("fclk", "sub/basic.json"))
				.setup().get();
		assertEquals("1. Basic", sub.getTitle().toString());
		ListView list = loadedList(sub);
		assertEquals(List.of("1. Serif", "2. Mono"), rowNames(list));
		// The shadow's performItemClick needs only the position.
		shadowOf(list).performItemClick(1);
		Intent fonts = assertStarted(sub, FontListFontActivity.class);
		assertEquals("list/mono.json", fonts.getStringExtra("fsclk"));
		assertEquals("2. Mono", fonts.getStringExtra("fscln"));
	}

	@Test
	public void fontListShowsPreviewsWithTheSavedTextAndOpensDetail() {
		// Destroying an ImageLoader left inited by an earlier test makes the screen set the loader
		// up again in this test.
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
		// Hello is the saved text that the dynamic preview URL must carry.
		AppPrefs.getInstance().setPreviewText(app, "Hello");
		FontListFontActivity fonts = Robolectric.buildActivity(FontListFontActivity.class,
				new Intent(app, FontListFontActivity.class).putExtra("fscln", "1. Serif").putExtra("fsclk", "list/serif.json"))
				.setup().get();
		ListView list = loadedList(fonts);
		assertEquals(2, list.getAdapter().getCount());
		ImageView dynamic = (ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.photo);
		ImageView fixed = (ImageView) list.getAdapter().getView(1, null, list).findViewById(R.id.photo);
		// Font 1's preview URL is built from its id and the saved text, while font 2 uses a fixed
		// image. Both must reach the loader's memory cache.
		waitFor(() -> cached(HOST + "font/preview/m.png?font=f1&text=Hello") && cached(HOST + "font/preview/f2.png"));
		// A RoundedDrawable shows that the loader's rounded displayer has set the loaded image on
		// each row.
		waitFor(() -> dynamic.getDrawable() instanceof RoundedDrawable && fixed.getDrawable() instanceof RoundedDrawable);
		shadowOf(list).performItemClick(0);
		assertEquals("detail/f1.json", assertStarted(fonts, FontDetailActivity.class).getStringExtra("flk"));
	}

	@Test
	public void detailShowsTheTypedTextInFourSizes() {
		FontDetailActivity detail = openDetail("detail/f1.json");
		assertEquals(View.VISIBLE, detail.findViewById(R.id.listPreview).getVisibility());
		waitFor(() -> previewWidth(detail) == 96); // Medium, with the saved default text
		((EditText) detail.findViewById(R.id.edtPreview)).setText("Hi there");
		Spinner sizes = detail.findViewById(R.id.spinnerPSize);
		int[] widths = { 96, 32, 64, 128 }; // m, xs, s, l
		// Steps from index 3 down to 0, so every selection differs from the one before. Each click
		// must render the preview at that size's width, ending at 96 after 32.
		for (int i = 3; i >= 0; i--) {
			sizes.setSelection(i);
			detail.findViewById(R.id.btnPreview).performClick();
			int width = widths[i];
			waitFor(() -> previewWidth(detail) == width);
		}
		// The typed text is saved with its space removed: Hi there becomes Hithere.
		assertEquals("Hithere", AppPrefs.getInstance().getPreviewText(app));
	}

	@Test
	public void detailDownloadsTheZipInstallsTheApkOpensSettingsAndMoreFonts() throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "download");
		// The download folder under external storage is emptied first, so the size checks read
		// only files from this run.
		deleteAll(dir);
		FontDetailActivity detail = openDetail("detail/f1.json");
		Button download = detail.findViewById(R.id.btnDownload);
		download.performClick();
		// The button text turning into al_font_downloaded marks the end of the download. Idling
		// then shows the completion toast.
		waitFor(() -> download.getText().toString().equals(app.getString(R.string.al_font_downloaded)));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.al_font_download_complete), ShadowToast.getTextOfLatestToast());
		// font.zip must have the byte count of the served zip.
		assertEquals(Files.size(Paths.get("stubs/data/font/files/mono-oblique.zip")), new File(dir, "font.zip").length());

		Button install = detail.findViewById(R.id.btnInstall);
		assertEquals("Install", install.getText().toString());
		install.performClick();
		// The label switches to Installing... at once, before the apk fetch finishes.
		assertEquals("Installing...", install.getText().toString());
		// peekNextStartedActivity leaves the intent in place, so the next line can still take it.
		waitFor(() -> shadowOf(detail.getApplication()).peekNextStartedActivity() != null);
		Intent installer = shadowOf(detail.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		File apk = new File(dir, "font.apk");
		// The installer intent points at the downloaded font.apk with the package-archive type.
		assertEquals(apk.getAbsolutePath(), installer.getData().getPath());
		assertEquals(Files.size(Paths.get("stubs/data/font/files/mono-oblique.apk")), apk.length());

		detail.findViewById(R.id.btnSettings).performClick();
		assertEquals(Settings.ACTION_DISPLAY_SETTINGS, shadowOf(detail).getNextStartedActivity().getAction());
		detail.findViewById(R.id.btnMoreFont).performClick();
		assertEquals(HOST + "store/flags.html", shadowOf(detail).getNextStartedActivity().getDataString());
	}

	@Test
	public void cancellingTheInstallWaitOpensNoInstaller() {
		FontDetailActivity detail = openDetail("detail/f1.json");
		List<Runnable> held = new ArrayList<>();
		// Tasks are held so the install wait dialog can be cancelled before the apk fetch runs.
		// The detail must finish and start no installer even though the task completes afterwards.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		detail.findViewById(R.id.btnInstall).performClick();
		ShadowDialog.getLatestDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		held.forEach(Runnable::run);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(detail.isFinishing());
		assertNull(shadowOf(detail.getApplication()).getNextStartedActivity());
	}

	@Test
	public void detailWithoutDynamicPreviewOrApkOrDownloadFlag() {
		AppPrefs.getInstance().setShowDownloadUrlFlag(app, false);
		// A package with the font's package name is installed, so the install button reads
		// Installed.
		shadowOf(app.getPackageManager()).installPackage(packageInfo("org.example.fonts.plainserif"));
		FontDetailActivity detail = openDetail("detail/f2.json");
		assertEquals(View.GONE, detail.findViewById(R.id.listPreview).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.btnDownload).getVisibility());
		// f2 has no dynamic preview, so listPreview is hidden and the fixed 120 px image is shown.
		waitFor(() -> previewWidth(detail) == 120); // the fixed dbPreview image
		Button install = detail.findViewById(R.id.btnInstall);
		assertEquals("Installed", install.getText().toString());
		// Clicking Installed only shows the noconn toast and starts nothing.
		install.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.noconn), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(detail).getNextStartedActivity());
	}

	@Test
	public void offlineTheListsWarnAndFetchNothing() {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		FontSplashActivity splash = Robolectric.buildActivity(FontSplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// Offline, the splash warns but start still opens the menu.
		assertEquals(app.getString(R.string.al_no_connection), ShadowToast.getTextOfLatestToast());
		splash.findViewById(R.id.start).performClick();
		assertStarted(splash, FontMenuActivity.class);
		Intent[] screens = { new Intent(app, FontCatActivity.class),
				new Intent(app, FontSubCatActivity.class).putExtra("fcln", "x").putExtra("fclk", "sub/basic.json"),
				new Intent(app, FontListFontActivity.class).putExtra("fscln", "x").putExtra("fsclk", "list/serif.json") };
		for (Intent intent : screens) {
			ShadowToast.reset();
			Activity screen = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(app.getString(R.string.error_connection), ShadowToast.getTextOfLatestToast());
			// All three list screens share the listFontCat id. Each must show error_connection,
			// set no adapter and stay open.
			assertNull(((ListView) screen.findViewById(R.id.listFontCat)).getAdapter());
			assertFalse(screen.isFinishing());
		}
	}

	@Test
	public void withoutSdCardTheDetailWarnsAndSavesNothing() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		FontDetailActivity detail = openDetail("detail/f1.json");
		// With storage removed, the detail warns on open. A later download ends in noconn and the
		// button keeps its font_download label.
		assertTrue(ShadowToast.showedToast(app.getString(R.string.al_no_sdcard)));
		ShadowToast.reset();
		detail.findViewById(R.id.btnDownload).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(app.getString(R.string.noconn), ShadowToast.getTextOfLatestToast());
		assertEquals(app.getString(R.string.font_download), ((Button) detail.findViewById(R.id.btnDownload)).getText().toString());
	}

	@Test
	public void aListOrDetailThatDoesNotLoadClosesItsScreen() {
		// A link that does not load makes each screen finish itself. FontCatActivity reads its
		// link from this preference, the others read theirs from extras.
		AppPrefs.getInstance().setFontDataLink(app, HOST + "font/missing.json");
		Intent[] screens = { new Intent(app, FontCatActivity.class),
				new Intent(app, FontSubCatActivity.class).putExtra("fcln", "x").putExtra("fclk", "sub/missing.json"),
				new Intent(app, FontListFontActivity.class).putExtra("fscln", "x").putExtra("fsclk", "list/missing.json"),
				new Intent(app, FontDetailActivity.class).putExtra("flk", "detail/missing.json") };
		for (Intent intent : screens) {
			Activity screen = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
			waitFor(screen::isFinishing);
		}
	}

	@Test
	public void aListWithAnEmptyOrNonListBodySaysNoConnection() {
		// list/blank.json gives an empty body and detail/f1.json a detail object where a list is
		// expected. Both must end in the noconn toast.
		Intent[] screens = { new Intent(app, FontSubCatActivity.class).putExtra("fcln", "x").putExtra("fclk", "list/blank.json"),
				new Intent(app, FontListFontActivity.class).putExtra("fscln", "x").putExtra("fsclk", "detail/f1.json") };
		for (Intent intent : screens) {
			ShadowToast.reset();
			Robolectric.buildActivity(activityClass(intent), intent).setup();
			waitFor(() -> ShadowToast.showedToast(app.getString(R.string.noconn)));
		}
	}

	// ---------------------------------------------------------------------------------------------

	private FontDetailActivity openDetail(String link) {
		FontDetailActivity detail = Robolectric.buildActivity(FontDetailActivity.class,
				new Intent(app, FontDetailActivity.class).putExtra("flk", link)).setup().get();
		// The title set from the loaded detail marks the load as done: Mono Oblique for f1, Plain
		// Serif for any other link.
		waitFor(() -> detail.getTitle().toString().equals(link.endsWith("f1.json") ? "Mono Oblique" : "Plain Serif"));
		return detail;
	}

	@SuppressWarnings("unchecked")
	private static Class<Activity> activityClass(Intent intent) {
		try {
			return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			// A missing class becomes an AssertionError, so the tests that call this need no
			// checked exception for it.
			throw new AssertionError(e);
		}
	}

	private static android.content.pm.PackageInfo packageInfo(String name) {
		android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
		info.packageName = name;
		return info;
	}

	private static int previewWidth(Activity detail) {
		ImageView image = detail.findViewById(R.id.imvPreview);
		Bitmap bitmap = image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) image.getDrawable()).getBitmap() : null;
		// Returns -1 while no bitmap is shown. No preview size has that width, so the waits keep
		// polling.
		return bitmap == null ? -1 : bitmap.getWidth();
	}

	private static boolean cached(String url) {
		for (String key : ImageLoader.getInstance().getMemoryCache().keys()) {
			// The loader's memory-cache keys start with the URL followed by an underscore, so a
			// prefix match finds the image cached at any size.
			if (key.startsWith(url + "_")) {
				return true;
			}
		}
		return false;
	}

	private static ListView loadedList(Activity activity) {
		ListView list = activity.findViewById(R.id.listFontCat);
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	private static List<String> rowNames(ListView list) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Inflates each row from the adapter, so the names do not depend on layout.
			names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.name)).getText().toString());
		}
		return names;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static Intent assertStarted(Activity from, Class<?> screen) {
		// Takes the next intent started from the activity and returns it for further checks. If
		// none was started, the call on the null intent fails the test.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static void deleteAll(File file) {
		File[] children = file.listFiles();
		// Deletes children first, because File.delete does not remove a non-empty folder. A
		// missing folder gives null from listFiles and is skipped.
		for (int i = 0; children != null && i < children.length; i++) {
			deleteAll(children[i]);
		}
		file.delete();
	}

	/** Runs the main looper (the tasks run on real threads) until the condition holds, for up to 10 s. */
	private static void waitFor(BooleanSupplier condition) {
		try {
			LibraryTest.waitFor(condition);
		} catch (InterruptedException e) {
			// Wrapping the interruption lets the tests call waitFor without a throws clause.
			throw new AssertionError(e);
		}
		// The wait can end without the condition holding, and asserting it again turns that
		// timeout into a failure.
		assertTrue(condition.getAsBoolean());
	}
}
