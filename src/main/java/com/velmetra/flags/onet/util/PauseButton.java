package com.velmetra.flags.onet.util;

import android.content.Context;

import com.velmetra.flags.onet.Config;
import com.velmetra.flags.onet.OnetMenu;
import com.velmetra.flags.onet.OnetPlay;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.c.a.a.a_2;
import org.anddev.andengine.opengl.c.d_2;

public class PauseButton extends BaseComponent {

	a_2 pauseTexture;
	org.anddev.andengine.opengl.c.d.b pauseRegion;
	org.anddev.andengine.c.e.c pauseSprite;

	public void loadResources(Context context, Engine engine, org.anddev.andengine.engine.a.a_2 wm) {
		setup(context, engine, wm);
	}	
	
	public void loadPause() {			

		this.pauseTexture = new a_2(64, 64, d_2.f);
		this.pauseRegion = org.anddev.andengine.opengl.c.a.a.b.a(this.pauseTexture, this.context, "pause.png", 0, 0);
		this.engine.h().a(new org.anddev.andengine.opengl.c.a_2[]{this.pauseTexture});
	}

	public void addToScene(org.anddev.andengine.c.c.b layer) {

		this.layer = layer;

		// The height keeps the region's aspect ratio. For example, a 64x64 region at scale 1.5
		// becomes 96x96. The button is placed at the top, 5 px in from the right edge.
		int tWidth = (int) (this.pauseRegion.b() * Config.getScale());
		int tHeight = tWidth * this.pauseRegion.c() / this.pauseRegion.b();
		int x = (Config.cameraWidth - tWidth) - 5;
		int y = 0;		

		this.pauseSprite = new org.anddev.andengine.c.e.c(x, y, tWidth, tHeight, this.pauseRegion) {

			@Override
			public boolean a(org.anddev.andengine.input.touch.a pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {				
				
				// Event 0 plays the click sound and enlarges the button to 1.3. Event 1 restores
				// the size and pauses the game. Every event returns true.
				if (pSceneTouchEvent.e() == 0) {		    										
										
					OnetMenu.clickSound.playClick();
					pauseSprite.c(1.3f);

				} else if (pSceneTouchEvent.e() == 1) {
	
					pauseSprite.c(1f);
					pauseGame();
				}				
				return true;
			}
		};

		layer.a(this.pauseSprite);
		layer.b(this.pauseSprite);
	}
	
	public void pauseGame() {
		OnetPlay.instance.pauseGame();
    }

	public float getButtonY() {
		// This returns a point 20 px above the sprite's y. It is only valid after addToScene has
		// created pauseSprite.
		float saveY = pauseSprite.d() - 20;
		return saveY;
	}
		
	public float getCenterOffset() {
		// This returns (width + 10) / 2. For example, a width of 64 gives 37.
		float halfWidth = pauseSprite.s()+10;
		float centerOffset = halfWidth/2;
		return centerOffset;
	}
}
