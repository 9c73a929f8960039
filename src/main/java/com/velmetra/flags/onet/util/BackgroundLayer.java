package com.velmetra.flags.onet.util;

import android.content.Context;

import com.velmetra.flags.onet.Config;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.c.a.a.a_2;
import org.anddev.andengine.opengl.c.d_2;

public class BackgroundLayer extends BaseComponent {

	a_2 backgroundTexture;
	org.anddev.andengine.opengl.c.d.b backgroundRegion;

	int bgIndex = 1;

	public void loadResources(Context context, Engine engine, org.anddev.andengine.engine.a.a_2 wm) {
		setup(context, engine, wm);
	}			
	
	public void loadBackground() {
		int index = TileLayout.currentLevel % bgIndex;

		// The 1024x1024 texture holds "bg.jpg" at its origin. Call this before addBackground,
		// because addBackground builds the sprite from backgroundRegion.
		backgroundTexture = new a_2(1024, 1024, d_2.f);
		this.backgroundRegion = org.anddev.andengine.opengl.c.a.a.b.a(this.backgroundTexture, this.context, "bg.jpg", 0, 0);
		this.engine.h().a(new org.anddev.andengine.opengl.c.a_2[]{backgroundTexture});

	}

	public void addBackground(org.anddev.andengine.c.c.b layer) {						
		this.layer = layer;
		// The sprite is stretched to the full camera size, whatever the image size is.
		final org.anddev.andengine.c.c.a.e background = new org.anddev.andengine.c.c.a.e(new org.anddev.andengine.c.e.c(0, 0, Config.cameraWidth, Config.cameraHeight, backgroundRegion));
		this.layer.a(background);
	}

	/**
	 * This reuses the layer stored by an earlier addBackground call, so it must not run before
	 * one.
	 */
	public void prepare() {
		loadBackground();
		addBackground(this.layer);		
	}
}
