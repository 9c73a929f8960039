/*
 * Lists the external audio titles, sorted by title, through a cursor adapter. A tap turns the
 * row's id into a content Uri, sets that Uri as the system default ringtone, then shows a
 * confirming toast.
 */
package com.velmetra.flags.ring;

import android.content.ContentUris;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.dev.ndt.ads.v7.util.AdLog;
import com.velmetra.flags.R;
import com.velmetra.flags.ads.AdsActivityBase;

/**
 * Ringtone selector: lists the device's audio files (MediaStore) and sets the one tapped as the
 * default ringtone.
 */
public class RingdroidSelectActivity extends AdsActivityBase
{
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ring_select);

		// The _ID column must be in the projection: the cursor adapter needs an _id column and
		// passes its value as the click id.
		final Cursor cursor = getContentResolver().query(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE },
				null, null, MediaStore.Audio.Media.TITLE);

		// Flag 0 registers no content observer, so the list does not refresh when the media store
		// changes while the screen is open.
		final SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,
				android.R.layout.simple_list_item_1, cursor,
				new String[] { MediaStore.Audio.Media.TITLE }, new int[] { android.R.id.text1 }, 0);

		final ListView listView = (ListView) findViewById(R.id.ringList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> adapterView, View v, int position, long id)
			{
				// Appending that id to the query's own URI names the tapped track, e.g. id 42
				// gives the audio item whose _ID is 42.
				final Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
				RingtoneManager.setActualDefaultRingtoneUri(RingdroidSelectActivity.this, RingtoneManager.TYPE_RINGTONE, uri);
				AdLog.showShortToast(RingdroidSelectActivity.this, getString(R.string.ring_default_set));
			}
		});
	}
}
