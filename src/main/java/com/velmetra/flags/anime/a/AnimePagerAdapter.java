/*
 * Supplies the two pages of a pager: position 0 gets a new MovieListFragment and position 1 a new
 * FavoriteFragment, getCount reports 2, and any other position yields null. FragmentPagerAdapter
 * calls getItem only for a page it holds no fragment for yet.
 */
package com.velmetra.flags.anime.a;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velmetra.flags.anime.FavoriteFragment;
import com.velmetra.flags.anime.MovieListFragment;

public class AnimePagerAdapter extends FragmentPagerAdapter
{

	final int pageCount;

	public AnimePagerAdapter(FragmentManager fm)
	{
		super(fm);
		pageCount = 2;
	}

	@Override
	public Fragment getItem(int position)
	{
        com.actionbarsherlock.app.SherlockFragment fragment = null;

		switch (position)
		{
		case 0:

			fragment = new MovieListFragment();

			break;

		case 1:

			fragment = new FavoriteFragment();

			break;

		}

		return fragment;

	}

	@Override
	public int getCount()
	{
		return 2;
	}
}
