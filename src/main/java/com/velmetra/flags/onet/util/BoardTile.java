/*
 * One board tile: a sprite showing one item image, with a grid cell (column, row) and a pixel
 * position (posX, posY). init loads the item's texture region and then creates, hides and attaches
 * the sprite, so the methods that touch the sprite need init to have run first. Taps are reported
 * to GameFlow, and the end of an animateTo move is reported to the tile board. Removal is queued
 * onto the engine's update thread.
 */
package com.velmetra.flags.onet.util;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;

import com.velmetra.flags.onet.Config;
import com.velmetra.flags.onet.OnetMenu;
import com.velmetra.flags.onet.OnetPlay;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class BoardTile extends BaseComponent {

	/**
	 * Grid cell and item stay -1 until init assigns them.
	 */
	int column = -1;
	int row = -1;
	int itemIndex = -1;
	
	/**
	 * Current target position. Slides and moves start from it, and setPosition and animateTo
	 * overwrite it.
	 */
	int posX = -1;
	int posY = -1;
	
	BitmapTextureAtlas texture;
	TextureRegion textureRegion;
	Sprite sprite;
	
	
	public void loadResources(Context context, Engine engine, Camera camera) {
		setup(context, engine, camera);
	}
	
	public void loadTexture() {
		
		// texture regions are shared between tiles showing the same item
		if( !TileBoard.textureCache.containsKey(itemIndex) ) {
			
			texture = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			
			textureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(texture, context
					, Config.assetPath + "item" + itemIndex + ".png", 0, 0 );
			
					
			// Only a new atlas is loaded into the texture manager. On a cache hit, the texture
			// field stays null and only the region is reused.
			engine.getTextureManager().loadTextures( new ITexture[] { texture } );
			TileBoard.textureCache.put(itemIndex, textureRegion);
		} else {
			textureRegion = TileBoard.textureCache.get( itemIndex );
		}
		
		
	}
	
	public void attachToScene( Scene scene ) {
		
		layer = scene;
		
		// The sprite is created at (-100, -100) and then hidden. It only shows after animateSlide
		// makes it visible or something else calls setVisible(true).
		sprite = new Sprite( -100.0f, -100.0f, Config.tileWidth,
				Config.tileHeight, textureRegion) {
			
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				
				if( GameFlow.inputEnabled ) {
					// ACTION_DOWN gives press feedback (sound, shrink to 0.8, tilt 30 degrees);
					// ACTION_UP reports the tile to the game flow. Both are ignored while input is
					// disabled.
					if( pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN ) {
						
						OnetMenu.clickSound.playClick();
						sprite.setScale(0.8f);
						sprite.setRotation(30.0f);
						
					} else if( pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP ) {
						
						GameFlow.onTileTouched(BoardTile.this);
					}
				}
				
				// Returns true even when input is disabled, so the touch is always consumed by
				// this tile.
				return true;
			}
		};
		
		setVisible(false);
		
		// Without registering the touch area, onAreaTouched would never be called.
		layer.registerTouchArea(sprite);
		layer.attachChild(sprite);
		
	}
	
	public void init( Scene scene, int col, int row, int itemIndex, int posX, int posY ) {
		
		this.column = col;
		this.row = row;
		this.itemIndex = itemIndex;
		this.posX = posX;
		this.posY = posY;
		
		loadTexture();
		attachToScene( scene );
		
		
	}
	
	public void animateSlide( int from, int to, int mode ) {
		
		
		MoveModifier animationMoving = null;
		
		// (from, to) is a point: mode 1 slides the tile from there into its place (posX, posY); any
		// other mode slides it from its place out to that point.
		if( mode == 1 ) {
			// MoveModifier takes (duration, fromX, toX, fromY, toY), so from is an x value and to
			// is a y value. For example, animateSlide(-100, 50, 1) moves from (-100, 50) to (posX,
			// posY) over 1.5 seconds.
			animationMoving = new MoveModifier(1.5f, from, posX, to, posY);
		} else {
			animationMoving = new MoveModifier(1.5f, posX, from, posY, to);
		}
		
		setVisible(true);
		
		SequenceEntityModifier seqEffect = new SequenceEntityModifier( animationMoving );
		sprite.registerEntityModifier(seqEffect);
		
	}
	
	public void animateTo( int nx, int ny ) {

		// Starts from the stored position, which is the last target even if an earlier move is
		// still running.
		MoveModifier animation = new MoveModifier(0.5f, posX, nx, posY, ny);
		
		SequenceEntityModifier seqEffect = new SequenceEntityModifier( 
				
				new IEntityModifier.IEntityModifierListener()
				{
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
					{
						
					}

					
					// notifies the game once the move has finished
					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						
						// Called once per finished move, so two tiles moving together produce two
						// calls.
						OnetPlay.instance.tileBoard.onAnimationEnd();
					}
					
				}
				
				
				, animation );
		
		
		sprite.registerEntityModifier(seqEffect);
		
		// The stored position is updated right away rather than when the animation ends.
		posX = nx;
		posY = ny;
	}
	
	
	public void setScale( float s ) {
		sprite.setScale(s);
	}
	
	/**
	 * Degrees are taken as an int and widened to float for the sprite.
	 */
	public void setRotation( int r ) {
		sprite.setRotation(r);
	}
	
	public void setPosition( int x, int y ) {
		
		posX = x;
		posY = y;
		sprite.setPosition(x, y);
	}
	
	/**
	 * Changes only the grid cell; the pixel position stays as it is.
	 */
	public void setGridPosition( int col, int row ) {
		this.column = col;
		this.row = row;
	}
	
	public void setVisible( boolean visible ) {
		sprite.setVisible(visible);
	}
	
	public int getColumn() {
		return column;
	}
	
	public int getRow() {
		return row;
	}
	
	public int getItemIndex() {
		return itemIndex;
	}
	
	public void removeSprite() {
		
		// Detaching and unregistering are queued to run between engine updates, not during one.
		engine.runOnUpdateThread( new Runnable() {
	        public void run()	{
	        	layer.detachChild(sprite);
				layer.unregisterTouchArea(sprite);
				
	        }
		});
	}
	
	public void removeSpriteDelayed() {
		
		
		// new Handler() needs a Looper on the calling thread. After 300 ms it queues the same
		// removal that removeSprite does.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				
				engine.runOnUpdateThread( new Runnable() {
			        public void run()	{
			        	layer.detachChild(sprite);
						layer.unregisterTouchArea(sprite);
						
			        }
				});
			}
		}, 300L);
		
		
	}
	
}
