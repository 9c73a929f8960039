/*
 * Shows one page image, with its URL passed in the fragment arguments under "extra_image_data".
 * onCreate reads the URL and onCreateView inflates the ImageView. onActivityCreated then gets the
 * ImageLoader from a MangaImageDetailActivity host and loads the URL into the view, so loading
 * waits until both exist. The menu offers clearing the loader's cache, and onDestroy hands the
 * view to ImageRecycler and detaches its drawable.
 */
package com.velmetra.flags.manga.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.velmetra.flags.R;
import com.velmetra.flags.manga.util.CompatUtils;
import com.velmetra.flags.manga.util.ImageLoader;
import com.velmetra.flags.manga.util.ImageRecycler;

public class ImageDetailFragment extends SherlockFragment {
    private String imageUrl;
    private ImageView imageView;
    private ImageLoader imageLoader;


    /**
     * Stores the URL in the arguments bundle rather than a field, so onCreate can read it back,
     * including after the fragment is recreated from saved state.
     */
    public static ImageDetailFragment newInstance(String imageUrl) {
        final ImageDetailFragment f = new ImageDetailFragment();

        final Bundle args = new Bundle();
        args.putString("extra_image_data", imageUrl);
        f.setArguments(args);

        return f;
    }


    public ImageDetailFragment() {
        // Needed for onCreateOptionsMenu to be called and add the clear-cache item.
        this.setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the URL is null.
        imageUrl = getArguments() != null ? getArguments().getString("extra_image_data") : null;

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.manga_image_detail_fragment, container, false);
        // Kept for onActivityCreated, which loads into it, and for onDestroy, which releases it.
        imageView = (ImageView) v.findViewById(R.id.imageView);
        return v;
    }


    @Override
    public SherlockFragmentActivity getSherlockActivity() {
        return super.getSherlockActivity();
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        this.getSherlockActivity().getSupportMenuInflater().inflate(
                R.menu.manga_main, menu);
        // Clears the cache of the loader obtained in onActivityCreated, then confirms with a short
        // toast.
        menu.findItem(R.id.clear_cache).setOnMenuItemClickListener(new
                MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        imageLoader.clearCache();
                        Toast.makeText(getSherlockActivity(), R.string.clear_cache_complete_toast,
                                Toast.LENGTH_SHORT).show();
                        return true;
                    }
                });
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading happens here, after the host activity exists; a page restored while the host
        // has no loader yet (its page list is fetched again) stays empty.
        if (MangaImageDetailActivity.class.isInstance(getActivity())) {
            imageLoader = ((MangaImageDetailActivity) getActivity()).getImageLoader();
            if (imageLoader != null) {
                imageLoader.loadImage(imageUrl, imageView);
            }
        }
        // Clicks go to the host only on Honeycomb or later and only when the host implements
        // OnClickListener. MangaImageDetailActivity does, and toggles low-profile mode.
        if (View.OnClickListener.class.isInstance(getActivity()) && CompatUtils.hasHoneycomb()) {
            imageView.setOnClickListener((View.OnClickListener) getActivity());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is null if onCreateView never ran. Otherwise its drawable is passed to
        // ImageRecycler and then cleared from the view.
        if (imageView != null) {
            ImageRecycler.recycle(imageView);
            imageView.setImageDrawable(null);
        }
    }
}
