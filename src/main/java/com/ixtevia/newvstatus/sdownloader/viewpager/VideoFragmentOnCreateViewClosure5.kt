/*
 * Click listener for the download button that carries the fragment and the target file name. Both
 * paths call fragment.downLoadFile with the same views looked up in mView.
 */
package com.ixtevia.newvstatus.sdownloader.viewpager

import android.Manifest
import android.os.Build
import android.view.View
import com.karumi.dexter.Dexter
import com.ixtevia.newvstatus.R

// Downloads right away below API 23, otherwise only after the storage permission is granted.
class VideoFragmentOnCreateViewClosure5(
    val fragment: VideoFragment,
    val fileName: String
) : View.OnClickListener {
    
    override fun onClick(view: View?) {
        // Runtime permissions start at API 23, so older devices already hold the permission from
        // install.
        if (Build.VERSION.SDK_INT < 23) {
            fragment.downLoadFile(fragment.mView.findViewById(R.id.video_prog), fragment.mView.findViewById(R.id.imgViewDownload), fragment.mView.findViewById(R.id.img_done), fragment.mView.findViewById(R.id.linearDownload), fileName, fragment.mMedium.dataWatermark)
        } else {
            // onSameThread delivers the callbacks on this calling thread. Both listeners get this
            // closure so they can reach the fragment and file name.
            Dexter.withActivity(fragment.activity).withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(OnCreateViewPermissionListener(this))
                .withErrorListener(OnCreateViewPermissionErrorListener(this))
                .onSameThread().check()
        }
    }
}
