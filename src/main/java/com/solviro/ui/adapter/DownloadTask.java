/*
 * AsyncTask that shows a "Downloading" toast on the UI thread before it starts. It then calls
 * AppOfferPagerAdapter's static downloadApk with the stored package name and offer id on a
 * background thread.
 */
package com.solviro.ui.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

public class DownloadTask extends AsyncTask {
    int offerId;
    String packageName;
    private Context context;

    public DownloadTask(Context context, String packageName, int offerId) {
        this.context = context;
        this.packageName = packageName;
        this.offerId = offerId;
    }

    /**
     * The params are not read. The method returns null, so onPostExecute receives null.
     */
    protected String downloadApk(String... params) {
    	AppOfferPagerAdapter.downloadApk(this.packageName, this.offerId);
        return null;
    }

    protected void finishDownload(String result) {
        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(Object[] args) {
        String[] params = (String[]) args;
        return downloadApk(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        finishDownload((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The toast uses the adapter's static activity, not the context passed to this task.
        Toast.makeText(AppOfferPagerAdapter.activity, "Downloading", Toast.LENGTH_SHORT).show();
    }
}
