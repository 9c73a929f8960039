/*
 * Lists one manga's chapters and opens a chosen chapter's pages. onCreate sets the title from the
 * "mnk" extra, adds an optional banner, and starts MangaListLoader only when the network is
 * available. loadChapters parses a chapter-list JSON response into the static chapters list,
 * keeping the image prefix, suffix and pattern for later intents. It then fills the ListView,
 * wires taps to MangaImageDetailActivity, and may reopen the last saved chapter.
 */
package com.velmetra.flags.manga.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dev.ndt.ads.v7.helpers.AppPrefs;
import com.dev.ndt.ads.v7.util.AdLog;
import com.dev.ndt.ads.v7.util.AdUtils;
import com.velmetra.flags.R;
import com.velmetra.flags.ads.AdsActivityBase;
import com.velmetra.flags.ads.AdsSettings;
import com.velmetra.flags.manga.data.Chapter;
import com.velmetra.flags.manga.data.ChapterAdapter;
import com.velmetra.flags.manga.data.ChapterStore;
import com.velmetra.flags.manga.data.MangaListLoader;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class MangaListChapters extends AdsActivityBase {

    /**
     * Static list that loadChapters clears and refills on every call; the ChapterAdapter is built
     * over it.
     */
    private static ArrayList<Chapter> chapters = new ArrayList<Chapter>();
    private static ChapterStore chapterStore = new ChapterStore();

    private String imagePrefix = null;
    private String imageSuffix = null;
    private String imagePattern = null;
    /**
     * Static, and set to the tapped row's position before the chapter opens.
     */
    private static int selectedPosition;
    /**
     * Kept so onDestroy can stop the loader.
     */
    private MangaListLoader chapterLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manga_activity_chapter);
        if (AdsSettings.isAdmobEnabled()) {
            showAdmobBanner(AdsSettings.getAdmobBannerId(), Gravity.CENTER, Gravity.TOP, R.id.flayout);
        }

        Bundle bundle = getIntent().getExtras();
        // The title is the manga name passed as "mnk", which FavoritesFragment fills from the
        // tapped item.
        setTitle(bundle.getString("mnk"));

        // Without a network, no loader is started and only an error toast is shown, so the list
        // stays empty.
        if (AdUtils.isNetworkAvailable(this)) {

            chapterLoader = new MangaListLoader(this);
            chapterLoader.execute(new Void[0]);

        } else {
            AdLog.showLongToast(this, getString(R.string.error_connection));
        }
        if (savedInstanceState == null) {
            // Full ads are shown only on a fresh launch, not when the activity is recreated from
            // saved state.
            showAllAds();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (chapterLoader != null) {
            chapterLoader.stop();
        }
    }

    /**
     * Clears chapters first, so a null response leaves the list empty and only the sorry toast
     * appears. All six response fields must be present. A missing one throws into the catch before
     * any chapter is added.
     */
    public void loadChapters(JSONObject responseData) {
        AdLog.logInfo(String.valueOf(responseData));
        chapters.clear();
        if (null == responseData) {
            AdLog.showLongToast(this, getString(R.string.sor));
            return;
        }

        try {
            JSONArray listChapters = responseData.getJSONArray(getString(R.string.json_manga_lodl_key));
            String prefixLink  = responseData.getString(getString(R.string.json_manga_pls_key));
            String domainLink  = responseData.getString(getString(R.string.json_manga_dld_key));
            imagePrefix = responseData.getString(getString(R.string.json_manga_mprf_key));
            imageSuffix = responseData.getString(getString(R.string.json_manga_mpsf_key));
            imagePattern = responseData.getString(getString(R.string.json_manga_spur_key));

            for (int i = 0; i < listChapters.length(); i++) {
                JSONObject chapter = listChapters.getJSONObject(i);
                Iterator<String> keys = chapter.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Each key has the form "title**date", e.g. "Ch 1**2020" gives title "Ch 1"
                    // and date "2020"; a key without "**" throws and the catch ends parsing with
                    // the sorry toast.
                    String title = key.substring(0, key.lastIndexOf("**"));
                    String uploadDate = "Uploaded date: " + key.substring(key.lastIndexOf("**") + 2);
                    String link = prefixLink + domainLink + chapter.getString(key);
                    Chapter chapterItem = new Chapter(title, uploadDate, link);
                    chapters.add(chapterItem);
                }
            }
        } catch (Exception e) {
            // Chapters parsed before the exception remain in the list and are still shown below.
            AdLog.showLongToast(this, getString(R.string.sor));
        }

        // The list view, divider and tap handling are set up only when at least one chapter was
        // parsed.
        if (!chapters.isEmpty()) {

            final ListView chapterList = (ListView) findViewById(R.id.chapter_list);

            ChapterAdapter adapter = new ChapterAdapter(MangaListChapters.this, chapters);
            chapterList.setAdapter(adapter);

            // Uses a sage-coloured divider one pixel high.
            ColorDrawable divider = new ColorDrawable(getResources().getColor(R.drawable.sage));
            chapterList.setDivider(divider);
            chapterList.setDividerHeight(1);


            chapterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    Chapter item = (Chapter) chapterList.getItemAtPosition(position);
                    selectedPosition = position;
                    Intent intent = new Intent(MangaListChapters.this, MangaImageDetailActivity.class);
                    // These extras carry the image fields parsed by the most recent loadChapters
                    // call, which MangaImageDetailActivity needs to build page URLs.
                    intent.putExtra(getString(R.string.json_manga_mprf_key), imagePrefix);
                    intent.putExtra(getString(R.string.json_manga_mpsf_key), imageSuffix);
                    intent.putExtra(getString(R.string.json_manga_spur_key), imagePattern);
                    intent.putExtra("mlk", item.getLink());
                    intent.putExtra("mnk", item.getName());
                    startActivity(intent);

                }
            });

            // With "md" set, the last saved chapter reopens at once, but only when both stored
            // values differ from R.string.ept. "mlk" gets the stored Elink and "mnk" the stored
            // Ename.
            boolean openLastChapter = this.getIntent().getExtras().getBoolean("md");
            if (openLastChapter) {

                String lastChapterName = AppPrefs.getInstance().getMangaLastEname(this);
                String lastChapterLink = AppPrefs.getInstance().getMangaLastElink(this);
                // Both stored values are trimmed before the comparison, and a null value also
                // prevents reopening.
                if ((null != lastChapterName && !lastChapterName.trim().equals(getString(R.string.ept)))
                        && (null != lastChapterLink && !lastChapterLink.trim().equals(getString(R.string.ept)))) {
                    Intent intent = new Intent(this, MangaImageDetailActivity.class);
                    intent.putExtra(getString(R.string.json_manga_mprf_key), imagePrefix);
                    intent.putExtra(getString(R.string.json_manga_mpsf_key), imageSuffix);
                    intent.putExtra(getString(R.string.json_manga_spur_key), imagePattern);
                    intent.putExtra("mlk", lastChapterLink);
                    intent.putExtra("mnk", lastChapterName);
                    startActivity(intent);
                }
            }

        }
    }
}
