/*
 * Posts to a link in the background with HttpFetcher while a progress dialog is shown. It then
 * hands the response body to FeaturedAppActivity.loadApps, or shows a no-connection toast when the
 * body is null. The context it is built with must be a FeaturedAppActivity, because the result
 * handling casts it to that type.
 */
package com.dev.ndt.ads.v7;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.dev.ndt.ads.v7.util.AdLog;
import com.dev.ndt.ads.v7.util.HttpFetcher;

class FeaturedAppLoadTask extends AsyncTask<String, Void, String> {

    private Context context;
    private ProgressDialog progressDialog;

    public FeaturedAppLoadTask(Context context) {
        this.context = context;
        progressDialog = new ProgressDialog(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.setMessage(context.getString(R.string.al_wait));
        progressDialog.show();
    }

    @Override
    protected String doInBackground(String... params) {
        return fetch(params);
    }

    protected String fetch(String... params) {
        // Only the first parameter is used, so execute must be given at least one.
        String link = params[0];
        HttpFetcher fetcher = new HttpFetcher();
        return fetcher.httpPost(link);
    }

    @Override
    protected void onPostExecute(String result) {
        handleResult(result);
    }

    protected void handleResult(String result) {
        super.onPostExecute(result);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Cleared so a later pass through this method skips the dismiss.
            progressDialog = null;
        }
        if (result == null) {
            AdLog.showLongToast(context, context.getString(R.string.al_noconn));
        } else {
            ((FeaturedAppActivity) context).loadApps(result);
        }
    }

}
