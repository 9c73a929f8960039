/*
 * Menu screen of the tile game. It loads the game settings and a set of click sounds, then opens
 * the play or the settings screen from its two buttons. Each button plays the click before
 * starting its screen.
 */
package com.velmetra.flags.onet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velmetra.flags.R;
import com.velmetra.flags.onet.util.SoundEffects;

/**
 * The game's menu: Play and Settings. It loads the sound setting and the sounds every button clicks with.
 */
public class OnetMenu extends Activity {

    /**
     * Public and static, so it can be reached without a menu instance; every onCreate of the menu
     * replaces it with a newly loaded set.
     */
    public static SoundEffects clickSound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onet_menu);

        OnetSetting.load(this);
        clickSound = new SoundEffects();
        clickSound.load(this);

        findViewById(R.id.onet_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSound.playClick();
                // The menu is not finished here, so leaving the game returns to it.
                startActivity(new Intent(OnetMenu.this, OnetPlay.class));
            }
        });
        findViewById(R.id.onet_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSound.playClick();
                startActivity(new Intent(OnetMenu.this, OnetSetting.class));
            }
        });
    }
}
