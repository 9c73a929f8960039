package com.velmetra.flags.manga.data;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velmetra.flags.manga.ui.FavoritesFragment;
import com.velmetra.flags.manga.ui.MangaListFragment;

/**
 * Two pages, in the order of the tabs: 0 is the top manga list, 1 is favorites.
 */
public class MangaPagerAdapter extends FragmentPagerAdapter {

    public MangaPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gives the favorites page.
        if (position == 0) {
            return new MangaListFragment();
        }
        return new FavoritesFragment();
    }

    @Override
    public int getCount() {
        // Must match the number of tabs, with positions running from 0 to 1.
        return 2;
    }
}
