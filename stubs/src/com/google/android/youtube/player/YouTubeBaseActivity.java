/*
 * Stand-in for the YouTube Android Player API's YouTubeBaseActivity, which can't be had here: the
 * activity that hosts YouTubePlayerViews; when it stops, their players stop.
 */
package com.google.android.youtube.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class YouTubeBaseActivity extends Activity {

    final List<YouTubePlayerView> playerViews = new ArrayList<YouTubePlayerView>();

    @Override
    protected void onStop() {
        for (YouTubePlayerView view : playerViews) {
            view.stop();
        }
        super.onStop();
    }
}
