package com.velmetra.flags.movie.base;

/**
 * One row of the movie lists: type 0 is a language or category row (title only), type 1 a video
 * row with its YouTube id and an info line (the duration once it is loaded).
 */
public class VideoItem
{
	private String title;
	private String videoId;
	private String info;
	private int type;
	/**
	 * False until set, so a new video row has no duration yet.
	 */
	private boolean durationLoaded = false;

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getVideoId()
	{
		return videoId;
	}

	public void setVideoId(String videoId)
	{
		this.videoId = videoId;
	}

	public String getInfo()
	{
		return info;
	}

	public void setInfo(String info)
	{
		this.info = info;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public boolean isDurationLoaded()
	{
		return durationLoaded;
	}

	public void setDurationLoaded(boolean durationLoaded)
	{
		this.durationLoaded = durationLoaded;
	}

	@Override
	public String toString()
	{
		// Gives the title only, so any list showing items as text shows the title. It is null
		// before setTitle.
		return title;
	}
}
