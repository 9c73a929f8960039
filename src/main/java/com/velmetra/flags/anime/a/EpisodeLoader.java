/*
 * Fetches the chosen entry's episode list as JSON in the background while a non-cancellable wait
 * dialog is up, then closes the dialog and hands the result to AnimeListEpisodes.loadEpisodes on
 * the UI thread. The address comes from the alk extra that MovieListFragment puts on the intent.
 * The context must be that AnimeListEpisodes activity, since both the fetch and the delivery cast
 * it.
 */
package com.velmetra.flags.anime.a;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.dev.ndt.ads.v7.util.HttpFetcher;
import com.velmetra.flags.R;
import com.velmetra.flags.anime.AnimeListEpisodes;

import org.json.JSONObject;

public class EpisodeLoader extends AsyncTask<Void, Void, JSONObject> {
    private ProgressDialog progressDialog;

    private Context context;

    public EpisodeLoader(Context context) {

        this.context = context;

        this.progressDialog = new ProgressDialog(context);

    }
    @Override
    protected void onPreExecute() {
        progressDialog.setMessage(context.getString(R.string.al_wait));

        progressDialog.setCancelable(false);

        progressDialog.show();
    }
    @Override
    protected JSONObject doInBackground(Void... params) {
        return fetchEpisodes(params);
    }
    protected JSONObject fetchEpisodes(Void... params) {
        HttpFetcher fetcher = new HttpFetcher();
        return fetcher.fetchJson(((AnimeListEpisodes) context)
                .getIntent().getExtras().getString(
                        "alk"));
    }

    protected void deliverResult(JSONObject data) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        ((AnimeListEpisodes) context).loadEpisodes(data);

    }

    @Override
    protected void onPostExecute(JSONObject data) {
        deliverResult(data);
    }

}
