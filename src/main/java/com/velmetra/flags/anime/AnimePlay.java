/*
 * Plays one episode whose link arrives as "alk" and title as "avl". Both are saved to AppPrefs as
 * the last episode, so AnimeListEpisodes can resume it. The link first goes to one specific
 * external player package, and this activity finishes. If that launch throws, a dialog offers that
 * player's store page or other players. Those are a second named package, then an in-app VideoView
 * with a loading spinner. When the in-app player completes, it asks AnimeListEpisodes.nextEpisode
 * for the next item and opens a new AnimePlay for it, or shows an end toast if there is none.
 */
package com.velmetra.flags.anime;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.dev.ndt.ads.v7.helpers.AppPrefs;
import com.dev.ndt.ads.v7.util.AdLog;
import com.velmetra.flags.R;
import com.velmetra.flags.ads.AdsActivityBase;
import com.velmetra.flags.anime.a.AnimeItem;

public class AnimePlay extends AdsActivityBase {
	String videoUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Created up front as finals so the dialog's listeners can add them to the layout later.
		final VideoView videoView = new VideoView(this);
		final TextView loadingText = new TextView(this);
		final ProgressBar progressBar = new ProgressBar(this);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		videoUrl = getIntent().getExtras().getString("alk");
		String title = getIntent().getExtras().getString("avl");
		// Save state video
		AppPrefs.getInstance().setAnimeLastElink(this,
				getIntent().getExtras().getString("alk"));
		// Saved before any player is tried, so even a failed launch is remembered as the last
		// episode.
		AppPrefs.getInstance().setAnimeLastEname(this, title);

		AdLog.showLongToast(AnimePlay.this, title);

		final LinearLayout container = new LinearLayout(this);
		// IDs 1 to 5 are assigned by hand. The loading text's BELOW rule refers to ID 4, the
		// progress bar's.
		container.setId(1);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setGravity(Gravity.CENTER);
		container.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		container.setBackgroundColor(Color.BLACK);
		setContentView(container);

		final RelativeLayout layout = new RelativeLayout(this);
		layout.setId(2);
		layout.setGravity(Gravity.CENTER);
		layout.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		layout.setBackgroundColor(Color.BLACK);
		container.addView(layout);

		// startActivity throws when the named package is not installed, which sends control to the
		// dialog. finish() runs only after a successful launch.
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setClassName("com.mxtech.videoplayer.ad",
					"com.mxtech.videoplayer.ad.ActivityScreen");
			intent.setData(Uri.parse(videoUrl));
			startActivity(intent);
			finish();
		} catch (Exception e) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("MX Player");
			builder.setIcon(R.drawable.ic_mxplayer);
			builder.setMessage("You need install MX Player to play this video! Reopen the video after MX Player installed");
			builder.setNeutralButton("OK",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent i = new Intent(Intent.ACTION_VIEW);
							i.setData(Uri
									.parse("https://play.google.com/store/apps/details?id=com.mxtech.videoplayer.ad"));
							// Opens the store page for the player; this activity stays open.
							startActivity(i);
						}

					});
			builder.setNegativeButton("Try other players",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Try MX Player Pro, else fall back to the built-in player
							Intent intent;
							try {
								intent = new Intent(Intent.ACTION_VIEW);
								// setPackage limits resolution to that one package. If it is
								// missing, startActivity throws and the in-app player is built
								// instead.
								intent.setPackage("com.mxtech.videoplayer.pro");
								intent.setDataAndType(Uri.parse(videoUrl),
										"video/*");
								startActivity(intent);
							} catch (Exception e) {
								RelativeLayout.LayoutParams videoLayoutParams = new RelativeLayout.LayoutParams(
										RelativeLayout.LayoutParams.WRAP_CONTENT,
										RelativeLayout.LayoutParams.WRAP_CONTENT);
								videoLayoutParams
										.addRule(RelativeLayout.CENTER_IN_PARENT);
								videoView.setLayoutParams(videoLayoutParams);
								layout.addView(videoView);
								videoView.setId(3);
								// Playback uses the same link that the external players were
								// given.
								videoView.setVideoURI(Uri.parse(videoUrl));
								videoView.setMediaController(new MediaController(
										AnimePlay.this));
								videoView
										.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

											@Override
											public void onPrepared(MediaPlayer mp) {
												// The VideoView prepares the stream asynchronously,
												// so the spinner and text added after start() stay
												// visible until this runs.
												progressBar
														.setVisibility(View.GONE);
												loadingText
														.setVisibility(View.GONE);
											}
										});
								videoView
										.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

											@Override
											public void onCompletion(
													MediaPlayer mp) {
												// Auto-advance relies on the static list and
												// position in AnimeListEpisodes, which follows the
												// episode just played.
												AnimeItem episode = AnimeListEpisodes
														.nextEpisode();
												// nextEpisode has already advanced the shared
												// position, so the new AnimePlay plays the following
												// item.
												if (episode != null) {
													Intent next = new Intent(
															AnimePlay.this,
															AnimePlay.class);
													next.putExtra("avl",
															episode.getTitle());
													next.putExtra("alk",
															episode.getLink());
													startActivity(next);
												} else {
													Toast.makeText(
															AnimePlay.this,
															getString(R.string.theend),
															Toast.LENGTH_SHORT)
															.show();
												}
											}

										});
								videoView
										.setOnErrorListener(new MediaPlayer.OnErrorListener() {

											@Override
											public boolean onError(
													MediaPlayer mp, int what,
													int extra) {
												try {
													Intent intent = new Intent(
															Intent.ACTION_VIEW);
													intent.setDataAndType(Uri
															.parse(videoUrl),
															"video/*");
													startActivity(intent);
												} catch (Exception e) {
													AdLog.showShortToast(AnimePlay.this, "Try play with MX Player!");
													finish();
												}
												// Handled here, so VideoView neither shows its own
												// error dialog nor calls the completion listener.
												return true;
											}

										});
								videoView.requestFocus();
								videoView.start();

								// The spinner sits centered over the video until onPrepared hides
								// it.
								progressBar.setIndeterminate(true);
								progressBar.setVisibility(View.VISIBLE);
								progressBar.setEnabled(true);
								progressBar.setId(4);

								RelativeLayout.LayoutParams progressBarParams = new RelativeLayout.LayoutParams(
										RelativeLayout.LayoutParams.WRAP_CONTENT,
										RelativeLayout.LayoutParams.WRAP_CONTENT);
								progressBarParams
										.addRule(RelativeLayout.CENTER_IN_PARENT);
								progressBar.setLayoutParams(progressBarParams);
								layout.addView(progressBar);

								loadingText.setId(5);
								RelativeLayout.LayoutParams loadingTextParams = new RelativeLayout.LayoutParams(
										RelativeLayout.LayoutParams.WRAP_CONTENT,
										RelativeLayout.LayoutParams.WRAP_CONTENT);
								loadingTextParams
										.addRule(RelativeLayout.CENTER_HORIZONTAL);
								// BELOW refers to ID 4, so it depends on the progressBar ID set
								// above.
								loadingTextParams.addRule(
										RelativeLayout.BELOW, 4);
								loadingText.setLayoutParams(loadingTextParams);
								loadingText.setTextColor(Color.WHITE);
								loadingText.setTextSize(
										TypedValue.COMPLEX_UNIT_SP, 14);
								loadingText.setText(getString(R.string.loading));
								layout.addView(loadingText);
							}
						}
					});
			builder.create().show();

		}
		
		// Called on every creation, after whichever branch ran.
		showInterstitial();
	}
}
