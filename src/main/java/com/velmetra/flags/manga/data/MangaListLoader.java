package com.velmetra.flags.manga.data;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.dev.ndt.ads.v7.util.HttpFetcher;
import com.velmetra.flags.R;
import com.velmetra.flags.manga.ui.MangaListChapters;

import org.json.JSONObject;

/**
 * Fetches the chapter list JSON for the link passed to MangaListChapters under "mlk".
 */
public class MangaListLoader extends AsyncTask<Void, Void, JSONObject> {
    private ProgressDialog progressDialog;

    private Context context;

    /**
     * context must be a MangaListChapters, because the background fetch and onPostExecute both
     * cast it to one.
     */
    public MangaListLoader(Context context) {
        this.context = context;
        this.progressDialog = new ProgressDialog(context);
    }

    @Override
    protected void onPreExecute() {
        progressDialog.setMessage(context.getString(R.string.loadingwait));
        // Not cancelable, so the user cannot dismiss it while the fetch runs.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        HttpFetcher fetcher = new HttpFetcher();
        return fetcher.fetchJson(((MangaListChapters) context)
                .getIntent().getExtras().getString("mlk"));
    }

    /**
     * The screen is going: the dialog closes with it and the data never reaches it.
     */
    public void stop() {
        cancel(false);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Dismisses the dialog before handing over data, which is null if the fetch failed.
     */
    @Override
    protected void onPostExecute(JSONObject data) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Nulled so that a later stop() skips the dismiss.
            progressDialog = null;
        }
        ((MangaListChapters) context).loadChapters(data);
    }
}
