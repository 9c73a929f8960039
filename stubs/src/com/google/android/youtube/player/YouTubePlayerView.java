/*
 * Stand-in for the YouTube Android Player API's YouTubePlayerView, which can't be had here. It must sit
 * in a YouTubeBaseActivity. initialize() hands its listener a player that shows no video: loading an id
 * reports loading, loaded, started and playing; its time runs on the clock while it plays; a tap on the
 * view is its pause/play control; a seek, a pause, a play and the activity's stop are reported to the
 * listeners. Every callback comes on the main thread.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class YouTubePlayerView extends View implements YouTubePlayer.Provider {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Player player;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((YouTubeBaseActivity) context).playerViews.add(this);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player != null && player.playing) {
                    player.pause();
                } else if (player != null) {
                    player.play();
                }
            }
        });
    }

    /**
     * The developer key is ignored, and initialization always succeeds on a later main-looper turn
     * with wasRestored false; the real view can report a failure such as SERVICE_MISSING.
     */
    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                player = new Player();
                listener.onInitializationSuccess(YouTubePlayerView.this, player, false);
            }
        });
    }

    void stop() {
        if (player != null && player.playing) {
            player.positionMillis = player.getCurrentTimeMillis();
            player.playing = false;
            if (player.playbackListener != null) {
                player.playbackListener.onStopped();
            }
        }
    }

    private final class Player implements YouTubePlayer {
        PlayerStateChangeListener stateChangeListener;
        PlaybackEventListener playbackListener;
        boolean playing;
        int positionMillis;
        long playingSince;

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            stateChangeListener = listener;
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
            playbackListener = listener;
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }

        /**
         * No network is used, and this player never calls onAdStarted or onError.
         */
        @Override
        public void loadVideo(final String videoId) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (stateChangeListener != null) {
                        stateChangeListener.onLoading();
                        stateChangeListener.onLoaded(videoId);
                    }
                    positionMillis = 0;
                    playingSince = SystemClock.uptimeMillis();
                    playing = true;
                    if (stateChangeListener != null) {
                        stateChangeListener.onVideoStarted();
                    }
                    if (playbackListener != null) {
                        playbackListener.onPlaying();
                    }
                }
            });
        }

        @Override
        public void seekToMillis(int millis) {
            positionMillis = millis;
            playingSince = SystemClock.uptimeMillis();
            if (playbackListener != null) {
                playbackListener.onSeekTo(millis);
            }
        }

        @Override
        public void play() {
            playingSince = SystemClock.uptimeMillis();
            playing = true;
            if (playbackListener != null) {
                playbackListener.onPlaying();
            }
        }

        @Override
        public void pause() {
            positionMillis = getCurrentTimeMillis();
            playing = false;
            if (playbackListener != null) {
                playbackListener.onPaused();
            }
        }

        @Override
        public int getCurrentTimeMillis() {
            return playing ? positionMillis + (int) (SystemClock.uptimeMillis() - playingSince) : positionMillis;
        }
    }
}
