/*
 * Builds per-service folder paths under the public Download directory and hands downloads to the
 * system DownloadManager so they land in those folders. folderOf derives every path, both the
 * public constants and the folder GetServicesModel resolves. A file saved by startDownload under
 * one of these constants is therefore found again by GetServicesModel for the same service.
 */
package com.ixtevia.newvstatus.videodownloader.Utilitys;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.ixtevia.newvstatus.videodownloader.Models.SaveDataModel;

import java.io.File;

public class UtilsDownloder {

    // Folders of the saved videos, under the public Download directory: one per service
    public static final String RootDirectoryMain = "/NewVStatus/";
    /**
     * These initializers call folderOf, which reads RootDirectoryMain; that field is a
     * compile-time constant declared first, so it is already set when they run.
     */
    public static final String RootDirectoryIMGUR = folderOf(Services.IMGUR);
    public static final String RootDirectoryJosh = folderOf(Services.JOSH);
    public static final String RootDirectoryMitron = folderOf(Services.MITRON);
    public static final String RootDirectoryraask = folderOf(Services.RAASK);
    public static final String RootDirectoryRoposo = folderOf(Services.ROPOSO);
    public static final String RootDirectoryShareChat = folderOf(Services.SHARECHAT);
    public static final String RootDirectoryTUMBLR = folderOf(Services.TUMBLR);
    public static final String RootDirectoryTriller = folderOf(Services.Triller);
    public static final String RootDirectoryTwitter = folderOf(Services.TWITTER);
    public static final String RootDirectoryTikTok = folderOf(Services.TIKTOK);

    /**
     * The constant's name is used exactly as declared, so folder case varies: IMGUR gives
     * "/NewVStatus/IMGUR/" while Triller gives "/NewVStatus/Triller/". Renaming a constant moves
     * its folder.
     */
    private static String folderOf(Services service) {
        return RootDirectoryMain + service.name() + "/";
    }

    /**
     * Hands the file at downloadPath to the system DownloadManager, to be saved as
     * Download/destinationPath/fileName. Returns the DownloadManager id of the download.
     */
    public static long startDownload(String downloadPath, String destinationPath, Context context, String fileName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadPath));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setTitle(fileName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.allowScanningByMediaScanner();
        // The path is relative to Download and built by plain concatenation, so destinationPath
        // must end with a slash, as every RootDirectory constant does.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, destinationPath + fileName);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        return downloadManager.enqueue(request);
    }

    /** The folder where the files downloaded for the service are saved. */
    public static SaveDataModel GetServicesModel(Services service, Context context) {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        return new SaveDataModel(new File(downloads, folderOf(service)));
    }
}
