/*
 * Draws the icon_question.PNG icon in the bottom-right corner of a scene. On release it uses a
 * hint through GameFlow and takes money the first time the hint is revealed. loadResources,
 * loadIcon and addToScene must run in that order, since each reads fields the previous one set.
 * The money and hint objects are shared state reached through OnetPlay.instance.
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

public class QuestionButton extends BaseComponent {

	BitmapTextureAtlas iconTexture;
	TextureRegion iconRegion;
	Sprite iconSprite;

	public void loadResources(Context context, Engine engine, Camera camera) {
		setup(context, engine, camera);
	}	
	
	public void loadIcon() {			

		this.iconTexture = new BitmapTextureAtlas(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.iconRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.iconTexture, this.context, "icon_question.PNG", 0, 0);
		this.engine.getTextureManager().loadTextures(new ITexture[]{this.iconTexture});
	}

	public void addToScene(Scene layer) {

		this.layer = layer;

		// Same sizing as the pause button: the width is scaled and the height is kept proportional
		// by integer division.
		int tWidth = (int) (this.iconRegion.getWidth() * Config.getScale());
		int tHeight = tWidth * this.iconRegion.getHeight() / this.iconRegion.getWidth();
		// Flush with the right edge and 5 pixels above the bottom. A 96 by 72 icon on an 800x480
		// camera lands at 704, 403.
		int x = Config.cameraWidth - tWidth;
		int y = (Config.cameraHeight - tHeight) - 5;

		this.iconSprite = new Sprite(x, y, tWidth, tHeight, this.iconRegion) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {				
				
				// ACTION_DOWN plays the click sound and enlarges the icon to 1.3. ACTION_UP restores the
				// size and charges the hint. Every event returns true.
				if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {		    										
										
					OnetMenu.clickSound.playClick();
					iconSprite.setScale(1.3f);

				} else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
	
					iconSprite.setScale(1f);
					chargeHint();
				}				
				return true;
			}
		};

		// Without registerTouchArea the scene never calls onAreaTouched for this sprite.
		layer.registerTouchArea(this.iconSprite);
		layer.attachChild(this.iconSprite);
	}
	
	public void chargeHint() {
		// Runs on every press, whether or not money is taken.
		GameFlow.useHint();		
		// a hint costs 1000 only the first time it is shown
		if(!OnetPlay.instance.hint.isRevealed()) {
			OnetPlay.instance.money.add(-1000);
			// The label shows the fixed charge, not the new balance.
			OnetPlay.instance.money.setText("-1000 $");		
		}
		// Setting the flag after the check is what makes every later press free. Setting it before
		// the check would skip the charge entirely.
		OnetPlay.instance.hint.setRevealed(true);
    }	
}
