/*
 * Shows the font menu. When no font data link is stored yet, it scans the button config and stores
 * the link of each enabled entry that has a non-blank L and N and whose type is BUTTON_FONT and
 * not LauncherActivity.excludedType. It then binds the category, more-apps, share and picks
 * buttons and shows the banners. The remaining ads are shown only on a fresh start.
 */
package com.velmetra.flags.font;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dev.ndt.ads.v7.configs.ButtonConfig;
import com.dev.ndt.ads.v7.helpers.AppPrefs;
import com.dev.ndt.ads.v7.helpers.ConfigManager;
import com.velmetra.flags.LauncherActivity;
import com.velmetra.flags.R;
import com.velmetra.flags.ads.AdsActivityBase;

import org.apache.commons.lang3.StringUtils;

/**
 * Menu screen: caches the link of the last type-7 button and wires the four menu buttons.
 */
public class FontMenuActivity extends AdsActivityBase {
	
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.font_activity_menu); 
		
		// The scan runs only while the stored link is blank, so once a link has been saved it is
		// never replaced here.
		if (StringUtils.isBlank(AppPrefs.getInstance().getFontDataLink(this))) {
			ButtonConfig buttonConfig =  ConfigManager.getLbConfig();
			if (buttonConfig.isActived() && buttonConfig.getlBC() != null
					&& buttonConfig.getlBC().size() > 0) {
				// There is no break, so each matching entry overwrites the one before it.
				for (int i = 0; i < buttonConfig.getlBC().size(); i++) {
					ButtonConfig.ButtonItem buttonItem = buttonConfig.getlBC().get(i);
					if (buttonItem.isE() && !StringUtils.isBlank(buttonItem.getL()) && !StringUtils.isBlank(buttonItem.getN())) {
						if (buttonItem.getT() != LauncherActivity.excludedType) {
							if (buttonItem.getT() == ButtonConfig.BUTTON_FONT) {
								AppPrefs.getInstance().setFontDataLink(this, buttonItem.getL());
							}
							
						}
						
					}
				}
			}			
		}	
		
				
		((Button)findViewById( R.id.btnCategory )).setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				Intent intent = new Intent(FontMenuActivity.this,FontCatActivity.class);
				startActivity(intent);
			}
		});	
		((Button)findViewById( R.id.more )).setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				showMoreApps();				
			}
		});
		
		((Button)findViewById( R.id.share )).setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				shareApp();				
			}
		});
		
		((Button)findViewById( R.id.pick )).setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				showPicks();				
			}
		});
		showBanners();
		// A null bundle means a fresh creation; a recreated activity, for example after rotation,
		// skips showAllAds.
		if (savedInstanceState == null) {
			showAllAds();
		}	
	}
	 
}
