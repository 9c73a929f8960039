package com.dev.ndt.ads.v7.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;

import com.dev.ndt.ads.v7.ApiKeys;
import com.dev.ndt.ads.v7.configs.AnimeServer;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Random;

/**
 * Static helpers shared by the library and the app's screens.
 */
public class AdUtils {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Either a missing service or no active network counts as offline.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Hands its text back unchanged: the project writes its own values plainly and decodes none.
	 */
	public static String decryptString(String text) {
		return text;
	}

	/** Seconds since the epoch. */
	public static long currentUnixTime() {
		// Integer division drops the milliseconds, e.g. 1500 ms gives 1.
		return System.currentTimeMillis() / 1000L;
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// 0 stands for "version unknown" when the package lookup fails.
			return 0;
		}
	}

	public static void openLink(Context context, String url) {
		// Uri.parse does not check the text. With no app to handle the link, startActivity throws
		// ActivityNotFoundException.
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/**
	 * Downloads an image and decodes it sampled down to about width by height.
	 */
	public static Bitmap downloadBitmap(String url, int width, int height) throws java.io.IOException {
		byte[] data;
		InputStream in = new URL(url).openStream();
		try {
			// The whole body is kept in memory so it can be decoded twice.
			data = in.readAllBytes();
		} finally {
			in.close();
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass fills only outWidth and outHeight and decodes no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		options.inSampleSize = sampleSize(options, width, height);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	public static Bitmap loadScaledBitmapFromUri(Context context, Uri uri, int width, int height)
			throws FileNotFoundException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// The stream is opened again below because this bounds pass consumes it.
		BitmapFactory.decodeStream(context.getContentResolver().openInputStream(uri), null, options);
		options.inSampleSize = sampleSize(options, width, height);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeStream(context.getContentResolver().openInputStream(uri), null, options);
	}

	/** The power of two that keeps a decoded image at least width by height. */
	public static int sampleSize(BitmapFactory.Options options, int width, int height) {
		int sample = 1;
		// Halves while both sides stay at or above the target. 4000x3000 toward 1000x700 gives 4,
		// i.e. 1000x750. An undecodable image leaves outWidth at -1, so this gives 1.
		while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		return sample;
	}

	public static float dpToPx(int dp, Context context) {
		// E.g. 16 dp at density 2.0 gives 32 px.
		return dp * context.getResources().getDisplayMetrics().density;
	}

	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		// true turns on filtering, for smoother results when scaling.
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	public static boolean isSdCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** The named album under the public pictures folder, created when missing. */
	public static File getAlbumDir(String name) {
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
		// mkdirs does nothing when the folder already exists.
		dir.mkdirs();
		return dir;
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Fills a dynamic preview template: "{text}" becomes the URL-encoded text and "{size}" the size code.
	 */
	public static String withTextAndSize(String template, String text, String size) {
		try {
			// replace changes every occurrence. Only the text is URL-encoded, e.g. "Hello World"
			// becomes "Hello+World". The size code goes in as given.
			return template.replace("{text}", URLEncoder.encode(text, "UTF-8")).replace("{size}", size);
		} catch (java.io.UnsupportedEncodingException e) {
			return template;
		}
	}

	/** A JSON array of servers ({"n": name, "l": link}); null when it can't be read. */
	public static AnimeServer[] parseServers(String json) {
		try {
			// Malformed JSON throws in Gson and comes back here as null.
			return new Gson().fromJson(json, AnimeServer[].class);
		} catch (Exception e) {
			return null;
		}
	}

	public static String pickRandomApiKey() {
		// An empty key list makes nextInt throw IllegalArgumentException.
		return ApiKeys.API_KEYS.get(new Random().nextInt(ApiKeys.API_KEYS.size()));
	}

	/** Field index of a "|"-delimited string. */
	public static String splitField(String tokens, int index) {
		// The bar is escaped because split takes a regex. Trailing empty fields are dropped:
		// "a|b|" gives two fields, so index 2 throws. "a||c" at index 1 gives "".
		return tokens.split("\\|")[index];
	}
}
