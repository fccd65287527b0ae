/*
 * Downloads a Mitron video from either a web link or an API link. API links are first rewritten to
 * the web page form. The background step loads that page into the inherited roposoDoc field. The
 * post-execute step reads the embedded page-data JSON from the document it gets and takes the
 * video URL from it; on success it hides the progress dialog, shows a toast and hands the download
 * id to the delegate.
 */
package com.ixtevia.newvstatus.videodownloader.Apps;

import android.content.Context;
import android.widget.Toast;

import com.ixtevia.newvstatus.R;
import com.ixtevia.newvstatus.videodownloader.Utilitys.UtilsDownloder;
import com.ixtevia.newvstatus.videodownloader.interfaces.AsyncResponse;

import es.dmoral.toasty.Toasty;

import java.io.IOException;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class Mitron extends Base {

    public Mitron(Context c, AsyncResponse response) {
        super(c, response);
    }

    @Override
    protected Document doInBackground(String... voids) {

        try {
            String url=voids[0];

            // API links carry the video id as the last query value
            if(url.contains("api.mitron.tv")){
                String[]parts= url.split("=");
                String id=parts[parts.length-1];
                url="https://web.mitron.tv/video/"+id;

            }else{
                url=voids[0];
            }
            // On a failed fetch the field is left as it was; a null document then makes
            // onPostExecute fail inside its try, which reports DownloadFailed.
            roposoDoc = Jsoup.connect(url).get();

        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        return roposoDoc;

    }

    @Override
    public void onPostExecute(Document result) {

        try {
            Element elements = result.select("script[id=\"__NEXT_DATA__\"]").last();
            String js = elements.html();
            if (!js.equals("")) {
                JSONObject jsonObject = new JSONObject(js);
                videoUrl= String.valueOf(jsonObject.getJSONObject("props").getJSONObject("pageProps").getJSONObject("video").get("videoUrl"));
                if (videoUrl.equals("") || videoUrl == null) {
                    DownloadFailed();
                } else {
                    long downloadReference = UtilsDownloder.startDownload(videoUrl, UtilsDownloder.RootDirectoryMitron,  mainContext, mainContext.getResources().getString(R.string.Mitron_Suffix) + System.currentTimeMillis() + ".mp4");
                    progressDialog.hide();
                    Toasty.success(mainContext, mainContext.getResources().getString(R.string.downloadstarted), Toast.LENGTH_SHORT, true).show();
                    delegate.processFinish(downloadReference);
                }
            } else {
                DownloadFailed();
            }
        } catch (Exception ex) {
            DownloadFailed();

        }
    }
}
