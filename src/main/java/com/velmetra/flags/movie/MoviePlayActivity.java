/*
 * Plays one YouTube video whose id and title arrive as "LINK_KEY" and "VIDEO_NAME_KEY", and
 * records the last movie in AppPrefs so it can be resumed. onCreate starts player initialisation
 * with a key from AdUtils.pickRandomApiKey. onInitializationSuccess then attaches the two
 * listeners and loads the video. PlaybackListener saves the position on every seek and stop. On
 * the first playing event it either seeks back to the saved position, when this is the same movie
 * as the saved one, or replaces the saved name, link and position. StateChangeListener only logs
 * events.
 */
package com.velmetra.flags.movie;

import android.os.Bundle;

import com.dev.ndt.ads.v7.helpers.AppPrefs;
import com.dev.ndt.ads.v7.util.AdLog;
import com.dev.ndt.ads.v7.util.AdUtils;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.velmetra.flags.R;
import com.velmetra.flags.movie.base.MovieYouTubeFailureRecoveryActivity;

public class MoviePlayActivity extends MovieYouTubeFailureRecoveryActivity
{
	private StateChangeListener stateChangeListener;
	private PlaybackListener playbackListener;
	private YouTubePlayer player;
	/** Set once playback on this screen has started; a later start (after a pause) goes on where it is. */
	private boolean started;
	
    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
       
        setContentView(R.layout.movie_player_view);
       
        ((YouTubePlayerView)findViewById(R.id.youtube_view)).initialize(AdUtils.pickRandomApiKey(), this);
               
        stateChangeListener = new StateChangeListener();
        playbackListener = new PlaybackListener();
    }
    
	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) 
	{
		// Kept so the playback callbacks can seek and read the current time.
		this.player = youTubePlayer;
		
		final String videoName = getIntent().getExtras().getString("VIDEO_NAME_KEY");
		if (videoName != null)
		{
			AdLog.showShortToast(this, "Video: " + videoName);
		}

		player.setPlayerStateChangeListener(stateChangeListener);
		player.setPlaybackEventListener(playbackListener);
		
		// When the player was restored from saved state it keeps its own video and position, so
		// the video is loaded only on a first start. loadVideo starts playback once the video has
		// loaded.
		if (!wasRestored && !player.isPlaying()) 
		{
            player.loadVideo(getIntent().getExtras().getString("LINK_KEY"));
        }
	}

    @Override
    protected YouTubePlayer.Provider getYouTubePlayerProvider()
    {
        return (YouTubePlayerView)findViewById(R.id.youtube_view);
    }
       
    private final class StateChangeListener implements YouTubePlayer.PlayerStateChangeListener 
    {
		private void log(String message)
		{
			AdLog.logInfo(message);
		}

		@Override
		public void onAdStarted()
		{
			log("onAdStarted()");
		}

		@Override
		public void onError(YouTubePlayer.ErrorReason playerError) 
		{
			log("onError(): " + playerError.toString());			
		}

		@Override
		public void onLoaded(String videoId) 
		{
			log("onLoaded(): " + videoId);			
		}

		@Override
		public void onLoading() 
		{
			log("onLoading()");			
		}

		@Override
		public void onVideoEnded() 
		{
			log("onVideoEnded()");			
		}

		@Override
		public void onVideoStarted() 
		{
			log("onVideoStarted()");			
		}
    }
    
    private final class PlaybackListener implements YouTubePlayer.PlaybackEventListener 
    {
		private void log(String message)
		{
			AdLog.logInfo(message);
		}

		@Override
		public void onBuffering(boolean playing) 
		{
			log("onBuffering(): " + String.valueOf(playing));
		}

		@Override
		public void onPaused() 
		{
			log("onPaused()");			
		}

		@Override
		public void onPlaying() 
		{
			log("onPlaying()");
			
			try
			{
				final String name = getIntent().getExtras().getString("VIDEO_NAME_KEY");
				final String link = getIntent().getExtras().getString("LINK_KEY");				
				
				String lastName = AppPrefs.getInstance().getMovieLastName(MoviePlayActivity.this);
				String lastLink = AppPrefs.getInstance().getMovieLastLink(MoviePlayActivity.this);				
				
				// on the first start, resume the same movie at its saved position, otherwise remember the new one
				if (!started && lastLink != null &&	lastName != null)
				{
					if (lastName.equals(name)  && 
						lastLink.equals(link))
					{
						// The saved position in milliseconds, written by onSeekTo and onStopped.
						player.seekToMillis(AppPrefs.getInstance().getMovieLastSeek(MoviePlayActivity.this));					
					}
					else
					{
						AppPrefs.getInstance().setMovieLastName(MoviePlayActivity.this, name);
						AppPrefs.getInstance().setMovieLastLink(MoviePlayActivity.this, link);
						// A different movie starts its saved position at 0.
						AppPrefs.getInstance().setMovieLastSeek(MoviePlayActivity.this, 0);					
					}
				}
				// Set after the first playing event, so resuming after a pause neither seeks back
				// nor overwrites the record.
				started = true;
			}
			catch (Exception e) { }	
		}

		@Override
		public void onSeekTo(int time) 
		{
			log("onSeekTo(): " + String.valueOf(time));
			// Each seek stores the target time in milliseconds as the resume point.
			AppPrefs.getInstance().setMovieLastSeek(MoviePlayActivity.this, time);
		}

		@Override
		public void onStopped() 
		{
			log("onStopped()");
			
			try
			{
				// Saves where playback stopped. A failure is printed and does not stop the screen.
				AppPrefs.getInstance().setMovieLastSeek(MoviePlayActivity.this, player.getCurrentTimeMillis());
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}			
		} 
    }
    
}
