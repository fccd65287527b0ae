package com.ixtevia.newvstatus.videodownloader.Apps;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ixtevia.newvstatus.R;
import com.ixtevia.newvstatus.videodownloader.interfaces.AsyncResponse;

import org.jsoup.nodes.Document;

/**
 * One site's downloader: doInBackground fetches the page of the link, onPostExecute pulls the
 * video address out of it and starts the download. A progress dialog shows while it works.
 */
public abstract class Base extends AsyncTask<String, Void, Document> {
    protected Context mainContext;
    protected AsyncResponse delegate;
    protected ProgressDialog progressDialog;
    protected Document roposoDoc;
    protected String videoUrl;

    public Base(Context context, AsyncResponse asyncResponse) {
        this.mainContext = context;
        this.delegate = asyncResponse;
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.show();
    }

    // No video could be taken from the link: close the dialog and say so
    protected void DownloadFailed() {
        progressDialog.dismiss();
        Toast.makeText(mainContext, mainContext.getResources().getString(R.string.vdo_not_found), Toast.LENGTH_SHORT).show();
    }
}
