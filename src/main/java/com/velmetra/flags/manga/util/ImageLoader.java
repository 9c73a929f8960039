package com.velmetra.flags.manga.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.app.FragmentManager;
import android.util.LruCache;
import android.widget.ImageView;

import com.dev.ndt.ads.v7.util.AdLog;
import com.dev.ndt.ads.v7.util.AdUtils;
import com.velmetra.flags.manga.util.cache.DiskCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads page images into ImageViews off the main thread: from the memory cache, else from the disk
 * cache, else downloaded into the disk cache, decoded no larger than needed for imageSize.
 */
public class ImageLoader {
    private int imageSize;
    private DiskCache diskCache;
    private LruCache<String, Bitmap> memoryCache;
    private boolean fadeIn = true;
    private boolean paused = false;
    private final Object pauseLock = new Object();

    /**
     * addImageCache must run before loadImage or any cache method, because both caches are null
     * until then.
     */
    public ImageLoader(Context context, int imageSize) {
        this.imageSize = imageSize;
    }

    /**
     * Uses the disk cache and builds the memory cache with the share of memory it names.
     */
    public void addImageCache(FragmentManager fragmentManager, DiskCache cache) {
        diskCache = cache;
        // Example: 0.1 of a 64 MB heap is 6553 KB. The size is in KB to match sizeOf.
        int kilobytes = (int) (cache.getCacheSizePercent() * Runtime.getRuntime().maxMemory() / 1024);
        memoryCache = new LruCache<String, Bitmap>(kilobytes) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Kilobytes rounded down, so a bitmap under 1 KB counts as 0.
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    public void setImageFadeIn(boolean fadeIn) {
        this.fadeIn = fadeIn;
    }

    /**
     * While paused, loads wait before touching the caches or the network.
     */
    public void setPaused(boolean paused) {
        synchronized (pauseLock) {
            this.paused = paused;
            if (!paused) {
                pauseLock.notifyAll();
            }
        }
    }

    public void flushCache() {
        diskCache.flush();
    }

    public void closeCache() {
        diskCache.close();
    }

    public void clearCache() {
        memoryCache.evictAll();
        diskCache.clear();
    }

    public void loadImage(String url, ImageView imageView) {
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        // The running task is the view's tag, so ImageRecycler can cancel it and a late result
        // for a reused view is dropped.
        LoadTask task = new LoadTask(imageView);
        imageView.setTag(task);
        // The thread pool runs loads side by side instead of one after another.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    class LoadTask extends AsyncTask<String, Void, Bitmap> {
        private ImageView imageView;

        LoadTask(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            String url = params[0];
            try {
                synchronized (pauseLock) {
                    // Checked again after each wake-up. cancel(true) interrupts the wait, which
                    // ends the load with null through the catch.
                    while (paused && !isCancelled()) {
                        pauseLock.wait();
                    }
                }
                File file = diskCache.getFile(url);
                // An existing file is taken as complete, because downloads only appear under this
                // name after the rename.
                if (!file.exists()) {
                    download(url, file);
                }
                Bitmap bitmap = decode(file);
                if (bitmap != null) {
                    memoryCache.put(url, bitmap);
                }
                return bitmap;
            } catch (Exception e) {
                AdLog.logWarning(e.toString());
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A reused view carries a newer task as its tag, so an older result is dropped.
            if (bitmap != null && imageView.getTag() == this) {
                imageView.setImageBitmap(bitmap);
                if (fadeIn) {
                    imageView.setAlpha(0f);
                    imageView.animate().alpha(1f);
                }
            }
        }
    }

    /**
     * Writes to a temporary file first, so a broken download never counts as cached.
     */
    private void download(String url, File file) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        File part = new File(file.getPath() + ".part");
        InputStream in = connection.getInputStream();
        OutputStream out = new FileOutputStream(part);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            out.close();
            in.close();
            connection.disconnect();
        }
        // An exception before this point leaves only the .part file, so the next load downloads
        // again.
        part.renameTo(file);
    }

    /**
     * Halves the image while both sides stay at least imageSize.
     */
    private Bitmap decode(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds only: this reads the size without allocating pixels.
        BitmapFactory.decodeFile(file.getPath(), options);
        options.inSampleSize = AdUtils.sampleSize(options, imageSize, imageSize);
        options.inJustDecodeBounds = false;
        // Null if the file cannot be decoded, and then nothing goes into the memory cache.
        return BitmapFactory.decodeFile(file.getPath(), options);
    }
}
