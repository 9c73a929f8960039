/*
 * Hosts a two-tab screen whose action-bar tabs and ViewPager pages are kept in step both ways. A
 * swipe selects the tab at the same index, and a tab selection moves the pager to that index.
 * Indices are used directly, so the order of tabs must match the page order of AnimePagerAdapter.
 */
package com.velmetra.flags.anime;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Window;
import com.velmetra.flags.R;
import com.velmetra.flags.anime.a.AnimePagerAdapter;

public class AnimeListMovies extends SherlockFragmentActivity {

	ActionBar actionBar;
	/**
	 * Reused for each tab as it is built, so afterwards it holds only the last one added.
	 */
	ActionBar.Tab tab;
	ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.anime_activity_movie);
		
		actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		pager = (ViewPager) findViewById(R.id.pager);
		FragmentManager fm = getSupportFragmentManager();

        // Keep the selected tab in sync with the pager
        ViewPager.SimpleOnPageChangeListener changer = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                super.onPageSelected(position);
                // Page positions map one-to-one to tab indices.
                actionBar.setSelectedNavigationItem(position);
            }
        };

        pager.setOnPageChangeListener(changer);
        AnimePagerAdapter adapter = new AnimePagerAdapter(fm);
        pager.setAdapter(adapter);

        /** Create a tab listener that is called when the user changes tabs. */
        ActionBar.TabListener tabListener = new ActionBar.TabListener() {

        	@Override
        	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
        		// Pages and tabs share indices, so no lookup is needed.
        		pager.setCurrentItem(tab.getPosition());
        	}

        	@Override
        	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
        	}

        	@Override
        	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
        	}
        };

        // Tabs get indices in the order they are added: 0 for the first, 1 for the second,
        // matching the pager's pages.
        this.tab = actionBar.newTab().setText(getString(R.string.al_topanime)).setTabListener(tabListener);
        actionBar.addTab(this.tab);
        this.tab = actionBar.newTab().setText(getString(R.string.al_favorite)).setTabListener(tabListener);
        actionBar.addTab(this.tab);   
        
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, and the key is still passed on to default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK){
         	finish();
        } 
		
		return super.onKeyDown(keyCode, event);
	}

}
