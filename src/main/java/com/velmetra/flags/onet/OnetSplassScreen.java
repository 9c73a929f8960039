/*
 * Shows the splash layout, then a Handler on the main thread's looper runs a task after
 * SPLASH_MILLIS (2000 ms) that opens OnetMenu.
 */
package com.velmetra.flags.onet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.velmetra.flags.R;

/**
 * The game's splash: shows the title for a moment, then opens the menu.
 */
public class OnetSplassScreen extends Activity {

    static final long SPLASH_MILLIS = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onet_splash);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(OnetSplassScreen.this, OnetMenu.class));
                // Finishing here keeps Back on the menu from returning to the splash.
                finish();
            }
        }, SPLASH_MILLIS);
    }
}
