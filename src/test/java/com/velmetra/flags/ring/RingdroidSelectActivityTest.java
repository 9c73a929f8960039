/*
 * Checks the ringtone picker against a fake media store. Media answers every query with the same
 * two audio rows. The activity is built and its main looper drained. The list must show both rows,
 * with "Chimes" second. Tapping that row must make the media URI ending in its id 9 the default
 * ringtone and show the ring_default_set toast.
 */
package com.velmetra.flags.ring;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import com.velmetra.flags.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RingdroidSelectActivityTest {

    /** The device's MediaStore with two audio files. */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the URI, projection, selection, arguments and sort order: every query gets a new
         * cursor with only _ID and TITLE, rows in the order added.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE });
            // The ids 7 and 9 differ from the row positions 0 and 1, so the final URI check fails
            // if the tapped position is used in place of the row id.
            cursor.addRow(new Object[] { 7, "Bells" });
            cursor.addRow(new Object[] { 9, "Chimes" });
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "audio/mpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void listsTheAudioFilesAndSetsTheTappedOneAsDefaultRingtone() {
        // Registered under MediaStore.AUTHORITY before the activity is set up, so the activity's
        // media store queries reach Media.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        RingdroidSelectActivity activity = Robolectric.buildActivity(RingdroidSelectActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.ringList);
        // Runs the tasks waiting on the main looper, so anything the activity posted while setting
        // up is done before the list is counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getCount());
        assertEquals("Chimes", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());

        // Position 1 with row id 9 is the "Chimes" row.
        list.performItemClick(null, 1, 9);
        // Drains the looper again so the click's posted work, and its toast, finish before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE);
        assertEquals("content://media/external/audio/media/9", String.valueOf(ringtone));
        assertEquals(activity.getString(R.string.ring_default_set), ShadowToast.getTextOfLatestToast());
    }
}
