/*
 * Loads a video page with Jsoup, then reads the page's embedded __NEXT_DATA__ JSON to find the
 * video address and starts a download in the TikTok folder. On success the progress dialog is
 * hidden, a toast shown and the download id passed to the delegate; any missing element, bad JSON
 * or empty address ends in DownloadFailed. A separate path, withoutWatermark run through
 * GetDownloadLinkWithoutWatermark, reads the raw page text for a vid: marker and builds a
 * different play address from it, downloading that with a fixed tiktok_ name prefix.
 */
package com.ixtevia.newvstatus.videodownloader.Apps;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ixtevia.newvstatus.R;
import com.ixtevia.newvstatus.videodownloader.Utilitys.UtilsDownloder;
import com.ixtevia.newvstatus.videodownloader.interfaces.AsyncResponse;

import es.dmoral.toasty.Toasty;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class Tiktok extends Base {


    public Tiktok(Context mcontext, AsyncResponse asyncResponse) {
        super(mcontext, asyncResponse);
    }



    @Override
    protected Document doInBackground(String... strings) {
        try {
            roposoDoc = Jsoup.connect(strings[0]).get();
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        return roposoDoc;
    }

    @Override
    public void onPostExecute(Document result) {

        try {
            try {
                // If no such script element exists, last() returns null and html() throws
                // NullPointerException, caught below; a null result also fails here the same way.
                Elements scriptElement = result.select("script[id=\"__NEXT_DATA__\"]");
                String t = scriptElement.last().html();

                if (!t.equals("")){
                    try {
                        JSONObject jsonObject = new JSONObject(t);
                        JSONObject jsonObject1 = jsonObject.getJSONObject("props");
                        JSONObject jsonObject2 = jsonObject1.getJSONObject("pageProps");
                        JSONObject jsonObject3 = jsonObject2.getJSONObject("videoData");
                        JSONObject jsonObject4 = jsonObject3.getJSONObject("itemInfos");
                        JSONObject jsonObject5 = jsonObject4.getJSONObject("video");
                        // The address is the first entry of
                        // props.pageProps.videoData.itemInfos.video.urls; any missing key makes
                        // getJSONObject or getJSONArray throw JSONException, handled by the inner
                        // catch.
                        JSONArray jsonArray = jsonObject5.getJSONArray("urls");
                         videoUrl = String.valueOf(jsonArray.get(0));

                        if (!videoUrl.equals("") && videoUrl != null) {
                            long id = UtilsDownloder.startDownload(videoUrl, UtilsDownloder.RootDirectoryTikTok,
                                    mainContext,
                                    mainContext.getResources().getString(R.string.tiktok_Suffix) + System.currentTimeMillis() + ".mp4");
                            progressDialog.hide();
                            Toasty.success(mainContext, mainContext.getResources().getString(R.string.downloadstarted), Toast.LENGTH_SHORT, true).show();
                            delegate.processFinish(id);
                        }
                        else{
                            DownloadFailed();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if(!t.equals("")){
                            DownloadFailed();
                        }
                    }
                } else {
                    DownloadFailed();
                }


            } catch (NullPointerException e) {
                e.printStackTrace();
                DownloadFailed();
            }
        } catch (Exception e) {
            DownloadFailed();
        }
    }

    /**
     * Streams the response line by line into a buffer and, after each line, checks whether the
     * text so far holds the vid: marker. It returns the first address it can build, or an empty
     * string when the stream ends without one or the connection fails.
     */
    public String withoutWatermark(String s) {

        URL url = null;
        try {
            url = new URL(s);
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.connect();
            int response = httpURLConnection.getResponseCode();

            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
            StringBuffer buffer = new StringBuffer();
            String read_line = null;

            while ((read_line = bufferedReader.readLine()) != null) {
                buffer.append(read_line);

                if (buffer.toString().contains("vid:")) {
                    try {
                        if ("vid:".equals(buffer.substring(buffer.indexOf("vid:")).substring(0, 4))) {
                            String id = buffer.substring(buffer.indexOf("vid:"));
                            // The id runs from just after vid: to the first percent sign that
                            // follows. For example, vid:ab12-cd%22 gives ab12-cd, then ab12cd once
                            // non-alphanumerics are removed. If no percent sign has arrived yet,
                            // substring throws, the catch swallows it and the loop reads more
                            // lines and tries again.
                            String uriStr = id.substring(4, id.indexOf("%"));
                            uriStr = uriStr.replaceAll("[^A-Za-z0-9]", "").trim();
                            uriStr = "http://api2.musical.ly/aweme/v1/play/?video_id=" + uriStr;
                            return uriStr;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        return "";
    }

    /**
     * Resolves the alternate address off the main thread from the outer videoUrl field, not from
     * its own arguments, so videoUrl must already be set before it is executed.
     */
    private class GetDownloadLinkWithoutWatermark extends AsyncTask<String, String, String> {
        String resp;

        @Override
        protected String doInBackground(String... strings) {
            try {
                resp = withoutWatermark(videoUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return resp;
        }

        @Override
        public void onPostExecute(String link) {
            // A failed download start is caught and ignored, so this path shows no toast and makes
            // no DownloadFailed call.
            try {
                UtilsDownloder.startDownload(link, UtilsDownloder.RootDirectoryTikTok,
                        mainContext, "tiktok_" + System.currentTimeMillis() + ".mp4");
            } catch (Exception e) {
            }
        }
    }
}
