/*
 * Starts a download of the fragment's watermarked video URL under the given file name when the
 * card is clicked. Below Android M it downloads at once; from M on it first asks for storage write
 * permission through Dexter and downloads only if that is granted. In both paths the fragment's
 * progress, download, done and container views go to downLoadFile, so these IDs must exist in
 * mView.
 */
package com.ixtevia.newvstatus.sdownloader.videoonly

import android.Manifest
import android.os.Build
import android.view.View
import android.widget.Toast
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.DexterError
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.PermissionRequestErrorListener
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.ixtevia.newvstatus.R

/**
 * Download click listener for video card
 */
internal class VideoFragmentVideoOnlyOnCreateViewClosure5(
    private val fragment: VideoFragmentVideoOnly,
    private val fileName: String
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Runtime permissions exist only from API 23; older versions grant storage access at
        // install time, so no request is needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            fragment.downLoadFile(
                fragment.mView.findViewById(R.id.video_prog),
                fragment.mView.findViewById(R.id.imgViewDownload),
                fragment.mView.findViewById(R.id.img_done),
                fragment.mView.findViewById(R.id.linearDownload),
                fileName, fragment.mMedium.videoUrlWaterMark
            )
        } else {
            // onSameThread has Dexter call back on the thread that called check(), here the UI
            // thread of the click, so the listener can use the views directly.
            Dexter.withActivity(fragment.activity)
                .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                        // A refusal, even a permanent one, ends here with no message and no
                        // download; the user can tap again.
                        if (report.areAllPermissionsGranted()) {
                            fragment.downLoadFile(
                                fragment.mView.findViewById(R.id.video_prog),
                                fragment.mView.findViewById(R.id.imgViewDownload),
                                fragment.mView.findViewById(R.id.img_done),
                                fragment.mView.findViewById(R.id.linearDownload),
                                fileName, fragment.mMedium.videoUrlWaterMark
                            )
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(permissions: List<PermissionRequest>, token: PermissionToken) {
                        // Goes straight on to the system dialog without first showing any
                        // explanation.
                        token.continuePermissionRequest()
                    }
                })
                .withErrorListener(object : PermissionRequestErrorListener {
                    override fun onError(error: DexterError?) {
                        // Any Dexter request error only shows a short toast; no download is
                        // attempted.
                        Toast.makeText(fragment.activity, "Some Error! ", Toast.LENGTH_SHORT).show()
                    }
                })
                .onSameThread()
                .check()
        }
    }
}
