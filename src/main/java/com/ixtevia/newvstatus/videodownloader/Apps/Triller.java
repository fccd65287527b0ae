/*
 * Fetches a video page with Jsoup and takes the src of the last video element as the download
 * address. On success it hides the progress dialog, shows a toast and passes the download id to
 * the delegate. Any missing element, empty source or exception calls DownloadFailed.
 */
package com.ixtevia.newvstatus.videodownloader.Apps;

import android.content.Context;
import android.widget.Toast;

import com.ixtevia.newvstatus.R;
import com.ixtevia.newvstatus.videodownloader.Utilitys.UtilsDownloder;
import com.ixtevia.newvstatus.videodownloader.interfaces.AsyncResponse;

import es.dmoral.toasty.Toasty;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class Triller extends Base {


    public Triller(Context mcontext, AsyncResponse asyncResponse) {
        super(mcontext, asyncResponse);
    }

    @Override
    protected Document doInBackground(String... strings) {
        try {
            // Every hyphen in the address is removed before fetching, and any exception here is
            // caught, leaving roposoDoc as it was.
            roposoDoc = Jsoup.connect(strings[0].replace("-","")).get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return roposoDoc;
    }

    @Override
    public void onPostExecute(Document result) {

        try {
            videoUrl = result.select("video").last().attr("src");
            if(videoUrl.startsWith("//")){
                videoUrl="https:"+videoUrl;
            }
            if (!videoUrl.equals("") && videoUrl != null) {
                long id = UtilsDownloder.startDownload(videoUrl, UtilsDownloder.RootDirectoryTriller,
                        mainContext,
                        mainContext.getResources().getString(R.string.Triller_Suffix) + System.currentTimeMillis() + ".mp4");
                progressDialog.hide();
                Toasty.success(mainContext, mainContext.getResources().getString(R.string.downloadstarted), Toast.LENGTH_SHORT, true).show();
                delegate.processFinish(id);
            }
            else{
                DownloadFailed();
            }
        } catch (Exception e) {
            DownloadFailed();
        }
    }
}
