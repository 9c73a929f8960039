/*
 * Runs the entry screen. Offline, it shows only a toast and wires no views. Online, it wires the
 * buttons to the movie list and to the ad base's more-apps, share and picks actions. It fills a
 * spinner from a stored server list that AdUtils decrypts and parses. Selecting a server stores
 * its value and index in AppPrefs, and the stored index restores the spinner selection on the next
 * launch.
 */
package com.velmetra.flags.anime;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.dev.ndt.ads.v7.configs.AnimeServer;
import com.dev.ndt.ads.v7.helpers.AppPrefs;
import com.dev.ndt.ads.v7.util.AdLog;
import com.dev.ndt.ads.v7.util.AdUtils;
import com.velmetra.flags.R;
import com.velmetra.flags.ads.AdsActivityBase;

public class AnimeMain extends AdsActivityBase implements AdapterView.OnItemSelectedListener {

	private Spinner serverSpinner;
	/**
	 * Public static, so code outside this class can reach the dialog shown on the movies click.
	 */
	public static ProgressDialog progressDialog;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.anime_main);

		if (!AdUtils.isNetworkAvailable(this)) {
			AdLog.showLongToast(this, getString(R.string.al_error_connection));
		} else {

			// Ads
			showBanners();
			Button btnMovies = (Button) this.findViewById(R.id.btnMovies);
			btnMovies.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View mView) {
					Intent i = new Intent(AnimeMain.this, AnimeListMovies.class);
					// A new, non-cancelable dialog is shown just before AnimeListMovies starts, so
					// back cannot close it.
					progressDialog = new ProgressDialog(AnimeMain.this);
					progressDialog.setMessage(getString(R.string.al_wait));
					progressDialog.setCancelable(false);
					progressDialog.show(); 
					startActivity(i);
				}
			});
			Button more = (Button) findViewById(R.id.more);
			more.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View mView) {
					showMoreApps();
				}
			});

			Button share = (Button) findViewById(R.id.share);
			share.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View mView) {
					shareApp();
				}
			});
			Button pick = (Button) findViewById(R.id.pick);
			pick.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View mView) {
					showPicks();
				}
			});

			serverSpinner = (Spinner) findViewById(R.id.spinnerServerList);
			String servers = AdUtils.decryptString(AppPrefs
					.getInstance().getAnimeServerList(AnimeMain.this));
			// When parsing yields null, the spinner gets no adapter and only a debug toast
			// appears.
			AnimeServer[] asArray = AdUtils.parseServers(servers);
			if (asArray != null) {
				TextView serverList = (TextView) findViewById(R.id.tvServerList);
				String label = serverList.getText().toString();
				// The server count is appended to the layout's label. For example, a label of
				// "Servers: " and 3 parsed servers give "Servers: 3 online servers".
				serverList.setText(label + asArray.length + " online servers");
                ArrayAdapter<AnimeServer> adapter = new ArrayAdapter<AnimeServer>(this, android.R.layout.simple_spinner_item, asArray);
                serverSpinner.setAdapter(adapter);
				serverSpinner.setOnItemSelectedListener(this);

				int serverPosition = AppPrefs.getInstance()
						.getAnimeServerPosition(AnimeMain.this);
				// Index 0 is already the spinner's default, so only a positive stored index is
				// applied.
				if (serverPosition > 0) {
					serverSpinner.setSelection(serverPosition);
				}
			} else {
				AdLog.showDebugToast(this, "asArray null");
			}

			// Ads
			if (savedInstanceState == null) {
				showAllAds();
			}
			
			// Shown on every online creation, whatever the server state.
			AdLog.showLongToast(this, "No response? Please try using a different anime server.");
			
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		// Reads the spinner's current item, not the position argument. A blank getL() value saves
		// nothing, so the previously stored server stays.
		AnimeServer as = (AnimeServer) serverSpinner.getSelectedItem();
		if (as != null) {
			String serverLink = as.getL();
			if (!org.apache.commons.lang3.StringUtils.isBlank(serverLink)) {
				AppPrefs.getInstance().setAnimeServer(
						AnimeMain.this, serverLink);
				AppPrefs.getInstance().setAnimeServerPosition(
						AnimeMain.this, position);
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// Falls back to the first item and stores only its server value, not a position.
		AnimeServer as = (AnimeServer) serverSpinner.getItemAtPosition(0);
		if (as != null) {
			String serverLink = as.getL();
			if (!org.apache.commons.lang3.StringUtils.isBlank(serverLink)) {
				AppPrefs.getInstance().setAnimeServer(
						AnimeMain.this, serverLink);
			}
		}
	}

}
