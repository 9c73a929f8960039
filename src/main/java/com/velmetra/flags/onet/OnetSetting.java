/*
 * Keeps the sound on/off choice in a static field. load fills that field from the default shared
 * preferences, and a missing key counts as on. The checkbox on this screen also changes the field,
 * and each change is committed right away, so a later load reads it back.
 */
package com.velmetra.flags.onet;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.velmetra.flags.R;

/**
 * The sound setting: sound effects on or off, kept in the app's preferences.
 */
public class OnetSetting extends Activity {

    public static boolean soundEnabled = true;
    static final String KEY_SOUND = "onet_sound";

    public static void load(Context context) {
        soundEnabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_SOUND, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onet_setting);

        CheckBox sound = (CheckBox) findViewById(R.id.onet_sound);
        // Shows the field, not the stored value, so it reads true if load never ran.
        sound.setChecked(soundEnabled);
        sound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                soundEnabled = checked;
                PreferenceManager.getDefaultSharedPreferences(OnetSetting.this).edit()
                        .putBoolean(KEY_SOUND, checked).commit();
            }
        });
    }
}
