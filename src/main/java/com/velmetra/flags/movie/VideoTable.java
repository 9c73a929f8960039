/*
 * A static table with one row per video, holding title, video id and info in that order.
 * MovieLanguagesVideosActivity.showVideos refills it after each page.
 */
package com.velmetra.flags.movie;

public class VideoTable 
{
	public static String videos[][];
}
