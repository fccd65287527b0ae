/*
 * Downloads a Raask video by fetching its page and taking the src of the last source element as
 * the video link. The background step stores the page in the inherited roposoDoc field. The
 * post-execute step starts the download into the Raask folder, then hides the progress dialog,
 * shows a toast and hands the download id to the delegate.
 */
package com.ixtevia.newvstatus.videodownloader.Apps;

import android.content.Context;
import android.widget.Toast;

import com.ixtevia.newvstatus.R;
import com.ixtevia.newvstatus.videodownloader.Utilitys.UtilsDownloder;
import com.ixtevia.newvstatus.videodownloader.interfaces.AsyncResponse;

import es.dmoral.toasty.Toasty;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class Raask extends Base {

    public Raask(Context c, AsyncResponse response) {
        super(c, response);
    }

    @Override
    protected Document doInBackground(String... voids) {
        try {
            roposoDoc = Jsoup.connect(voids[0]).get();
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        return roposoDoc;
    }

    @Override
    public void onPostExecute(Document result) {
        try {
            // With no source element, last() returns null and the exception goes to the catch. A
            // source without src gives an empty string, which is treated as a failure.
            videoUrl = result.select("source").last().attr("src");
            if (videoUrl.equals("") || videoUrl == null) {
                DownloadFailed();
            } else {
                long downloadReference = UtilsDownloder.startDownload(videoUrl, UtilsDownloder.RootDirectoryraask, mainContext, mainContext.getResources().getString(R.string.Raask_Suffix) + System.currentTimeMillis() + ".mp4");
                progressDialog.hide();
                Toasty.success(mainContext, mainContext.getResources().getString(R.string.downloadstarted), Toast.LENGTH_SHORT, true).show();
                delegate.processFinish(downloadReference);
            }
        } catch (Exception ex) {
            DownloadFailed();

        }
    }
}
