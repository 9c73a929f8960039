package com.velmetra.flags.onet.util;

public class TileLayout {

	public static int maxLevel = 15;
	public static int currentLevel = 1;
	
	public static int getTimeLimit( int level ) {
		
		// With columns and rows multiplied by 3, each level takes away 4; level 3 gives cells*3 -
		// 8.
		int firstLevelTime = (Board.columns * Board.rows * 3);
		return firstLevelTime - (level - 1) * 4;
	}
	
	
	public static int getStarCount( int level, int time )
	{
		
		int starCount = 0;
		// Integer division; with a time limit of 100, ratio 20 means a time of 40 or less gets 3
		// stars, 60 gets 2, 80 gets 1, above that 0.
		int ratio = TileLayout.getTimeLimit( level ) / 5;
		
		
		if( time <= ratio * 2 ) {	// 3 star 
			starCount = 3;
		} else if( time <= ratio * 3 ) {
			starCount = 2;
		} else if( time <= ratio * 4 ) {
			starCount = 1;
		} 
		
		return starCount;
	}
}
