package com.dev.ndt.ads.v7.uil;

import android.os.Bundle;
import android.widget.AbsListView;

import com.dev.ndt.ads.v7.AdsActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Base of the screens whose list rows load images with the Universal Image Loader.
 */
public class AbsListViewBaseActivity extends AdsActivity {
	protected AbsListView listView;
	/**
	 * The loader is process-wide, so all screens share one instance.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the first screen to open configures the loader. Later screens reuse that setup. The
		// application context keeps the loader from holding this activity.
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		}
	}
}
