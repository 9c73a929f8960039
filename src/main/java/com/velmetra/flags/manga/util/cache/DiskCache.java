package com.velmetra.flags.manga.util.cache;

import android.content.Context;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Image files kept in a folder of the app's cache directory, one file per URL. It also carries the
 * share of the app's memory that the ImageLoader's memory cache in front of it may use.
 */
public class DiskCache {
    /**
     * 10 MiB, that is 10485760 bytes, enforced only by flush().
     */
    private static final long MAX_SIZE = 10 * 1024 * 1024;

    private File directory;
    /**
     * By default a tenth of the app's maximum heap.
     */
    private float cacheSizePercent = 0.1f;

    public DiskCache(Context context, String uniqueName) {
        directory = new File(context.getCacheDir(), uniqueName);
    }

    public void setCacheSizePercent(float percent) {
        cacheSizePercent = percent;
    }

    public float getCacheSizePercent() {
        return cacheSizePercent;
    }

    /**
     * The file that holds (or will hold) the image of this URL.
     */
    public File getFile(String url) {
        // Ensures the folder exists before the first file is written into it.
        directory.mkdirs();
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            // The file is named by the hex MD5 of the URL; if MD5 is unavailable, the URL's
            // hashCode is used instead.
            return new File(directory, new BigInteger(1, digest).toString(16));
        } catch (Exception e) {
            return new File(directory, String.valueOf(url.hashCode()));
        }
    }

    /**
     * Deletes the oldest files until the folder fits in MAX_SIZE.
     */
    public void flush() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        // Oldest first by last-modified time. Example: with 12 MB in the folder, the oldest files
        // go until at most 10 MB remain.
        Arrays.sort(files, new Comparator<File>() {
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (int i = 0; i < files.length && size > MAX_SIZE; i++) {
            size -= files[i].length();
            files[i].delete();
        }
    }

    public void close() {
        flush();
    }

    public void clear() {
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
