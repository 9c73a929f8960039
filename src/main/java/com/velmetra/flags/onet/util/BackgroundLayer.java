/*
 * Loads the bg.jpg asset into a 1024x1024 texture atlas and sets it on a scene as a sprite
 * background that fills the camera. loadResources passes the context, engine and camera to the
 * base setup. loadBackground then uses the inherited context and engine, and addBackground uses
 * the region that loadBackground produced.
 */
package com.velmetra.flags.onet.util;

import android.content.Context;

import com.velmetra.flags.onet.Config;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class BackgroundLayer extends BaseComponent {

	BitmapTextureAtlas backgroundTexture;
	TextureRegion backgroundRegion;

	int backgroundCount = 1;

	public void loadResources(Context context, Engine engine, Camera camera) {
		setup(context, engine, camera);
	}			
	
	public void loadBackground() {
		int index = TileLayout.currentLevel % backgroundCount;

		backgroundTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.backgroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.backgroundTexture, this.context, "bg.jpg", 0, 0);
		this.engine.getTextureManager().loadTextures(new ITexture[]{backgroundTexture});

	}

	public void addBackground(Scene layer) {						
		this.layer = layer;
		// The size comes from Config, not from the image, so the picture is stretched to fill the
		// camera whatever its own size.
		final SpriteBackground background = new SpriteBackground(new Sprite(0, 0, Config.cameraWidth, Config.cameraHeight, backgroundRegion));
		this.layer.setBackground(background);
	}

	/**
	 * Reloads the texture and reapplies it to whatever scene this.layer holds. In this class only
	 * addBackground assigns that field, so addBackground has to have run before.
	 */
	public void prepare() {
		loadBackground();
		addBackground(this.layer);		
	}
}
