/*
 * Hosts a two-tab screen, "top manga" then "favorite", whose tabs and ViewPager pages are kept in
 * step both ways. A page change selects the tab at the same position, and a tab selection moves
 * the pager to that tab's position. Pressing Back finishes the activity.
 */
package com.velmetra.flags.manga.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Window;
import com.velmetra.flags.R;
import com.velmetra.flags.manga.data.MangaPagerAdapter;

public class MangaListMangas extends SherlockFragmentActivity {

    ViewPager pager;
    ActionBar actionBar;
    ActionBar.Tab addedTab;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests the indeterminate progress feature before setContentView, since window features
        // must be requested before content is set.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.manga_activity_manga);

        actionBar = getSupportActionBar();
        // Tab navigation mode is set before any tab is added.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);


        pager = (ViewPager) findViewById(R.id.pager);

        FragmentManager fragmentManager = getSupportFragmentManager();

        // Swiping to a page selects the tab at the same index, which relies on the tab order
        // matching the adapter's page order.
        ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                actionBar.setSelectedNavigationItem(position);
            }
        };
        pager.setOnPageChangeListener(pageListener);

        MangaPagerAdapter pagerAdapter = new MangaPagerAdapter(fragmentManager);
        pager.setAdapter(pagerAdapter);

        // Selecting a tab moves the pager to that tab's index; unselect and reselect do nothing.
        ActionBar.TabListener tabListener = new ActionBar.TabListener() {
            @Override
            public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
                pager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

            }

            @Override
            public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

            }
        };

        // The top-manga tab is added first and gets position 0, so it drives page 0. addedTab is
        // reused, so it ends up holding the favorite tab.
        addedTab = actionBar.newTab().setText(
                            getString(R.string.top_manga)).setTabListener(tabListener);
        actionBar.addTab(addedTab);


        addedTab = actionBar.newTab().setText(
                getString(R.string.favorite)).setTabListener(tabListener);
        actionBar.addTab(addedTab);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back finishes the activity, and the key event is still passed on to the superclass.
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
