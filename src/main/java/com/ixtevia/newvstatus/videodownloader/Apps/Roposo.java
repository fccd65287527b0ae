/*
 * Loads the HTML page at the given address with Jsoup in the background step, then takes the video
 * address from the content of the page's last og:video meta tag and passes it to UtilsDownloder.
 * On success it hides the progress dialog, shows a toast and hands the returned download id to the
 * delegate. A missing tag, an empty address or any thrown exception ends in DownloadFailed
 * instead.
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

public class Roposo extends Base {


    public Roposo(Context mcontext, AsyncResponse asyncResponse) {
        super(mcontext, asyncResponse);
    }

   @Override
    protected Document doInBackground(String... strings) {
        try {
            // Only strings[0] is read; when the fetch throws, roposoDoc keeps its earlier value,
            // and a null document then makes select throw in onPostExecute.
            roposoDoc = Jsoup.connect(strings[0]).get();

        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        return roposoDoc;
    }

    @Override
    public void onPostExecute(Document result) {

        try {
            videoUrl = result.select("meta[property=\"og:video\"]").last().attr("content");
            if (!videoUrl.equals("") && videoUrl != null) {
                // The file name is the Roposo suffix string, then the current millisecond clock,
                // then .mp4, so repeated downloads get distinct names.
                long id = UtilsDownloder.startDownload(videoUrl, UtilsDownloder.RootDirectoryRoposo,
                        mainContext,
                        mainContext.getResources().getString(R.string.Roposo_Suffix) + System.currentTimeMillis() + ".mp4");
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
