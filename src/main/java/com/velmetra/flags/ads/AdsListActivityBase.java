/*
 * Thin base for list activities that stores itself in selfList after the superclass onCreate.
 */
package com.velmetra.flags.ads;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.dev.ndt.ads.v7.AdsListActivity;

public class AdsListActivityBase extends AdsListActivity {
	private AdsListActivityBase selfList;
	private LinearLayout listContainer = null;
	private boolean listAdsShown = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.selfList = this;
	}
}
