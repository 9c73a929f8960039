/*
 * Loops the background track: prepare creates the MediaPlayer at 0.2 volume with a completion
 * listener that seeks to the start and plays again. Nothing plays until replay or resume is
 * called. prepare must come first, since every method uses player.
 */
package com.velmetra.flags.onet.util;

import android.content.Context;
import android.media.MediaPlayer;

import com.velmetra.flags.R;

public class MusicPlayer {
    MediaPlayer player;

    public void prepare(Context context) {
        player = MediaPlayer.create(context, R.raw.onet_backgroundmusic);
        player.setVolume(0.2f, 0.2f);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                replay();
            }
        });
    }

    public void replay() {
        player.seekTo(0);
        player.start();
    }

    public void pause() {
        if (player.isPlaying()) {
            player.pause();
        }
    }

    public void resume() {
        if (!player.isPlaying()) {
            player.start();
        }
    }

    public void release() {
        player.release();
    }
}
