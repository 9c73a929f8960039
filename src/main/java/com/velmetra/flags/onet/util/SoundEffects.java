/*
 * Loads six short clips into one SoundPool and plays them on request. Each play method reads
 * OnetSetting.soundEnabled at the moment of the call and, if it is set, issues the play from a new
 * thread. load must run first, since until then every ID is -1 and pool is null.
 */
package com.velmetra.flags.onet.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.velmetra.flags.R;
import com.velmetra.flags.onet.OnetSetting;

public class SoundEffects {

    SoundPool pool;
    Context context;
    int soundBad = -1;
    int soundClick = -1;
    int soundFinish = -1;
    int soundGood = -1;
    int soundRandom = -1;
    int soundGameOver = -1;
    /**
     * One level serves both the left and right channels of every clip.
     */
    float volume = 0.5f;

    public void load(Context context) {
        this.context = context;
        // At most 3 sounds play at once.
        pool = new SoundPool(3, AudioManager.STREAM_MUSIC, 100);
        // Each load returns an ID at once while decoding goes on in the background, so a play
        // right after load may find the clip not yet ready.
        soundBad = pool.load(this.context, R.raw.onet_bad, 1);
        soundClick = pool.load(this.context, R.raw.onet_click, 1);
        soundFinish = pool.load(this.context, R.raw.onet_finish, 1);
        soundGood = pool.load(this.context, R.raw.onet_good, 1);
        soundRandom = pool.load(this.context, R.raw.onet_random, 1);
        soundGameOver = pool.load(this.context, R.raw.onet_gameover, 1);
    }

    public void playBad() {
        // The setting is read on each call, so turning sound off takes effect from the next clip.
        if (OnetSetting.soundEnabled) {
            new Thread(new Runnable() {
                public void run() {
                    // Priority 1, loop 0 plays the clip once, and rate 1f is normal speed.
                    pool.play(soundBad, volume, volume, 1, 0, 1f);
                }
            }).start();
        }
    }

    public void playGood() {
        if (OnetSetting.soundEnabled) {
            new Thread(new Runnable() {
                public void run() {
                    pool.play(soundGood, volume, volume, 1, 0, 1f);
                }
            }).start();
        }
    }

    public void playGameOver() {
        if (OnetSetting.soundEnabled) {
            new Thread(new Runnable() {
                public void run() {
                    pool.play(soundGameOver, volume, volume, 1, 0, 1f);
                }
            }).start();
        }
    }

    public void playRandom() {
        if (OnetSetting.soundEnabled) {
            new Thread(new Runnable() {
                public void run() {
                    pool.play(soundRandom, volume, volume, 1, 0, 1f);
                }
            }).start();
        }
    }

    public void playClick() {
        if (OnetSetting.soundEnabled) {
            new Thread(new Runnable() {
                public void run() {
                    pool.play(soundClick, volume, volume, 1, 0, 1f);
                }
            }).start();
        }
    }

    public void playFinish() {
        if (OnetSetting.soundEnabled) {
            new Thread(new Runnable() {
                public void run() {
                    pool.play(soundFinish, volume, volume, 1, 0, 1f);
                }
            }).start();
        }
    }
}
