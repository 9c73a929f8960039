package com.velmetra.flags.manga.util;

import android.os.AsyncTask;
import android.widget.ImageView;

/**
 * Releases an ImageView from the ImageLoader when its page goes away.
 */
public class ImageRecycler {

    /**
     * Cancels a load still running for the view, so it never sets a bitmap on a page that is gone.
     * The bitmap itself stays in the memory cache for the next visit of the page.
     */
    public static void recycle(ImageView imageView) {
        Object task = imageView.getTag();
        // The tag may be null, or not a task, when no load ran for the view.
        if (task instanceof AsyncTask) {
            ((AsyncTask) task).cancel(true);
        }
        imageView.setTag(null);
    }
}
