package com.dev.ndt.ads.v7;

import android.app.ListActivity;
import android.os.Bundle;

/**
 * Base of the list screens of the library.
 */
public class AdsListActivity extends ListActivity {

	/**
	 * Only forwards to ListActivity. Unlike AdsActivity, no ad config is set up here.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
