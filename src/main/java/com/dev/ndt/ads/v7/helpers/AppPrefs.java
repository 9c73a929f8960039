/*
 * Reads and writes app settings as single keys in one private SharedPreferences file named "NDT",
 * through a lazily created singleton. Each public getter supplies its own default for a missing
 * key. Each setter writes with a synchronous commit and returns the value it was given, not
 * whether the write succeeded. Reading a key with a different type from the one it was written
 * with makes SharedPreferences throw ClassCastException. ConfigManager keeps the raw config JSON
 * and its expiry here, and AppDialogBuilder keeps the rated flag here.
 */
package com.dev.ndt.ads.v7.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.dev.ndt.ads.v7.R;
import com.dev.ndt.ads.v7.util.AdUtils;

public class AppPrefs {

    /**
     * Created on the first getInstance call; the object holds no values itself, since all values
     * live in the preferences file.
     */
    private static AppPrefs instance = null;

    public static AppPrefs getInstance() {
        if (instance == null) {
            instance = new AppPrefs();
        }
        return instance;
    }

    private AppPrefs() {
    }

    public String setMcf(Context context, String value) {
        return saveString(context, "MCF", value);
    }

    public String getPreviewText(Context context) {
        // Returns the fixed sample text "abcdefghijklmn" until a value is saved.
        return loadString(context, "FTTPV", "abcdefghijklmn");
    }

    public String setPreviewText(Context context, String value) {
        return saveString(context, "FTTPV", value);
    }

    // PREFIXDB
    public String getPrefixDb(Context context) {
        // The default comes from passing a string resource through AdUtils.decryptString. Java
        // evaluates that argument before loadString runs, so the call happens on every read, even
        // when a stored value exists.
        return loadString(
                context,
                "FTPDB",
                AdUtils.decryptString(context.getString(R.string.al_prefixdb))
        );
    }

    public String setPrefixDb(Context context, String value) {
        return saveString(context, "FTPDB", value);
    }

    public boolean getShowDownloadUrlFlag(Context context) {
        // Off until explicitly saved as true.
        return loadBoolean(context, "FTSDLU", false);
    }

    public boolean setShowDownloadUrlFlag(Context context, boolean value) {
        return saveBoolean(context, "FTSDLU", value);
    }

    public boolean getUsingDbPreviewFlag(Context context) {
        // Defaults to true, unlike the other flags here, so it reads as on until saved as false.
        return loadBoolean(context, "FTUDBP", true);
    }

    public boolean setUsingDbPreviewFlag(Context context, boolean value) {
        return saveBoolean(context, "FTUDBP", value);
    }

    public String getFontDataLink(Context context) {
        // An empty string means no link has been saved yet; the same holds for the other string
        // getters with an empty default.
        return loadString(context, "FTDTA", "");
    }

    public String setFontDataLink(Context context, String value) {
        return saveString(context, "FTDTA", value);
    }

    // GET ANIME SERVER
    public String getAnimeServer(Context context) {
        return loadString(context, "SHARED_PREFS_ANIME_SERVER", "");
    }

    public String setAnimeServer(Context context, String value) {
        return saveString(context, "SHARED_PREFS_ANIME_SERVER", value);
    }

    public String getMangaDataLink(Context context) {
        return loadString(context, "MGDTA", "");
    }

    public String setMangaDataLink(Context context, String value) {
        return saveString(context, "MGDTA", value);
    }

    public String getMovieData(Context context) {
        return loadString(context, "MVDTA", "");
    }

    public String setMovieData(Context context, String value) {
        return saveString(context, "MVDTA", value);
    }

    public String getAnimeServerList(Context context) {
        return loadString(context, "ANID", "");
    }

    public String setAnimeServerList(Context context, String value) {
        return saveString(context, "ANID", value);
    }

    public String getMangaMark(Context context) {
        return loadString(context, "SHARED_PREFS_MANGA_MARK", "");
    }

    public String setMangaMark(Context context, String value) {
        return saveString(context, "SHARED_PREFS_MANGA_MARK", value);
    }

    // GET ANIME MARK
    public String getAnimeMark(Context context) {
        return loadString(context, "SHARED_PREFS_ANIME_MARK", "");
    }

    public String setAnimeMark(Context context, String value) {
        return saveString(context, "SHARED_PREFS_ANIME_MARK", value);
    }

    // GET ANIME ENAME
    public String getAnimeLastEname(Context context) {
        return loadString(context, "SHARED_PREFS_ANIME_LAST_ENAME", "");
    }

    public String setAnimeLastEname(Context context, String value) {
        return saveString(context, "SHARED_PREFS_ANIME_LAST_ENAME", value);
    }

    // GET MANGA ENAME

    public String getMangaLastEname(Context context) {
        return loadString(context, "SHARED_PREFS_MANGA_LAST_ENAME", "");
    }

    public String setMangaLastEname(Context context, String value) {
        return saveString(context, "SHARED_PREFS_MANGA_LAST_ENAME", value);
    }

    // GET ANIME ELINK
    public String getAnimeLastElink(Context context) {
        return loadString(context, "SHARED_PREFS_ANIME_LAST_ELINK", "");
    }

    public String setAnimeLastElink(Context context, String value) {
        return saveString(context, "SHARED_PREFS_ANIME_LAST_ELINK", value);
    }

    // GET MANGA ELINK
    public String getMangaLastElink(Context context) {
        return loadString(context, "SHARED_PREFS_MANGA_LAST_ELINK", "");
    }

    public String setMangaLastElink(Context context, String value) {
        return saveString(context, "SHARED_PREFS_MANGA_LAST_ELINK", value);
    }

    public int getOpenCount(Context context) {
        // Starts at 0; this class never increments it, so callers read it, change it and write it
        // back.
        return loadInt(context, "OCT", 0);
    }

    public int setOpenCount(Context context, int value) {
        return saveInt(context, "OCT", value);
    }

    public boolean getRatedFlag(Context context) {
        // Read by AppDialogBuilder before the rating dialog, and set to true when the user taps
        // that dialog's positive button.
        return loadBoolean(context, "RTD", false);
    }

    public boolean setRatedFlag(Context context, boolean value) {
        return saveBoolean(context, "RTD", value);
    }

    // time_to_live
    public int getConfigExpiry(Context context) {
        // Holds the Unix time in seconds at which the cached config expires, as written by
        // ConfigManager: a current time of 1000 plus a cache time of 3600 stores 4600. A value of
        // 0 means nothing has been stored.
        return loadInt(context, "TTL", 0);
    }

    public int setConfigExpiry(Context context, int value) {
        return saveInt(context, "TTL", value);
    }

    // json_config
    public String getConfigJson(Context context) {
        // The whole config object as JSON text, written by ConfigManager only after every section
        // parsed.
        return loadString(context, "JC", "");
    }

    public String setConfigJson(Context context, String value) {
        return saveString(context, "JC", value);
    }

    public int getD(Context context) {
        return loadInt(context, "D", 0);
    }

    public int setD(Context context, int value) {
        return saveInt(context, "D", value);
    }

    // get main last seek
    public int getMainLastSeek(Context context) {
        // Seek positions default to 0 when nothing has been saved.
        return loadInt(context, "SHARED_PREFS_MAIN_LAST_SEEK", 0);
    }

    public int setMainLastSeek(Context context, int value) {
        return saveInt(context, "SHARED_PREFS_MAIN_LAST_SEEK", value);
    }

    // get movie last seek
    public int getMovieLastSeek(Context context) {
        return loadInt(context, "SHARED_PREFS_MOVIE_LAST_SEEK", 0);
    }

    public int setMovieLastSeek(Context context, int value) {
        return saveInt(context, "SHARED_PREFS_MOVIE_LAST_SEEK", value);
    }

    public int getAnimeServerPosition(Context context) {
        // Defaults to 0, the first position, when nothing has been saved.
        return loadInt(context, "SHARED_PREFS_ANIME_SERVER_POSTITION", 0);
    }

    public int setAnimeServerPosition(Context context, int value) {
        return saveInt(context, "SHARED_PREFS_ANIME_SERVER_POSTITION", value);
    }

    // get last name
    public String getMainLastName(Context context) {
        return loadString(context, "SHARED_PREFS_MAIN_LAST_NAME", "");
    }

    public String setMainLastName(Context context, String value) {
        return saveString(context, "SHARED_PREFS_MAIN_LAST_NAME", value);
    }

    // get last name - anime

    public String setAnimeLastName(Context context, String value) {
        return saveString(context, "SHARED_PREFS_ANIME_LAST_NAME", value);
    }
    // get last name - movie

    public String getMovieLastName(Context context) {
        return loadString(context, "SHARED_PREFS_MOVIE_LAST_NAME", "");
    }

    public String setMovieLastName(Context context, String value) {
        return saveString(context, "SHARED_PREFS_MOVIE_LAST_NAME", value);
    }

    // get last name - manga
    public String setMangaLastName(Context context, String value) {
        return saveString(context, "SHARED_PREFS_MANGA_LAST_NAME", value);
    }
    // get last link

    public String getMainLastLink(Context context) {
        return loadString(context, "SHARED_PREFS_MAIN_LAST_LINK", "");
    }

    public String setMainLastLink(Context context, String value) {
        return saveString(context, "SHARED_PREFS_MAIN_LAST_LINK", value);
    }

    // get last link - anime

    public String setAnimeLastLink(Context context, String value) {
        return saveString(context, "SHARED_PREFS_ANIME_LAST_LINK", value);
    }
    // get last link - manga

    public String setMangaLastLink(Context context, String value) {
        return saveString(context, "SHARED_PREFS_MANGA_LAST_LINK", value);
    }
    // get last link - movie

    public String getMovieLastLink(Context context) {
        return loadString(context, "SHARED_PREFS_MOVIE_LAST_LINK", "");
    }

    public String setMovieLastLink(Context context, String value) {
        return saveString(context, "SHARED_PREFS_MOVIE_LAST_LINK", value);
    }

    // Base methods

    private boolean saveBoolean(Context context, String key, boolean value) {
        // MODE_PRIVATE: the file belongs to this app alone.
        SharedPreferences pre = context.getSharedPreferences("NDT", Context.MODE_PRIVATE);
        Editor editor = pre.edit();
        editor.putBoolean(key, value);
        // commit writes to disk before returning, so it blocks the calling thread; its success
        // result is ignored and the input value is returned instead.
        editor.commit();
        return value;
    }

    private boolean loadBoolean(Context context, String key, boolean defValue) {
        SharedPreferences pre = context.getSharedPreferences("NDT", Context.MODE_PRIVATE);
        // The file is opened by name on each call; Android caches the SharedPreferences object per
        // name, so repeated opens reuse it.
        return pre.getBoolean(key, defValue);
    }

    private int saveInt(Context context, String key, int value) {
        SharedPreferences pre = context.getSharedPreferences("NDT", Context.MODE_PRIVATE);
        Editor editor = pre.edit();
        editor.putInt(key, value);
        editor.commit();
        return value;
    }

    private int loadInt(Context context, String key, int defValue) {
        SharedPreferences pre = context.getSharedPreferences("NDT", Context.MODE_PRIVATE);
        return pre.getInt(key, defValue);
    }

    private String saveString(Context context, String key, String value) {
        SharedPreferences pre = context.getSharedPreferences("NDT", Context.MODE_PRIVATE);
        Editor editor = pre.edit();
        // Passing null acts like removing the key, so the next read returns the getter's default.
        editor.putString(key, value);
        editor.commit();
        return value;
    }

    private String loadString(Context context, String key, String defValue) {
        SharedPreferences pre = context.getSharedPreferences("NDT", Context.MODE_PRIVATE);
        return pre.getString(key, defValue);
    }

}// end class
