package com.velmetra.flags.onet.util;

import android.content.Context;

import com.velmetra.flags.onet.Config;
import com.velmetra.flags.onet.OnetMenu;
import com.velmetra.flags.onet.OnetPlay;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.c.a.a.a_2;
import org.anddev.andengine.opengl.c.d_2;

public class QuestionButton extends BaseComponent {

	a_2 iconTexture;
	org.anddev.andengine.opengl.c.d.b iconRegion;
	org.anddev.andengine.c.e.c iconSprite;

	public void loadResources(Context context, Engine engine, org.anddev.andengine.engine.a.a_2 wm) {
		setup(context, engine, wm);
	}	
	
	public void loadIcon() {			

		this.iconTexture = new a_2(128, 128, d_2.f);
		this.iconRegion = org.anddev.andengine.opengl.c.a.a.b.a(this.iconTexture, this.context, "icon_question.PNG", 0, 0);
		this.engine.h().a(new org.anddev.andengine.opengl.c.a_2[]{this.iconTexture});
	}

	public void addToScene(org.anddev.andengine.c.c.b layer) {

		this.layer = layer;

		// The width is scaled, and the height keeps the region's aspect ratio. For example, a
		// 128x128 region at scale 0.5 becomes 64x64. The icon sits flush at the right edge and 5
		// px above the bottom.
		int tWidth = (int) (this.iconRegion.b() * Config.getScale());
		int tHeight = tWidth * this.iconRegion.c() / this.iconRegion.b();
		int x = Config.cameraWidth - tWidth;
		int y = (Config.cameraHeight - tHeight) - 5;

		this.iconSprite = new org.anddev.andengine.c.e.c(x, y, tWidth, tHeight, this.iconRegion) {

			@Override
			public boolean a(org.anddev.andengine.input.touch.a pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {				
				
				// Event 0 plays the click sound and enlarges the icon to 1.3. Event 1 restores the
				// size and charges the hint. Every event returns true.
				if (pSceneTouchEvent.e() == 0) {		    										
										
					OnetMenu.clickSound.playClick();
					iconSprite.c(1.3f);

				} else if (pSceneTouchEvent.e() == 1) {
	
					iconSprite.c(1f);
					chargeHint();
				}				
				return true;
			}
		};

		layer.a(this.iconSprite);
		layer.b(this.iconSprite);
	}
	
	public void chargeHint() {
		GameFlow.useHint();		
		// a hint costs 1000 only the first time it is shown
		if(!OnetPlay.instance.hint.isRevealed()) {
			OnetPlay.instance.money.add(-1000);
			OnetPlay.instance.money.setText("-1000 $");		
		}
		// The flag is set after the check, so only the first tap charges money.
		OnetPlay.instance.hint.setRevealed(true);
    }	
}
