package com.velmetra.flags.movie.base;

import android.content.Intent;

import com.dev.ndt.ads.v7.util.AdLog;
import com.dev.ndt.ads.v7.util.AdUtils;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

/**
 * Hosts the YouTube player and recovers from a failed initialisation: an error the user can mend
 * shows the player's recovery dialog, and the player is initialised again when the user comes back
 * from it; any other error is shown as a toast.
 */
public abstract class MovieYouTubeFailureRecoveryActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener
{
	/**
	 * Ties the recovery dialog's result back to onActivityResult.
	 */
	private static final int RECOVERY_DIALOG_REQUEST = 1;

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason)
	{
		if (errorReason.isUserRecoverableError())
		{
			errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
		}
		else
		{
			AdLog.showLongToast(this, "There was an error initializing the YouTube player (" + errorReason + ")");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Any result code from the dialog triggers a retry with a key from
		// AdUtils.pickRandomApiKey(); a new failure comes back to onInitializationFailure.
		if (requestCode == RECOVERY_DIALOG_REQUEST)
		{
			getYouTubePlayerProvider().initialize(AdUtils.pickRandomApiKey(), this);
		}
	}

	protected abstract YouTubePlayer.Provider getYouTubePlayerProvider();
}
