/*
 * Receives the result of the storage permission request made by the download click listener. Once
 * every requested permission is granted, it starts the download with the fragment's progress,
 * icon, done and container views, the file name and the medium's watermark data.
 */
package com.ixtevia.newvstatus.sdownloader.viewpager

import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.ixtevia.newvstatus.R

class OnCreateViewPermissionListener(val downloadClick: VideoFragmentOnCreateViewClosure5) : MultiplePermissionsListener {
    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
        // If any permission is denied, nothing happens and no message is shown.
        if (report.areAllPermissionsGranted()) {
            downloadClick.fragment.downLoadFile(
                downloadClick.fragment.mView.findViewById(R.id.video_prog),
                downloadClick.fragment.mView.findViewById(R.id.imgViewDownload),
                downloadClick.fragment.mView.findViewById(R.id.img_done),
                downloadClick.fragment.mView.findViewById(R.id.linearDownload),
                downloadClick.fileName,
                downloadClick.fragment.mMedium.dataWatermark
            )
        }
    }

    override fun onPermissionRationaleShouldBeShown(permissions: List<PermissionRequest>, token: PermissionToken) {
        // Lets the system permission prompt go ahead without showing a rationale first.
        token.continuePermissionRequest()
    }

}
