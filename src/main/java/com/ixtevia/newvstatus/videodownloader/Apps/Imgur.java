/*
 * Builds a direct MP4 link for an Imgur post from its URL alone and hands it to the shared
 * downloader. The background step does no network work: it only stores the link in the inherited
 * videoUrl field. The post-execute step ignores its argument, reads that field, starts the
 * download into the Imgur folder and passes the download id to the delegate.
 */
package com.ixtevia.newvstatus.videodownloader.Apps;

import android.content.Context;
import android.widget.Toast;

import com.ixtevia.newvstatus.R;
import com.ixtevia.newvstatus.videodownloader.Utilitys.UtilsDownloder;
import com.ixtevia.newvstatus.videodownloader.interfaces.AsyncResponse;

import es.dmoral.toasty.Toasty;

import org.jsoup.nodes.Document;

public class Imgur extends Base {

    public Imgur(Context c, AsyncResponse response) {
        super(c, response);
    }

    @Override
    protected Document doInBackground(String... urls) {
        String url = urls[0];
        String Cleanurl = url.replace("\n", "").replace(" ", "");
        String url2 = Cleanurl.split("/")[Cleanurl.split("/").length - 1];
        videoUrl = "https://i.imgur.com/" + url2 + ".mp4";
        return null;
    }

    @Override
    public void onPostExecute(Document result) {
        try {
            if (videoUrl.equals("") || videoUrl == null) {
                DownloadFailed();
            } else {
                long downloadReference = UtilsDownloder.startDownload(videoUrl, UtilsDownloder.RootDirectoryIMGUR, mainContext, mainContext.getResources().getString(R.string.Imgur_Suffix) + System.currentTimeMillis() + ".mp4");
                progressDialog.hide();
                Toasty.success(mainContext, mainContext.getResources().getString(R.string.downloadstarted), Toast.LENGTH_SHORT, true).show();
                delegate.processFinish(downloadReference);
            }
        } catch (Exception ex) {
            DownloadFailed();
        }
    }
}
