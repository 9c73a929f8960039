package com.velmetra.flags.onet.util;

import android.content.Context;
import android.os.Handler;

import com.velmetra.flags.onet.Config;
import com.velmetra.flags.onet.OnetMenu;
import com.velmetra.flags.onet.OnetPlay;

import org.anddev.andengine.c.b_2;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.c.a.a.a_2;
import org.anddev.andengine.opengl.c.d_2;

public class BoardTile extends BaseComponent {

	int column = -1;
	int row = -1;
	int itemIndex = -1;
	
	int posX = -1;
	int posY = -1;
	
	a_2 texture;
	org.anddev.andengine.opengl.c.d.b textureRegion;
	org.anddev.andengine.c.e.c sprite;
	
	
	public void setup2(Context context, Engine engine, org.anddev.andengine.engine.a.a_2 layer) {
		setup(context, engine, layer);
	}
	
	public void loadTexture() {
		
		// texture regions are shared between tiles showing the same item
		if( !TileBoard.textureCache.containsKey(itemIndex) ) {
			
			// Only the first tile showing an item creates and loads a texture; the region is then
			// cached by item index so later tiles reuse it.
			texture = new a_2(64, 64, d_2.f);
			
			textureRegion = org.anddev.andengine.opengl.c.a.a.b.a(texture, context
					, Config.assetPath + "item" + itemIndex + ".png", 0, 0 );
			
					
			engine.h().a( new org.anddev.andengine.opengl.c.a_2[] { texture } );
			TileBoard.textureCache.put(itemIndex, textureRegion);
		} else {
			textureRegion = TileBoard.textureCache.get( itemIndex );
		}
		
		
	}
	
	public void attachToScene( org.anddev.andengine.c.c.b scene ) {
		
		layer = scene;
		
		// The sprite starts off-screen at -100,-100 and hidden until a slide or position call
		// places it.
		sprite = new org.anddev.andengine.c.e.c( -100.0f, -100.0f, Config.tileWidth,
				Config.tileHeight, textureRegion) {
			
			@Override
			public boolean a(final org.anddev.andengine.input.touch.a pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				
				if( GameFlow.inputEnabled ) {
					// Action 0 gives press feedback (sound, shrink to 0.8, tilt 30 degrees);
					// action 1 reports the tile to the game flow. Both are ignored while input is
					// disabled.
					if( pSceneTouchEvent.e() == 0 ) {
						
						OnetMenu.clickSound.playClick();
						sprite.c(0.8f);
						sprite.b(30.0f);
						
					} else if( pSceneTouchEvent.e() == 1 ) {
						
						GameFlow.onTileTouched(BoardTile.this);
					}
				}
				
				// The touch is always consumed, even when input is disabled.
				return true;
			}
		};
		
		// Needs the sprite created just above, since visibility is set on it.
		setVisible(false);
		
		layer.a((org.anddev.andengine.c.c.b.c) sprite);
		layer.b((b_2) sprite);
		
	}
	
	public void init( org.anddev.andengine.c.c.b scene, int col, int row, int itemIndex, int posX, int posY ) {
		
		this.column = col;
		this.row = row;
		this.itemIndex = itemIndex;
		this.posX = posX;
		this.posY = posY;
		
		// The texture region must exist before the sprite is built from it.
		loadTexture();
		attachToScene( scene );
		
		
	}
	
	public void animateSlide( int from, int to, int axis ) {
		
		
		org.anddev.andengine.c.a.d animationMoving = null;
		
		// (from, to) is a point: axis 1 slides the tile from there into its place (posX, posY); any
		// other axis slides it from its place out to that point.
		if( axis == 1 ) {
			animationMoving = new org.anddev.andengine.c.a.d(1.5f, from, posX, to, posY);
		} else {
			animationMoving = new org.anddev.andengine.c.a.d(1.5f, posX, from, posY, to);
		}
		
		setVisible(true);
		
		org.anddev.andengine.c.a.e seqEffect = new org.anddev.andengine.c.a.e( animationMoving );
		sprite.a(seqEffect);
		
	}
	
	public void animateTo( int nx, int ny ) {

		org.anddev.andengine.c.a.d animation = new org.anddev.andengine.c.a.d(0.5f, posX, nx, posY, ny);
		
		org.anddev.andengine.c.a.e seqEffect = new org.anddev.andengine.c.a.e( 
				
				new org.anddev.andengine.c.a.c.a()
				{
					@Override
					public void a(org.anddev.andengine.util.a.e<b_2> pAnimationChangeListener, b_2 pAnimatedObject)
					{
						
					}

					
					// notifies the game once the move has finished
					@Override
					public void b(org.anddev.andengine.util.a.e<b_2> pAnimationChangeListener, b_2 pAnimatedObject) {
						
						// Runs when the move ends, so the game is told only after the tile has
						// arrived.
						OnetPlay.instance.tileBoard.onAnimationEnd();
					}
					
				}
				
				
				, animation );
		
		
		sprite.a(seqEffect);
		
		// The stored position jumps to the target right away, before the 0.5 second move finishes.
		posX = nx;
		posY = ny;
	}
	
	
	public void setScale( float s ) {
		sprite.c(s);
	}
	
	public void setRotation( int r ) {
		sprite.b(r);
	}
	
	public void setPosition( int x, int y ) {
		
		posX = x;
		posY = y;
		sprite.a((float) x, (float) y);
	}
	
	public void setGridPosition( int col, int row ) {
		this.column = col;
		this.row = row;
	}
	
	public void setVisible( boolean visible ) {
		sprite.a(visible);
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
		
		// Detaching is handed to the engine runnable rather than done on the calling thread.
		engine.a( new Runnable() {
	        public void run()	{
	        	layer.c(sprite);
				layer.b( (org.anddev.andengine.c.c.b.c) sprite);
				
	        }
		});
	}
	
	public void removeSpriteDelayed() {
		
		
		// Waits 300 ms before removing, so a short effect can still show.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				
				engine.a( new Runnable() {
			        public void run()	{
			        	layer.c(sprite);
						layer.b( (org.anddev.andengine.c.c.b.c) sprite);
						
			        }
				});
			}
		}, 300L);
		
		
	}
	
}
