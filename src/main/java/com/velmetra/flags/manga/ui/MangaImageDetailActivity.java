/*
 * Shows a chapter's pages full screen in a ViewPager. onCreate takes the image prefix, suffix,
 * pattern, chapter name and chapter link from the intent and starts ImageUrlLoadTask. That task
 * fetches the chapter JSON off the main thread and turns its entries into page URLs. Its
 * showImages step then stores the URLs in the static imageUrls, creates the ImageLoader with a
 * disk cache, and builds the pager. Page fragments read imageUrls through the adapter and ask
 * getImageLoader for the loader. Until showImages runs, imageLoader is null, and the lifecycle
 * calls that use it log the resulting exception instead of failing.
 */
package com.velmetra.flags.manga.ui;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.dev.ndt.ads.v7.util.AdLog;
import com.dev.ndt.ads.v7.util.HttpFetcher;
import com.velmetra.flags.R;
import com.velmetra.flags.manga.util.CompatUtils;
import com.velmetra.flags.manga.util.ImageLoader;
import com.velmetra.flags.manga.util.cache.DiskCache;

import java.net.URI;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MangaImageDetailActivity extends SherlockFragmentActivity implements View.OnClickListener{

    private ImagePagerAdapter pagerAdapter;
    /**
     * Static, so the page list outlives a recreated activity in the same process and can rebuild
     * the pager without another fetch. showImages replaces it with each fetched result.
     */
    private static ArrayList<String> imageUrls = new ArrayList<String>();
    private ImageLoader imageLoader;
    private ViewPager pager;
    /**
     * Set only when a fetch is started; on the restore path it stays null, so onDestroy has no
     * task to cancel.
     */
    private ImageUrlLoadTask urlTask;

    @Override
    @TargetApi(11)
    public void onCreate(Bundle savedInstanceState) {
        CompatUtils.init();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.manga_image_detail_pager);

        // A fresh launch, or a restore before the page list came in, fetches the URLs; a restore
        // after it builds the pager again from that list, before the restored pages ask for the loader.
        if (savedInstanceState == null || imageUrls.isEmpty()) {
            imageUrls.clear();
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {

                // The keys are the same string resources MangaListChapters uses when putting these
                // extras.
                String imagePrefix = bundle.getString(getString(R.string.json_manga_mprf_key));
                String imageSuffix = bundle.getString(getString(R.string.json_manga_mpsf_key));
                String imagePattern = bundle.getString(getString(R.string.json_manga_spur_key));
                String chapterName = bundle.getString("mnk");
                String chapterUrl = bundle.getString("mlk");

                urlTask = new ImageUrlLoadTask(MangaImageDetailActivity.this,
                                     chapterName, chapterUrl, imagePattern, imagePrefix, imageSuffix);
                // onPreExecute shows the blocking progress dialog before the fetch starts in the
                // background.
                urlTask.execute(new Void[0]);
                AdLog.logInfo(chapterUrl);

            } else {
                AdLog.showShortToast(this, getString(R.string.sor));
            }

        } else {
            // The task is created only to call showImages with the saved list and is never
            // executed. Its dialog is built but never shown, so showImages leaves it alone. Only
            // the chapter name is needed, for the closing toast.
            new ImageUrlLoadTask(this, getIntent().getStringExtra("mnk"), null, null, null, null).showImages(imageUrls);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // imageLoader is null until showImages has run; the exception this raises is caught and
        // logged as a warning.
        try {
            imageLoader.setPaused(false);
        } catch (Exception e) {
            AdLog.logWarning(e.getMessage());
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            imageLoader.setPaused(true);
            // Pauses loading and flushes the cache each time the activity leaves the foreground.
            imageLoader.flushCache();
        } catch (Exception e) {
            AdLog.logWarning(e.getMessage());
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A fetch still running closes its dialog here and never reaches this dead instance.
        if (urlTask != null && urlTask.progressDialog != null) {
            // showImages nulls progressDialog after dismissing it, so a task that already finished
            // skips this branch. cancel(false) lets a running doInBackground finish but routes its
            // end to onCancelled instead of onPostExecute.
            urlTask.cancel(false);
            urlTask.progressDialog.dismiss();
        }
        try {
            // Closes the loader's cache. When no loader was created, the exception is logged like
            // in onPause.
            imageLoader.closeCache();
        } catch (Exception e) {
            AdLog.logWarning(e.getMessage());
        }
    }

    /**
     * Called by ImageDetailFragment in onActivityCreated; returns null until showImages has
     * created the loader.
     */
    public ImageLoader getImageLoader() {
        return imageLoader;
    }


    @Override
    @TargetApi(11)
    public void onClick(View v) {
        // Toggles low-profile mode: if the flag is set, the normal status bar is restored,
        // otherwise low profile is set. The listener from setupActionBar hides or shows the action
        // bar to match.
        if ((pager.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LOW_PROFILE) != 0) {
            pager.setSystemUiVisibility(
                    View.STATUS_BAR_VISIBLE);
        } else {
            pager.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    }

    /**
     * The page count is fixed when the adapter is built, and each page is a new
     * ImageDetailFragment for the URL at its position in the static imageUrls.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {
        private final int count;

        public ImagePagerAdapter(FragmentManager fm, int count) {
            super(fm);
            this.count = count;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Fragment getItem(int position) {
            return ImageDetailFragment.newInstance(imageUrls.get(position));
        }
    }



    /**
     * A raw AsyncTask, so doInBackground returns Object and onPostExecute casts it back to the URL
     * list.
     */
    class ImageUrlLoadTask extends AsyncTask {

        private ProgressDialog progressDialog;
        private Context context;
        private String pattern;
        private String prefix;
        private String suffix;
        private String chapterName;
        private String chapterUrl;


        public ImageUrlLoadTask(Context context, String chapterName,
                                             String chapterUrl, String pattern, String prefix, String suffix) {
            this.context = context;
            this.chapterName = chapterName;
            this.chapterUrl = chapterUrl;
            this.pattern = pattern;
            this.prefix = prefix;
            this.suffix = suffix;

            // Built in the constructor, so even a task that is never executed has a non-null
            // dialog.
            progressDialog = new ProgressDialog(context);
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage(context.getString(R.string.loadingwait));
            // The dialog cannot be dismissed by the user; only showImages or onDestroy closes it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * Returns null if the task was cancelled before it started, and otherwise a list that may
         * be empty. An entry matching the whole pattern is rewritten to group 2 and normalized
         * with URI.toASCIIString. Any other entry is wrapped as prefix + entry + suffix, so prefix
         * "a/", entry "1.jpg" and suffix "?x" give "a/1.jpg?x".
         */
        protected ArrayList<String> loadImageUrls(Void... voids) {

            ArrayList<String> imgUrls = null;
            if (isCancelled()) {
                imgUrls = null;
            } else {

                HttpFetcher fetcher = new HttpFetcher();
                JSONObject jsonResponse = fetcher.fetchJson(chapterUrl);
                imgUrls = new ArrayList<String>();

                if (null == jsonResponse) {
                    // The method goes on after this toast; with a null response the parse below
                    // throws into the catch and an empty list is returned.
                    AdLog.showLongToast(context, context.getString(R.string.sor));
                }

                // An exception part way through the loop keeps the URLs added before it, so the
                // pager can show a partial chapter.
                try {
                    JSONArray images = jsonResponse.getJSONArray(
                            getString(R.string.json_manga_loil_key));
                    for (int i = 0; i < images.length(); i++) {

                        String imgLink = images.getString(i);

                        // String.matches needs the entire link to match. An invalid rewritten URL
                        // makes new URI throw, which ends the loop.
                        if (imgLink.matches(this.pattern)) {
                            // Links matching the pattern carry the image URL in the second group
                            imgLink = imgLink.replaceAll(this.pattern, "$2");

                            URI source = new URI(imgLink);
                            imgUrls.add(source.toASCIIString());
                        } else {
                            imgUrls.add(this.prefix + imgLink + this.suffix);
                        }
                    }
                } catch (Exception e) {
                    AdLog.logWarning(e.getMessage());
                }
            }


            return imgUrls;
        }

        @Override
        protected Object doInBackground(Object... params) {
            return loadImageUrls((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showImages((ArrayList<String>) result);

        }


        protected void showImages(ArrayList<String> result) {

            // The dialog is dismissed and dropped only if it is showing, so an unshown dialog from
            // the restore path stays as it is.
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
            // For a null or empty result, no pager or loader is built and imageLoader stays null.
            if ((result == null) || (result.size() == 0)) {
                return;
            }

            // Later pages and any restore read the list from this static field.
            imageUrls = result;

            // Fetch screen height and width, to use as our max size when loading images as this
            // activity runs full screen
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            final int height = displayMetrics.heightPixels;
            final int width = displayMetrics.widthPixels;
            // Half the longer screen side sets the loader's size. For example, 1080×1920 gives
            // 1920 / 2 = 960.
            final int longest = (height > width ? height : width) / 2;

            DiskCache diskCache = new DiskCache(this.context, "images");
            // The disk cache is named "images" and set to 0.25f before it is handed to the loader.
            diskCache.setCacheSizePercent(0.25f);
            imageLoader = new ImageLoader(this.context, longest);
            imageLoader.addImageCache(getSupportFragmentManager(), diskCache);
            imageLoader.setImageFadeIn(false);


            // The count is taken from the list just stored, so it matches the positions getItem
            // will index.
            pagerAdapter = new ImagePagerAdapter(
                    getSupportFragmentManager(), imageUrls.size());
            pager = (ViewPager) findViewById(R.id.pager);
            pager.setAdapter(pagerAdapter);
            pager.setPageMargin((int) getResources().getDimension(R.dimen.image_detail_pager_margin));
            // Keeps two pages on each side of the current one alive.
            pager.setOffscreenPageLimit(2);


            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setupActionBar();

            // Without the "extra_image" extra the default of -1 leaves the pager on its first
            // page.
            int pagerPosition = getIntent().getIntExtra("extra_image", -1);
            if (pagerPosition != -1) {
                pager.setCurrentItem(pagerPosition);
            }

            // Ends by showing the chapter name as a long toast.
            AdLog.showLongToast(this.context, this.chapterName);
        }

        @TargetApi(11)
        void setupActionBar() {
            // On Honeycomb or later, the title is hidden, Up is enabled, and the action bar
            // follows the low-profile flag. The pager then starts in low profile with the bar
            // hidden.
            if (CompatUtils.hasHoneycomb()) {
                final ActionBar actionBar = getActionBar();

                if (actionBar != null) {
                    actionBar.setDisplayShowTitleEnabled(false);
                    actionBar.setDisplayHomeAsUpEnabled(true);

                    pager.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                            if ((visibility & View.SYSTEM_UI_FLAG_LOW_PROFILE) != 0) {
                                actionBar.hide();
                            } else {
                                actionBar.show();
                            }
                        }
                    });

                    pager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    actionBar.hide();
                }
            }
        }


    }
}
