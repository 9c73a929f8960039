/*
 * Draws the pause.png icon in the top-right corner of a scene and pauses the running game through
 * OnetPlay.instance when the icon is released. Call loadResources, then loadPause, then
 * addToScene, because each reads fields the one before it set. getButtonY and getCenterOffset give
 * other code positions measured from the placed sprite.
 */
package com.velmetra.flags.onet.util;

import android.content.Context;
import android.view.MotionEvent;

import com.velmetra.flags.onet.Config;
import com.velmetra.flags.onet.OnetMenu;
import com.velmetra.flags.onet.OnetPlay;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class PauseButton extends BaseComponent {

	BitmapTextureAtlas pauseTexture;
	TextureRegion pauseRegion;
	Sprite pauseSprite;

	public void loadResources(Context context, Engine engine, Camera camera) {
		setup(context, engine, camera);
	}	
	
	public void loadPause() {			

		this.pauseTexture = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.pauseRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.pauseTexture, this.context, "pause.png", 0, 0);
		this.engine.getTextureManager().loadTextures(new ITexture[]{this.pauseTexture});
	}

	public void addToScene(Scene layer) {

		this.layer = layer;

		// Width is the region width times Config.getScale(), truncated, and height keeps the
		// aspect ratio by integer division. A 64x48 region at scale 1.5 gives 96 by 96*48/64 = 72.
		int tWidth = (int) (this.pauseRegion.getWidth() * Config.getScale());
		int tHeight = tWidth * this.pauseRegion.getHeight() / this.pauseRegion.getWidth();
		// Right-aligned with a 5-pixel margin, so on an 800-wide camera a 96-wide button sits at x
		// = 699.
		int x = (Config.cameraWidth - tWidth) - 5;
		int y = 0;		

		this.pauseSprite = new Sprite(x, y, tWidth, tHeight, this.pauseRegion) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {				
				
				// ACTION_DOWN plays the click sound and enlarges the button to 1.3. ACTION_UP restores
				// the size and pauses the game. Every event returns true.
				if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {		    										
										
					OnetMenu.clickSound.playClick();
					pauseSprite.setScale(1.3f);

				} else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
	
					pauseSprite.setScale(1f);
					pauseGame();
				}				
				return true;
			}
		};

		// Registering routes touches to onAreaTouched, and attaching makes the sprite drawn.
		layer.registerTouchArea(this.pauseSprite);
		layer.attachChild(this.pauseSprite);
	}
	
	public void pauseGame() {
		OnetPlay.instance.pauseGame();
    }

	public float getButtonY() {
		// 20 pixels above the sprite's top, so -20 while the button stays at y = 0.
		return pauseSprite.getY() - 20;
	}
		
	public float getCenterOffset() {
		// Half of the scaled width plus 10, for example (96 + 10) / 2 = 53. While the button is
		// pressed at 1.3, the result grows with it.
		return (pauseSprite.getWidthScaled()+10)/2;
	}
}
