/*
 * Shows one video in a JzvdStd player: onCreate reads the video and thumbnail strings from the
 * intent, starts playback at once and lets Glide fill the poster. Jzvd's static orientation
 * settings are shared by every player in the process, so they are set to portrait on each resume.
 * Pause releases every player.
 */
package com.ixtevia.newvstatus.sdownloader.article

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd
import com.bumptech.glide.Glide
import com.ixtevia.newvstatus.CustomMedia.JZMediaExo
import com.ixtevia.newvstatus.R

// Plays the video cover of an article (extras videoUrl, thumb), the thumbnail as poster.
class PreviewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview)

        val videoUrl = intent.getStringExtra("videoUrl")
        val thumb = intent.getStringExtra("thumb")

        val player = findViewById<JzvdStd>(R.id.jz_video)
        player.setUp(videoUrl, resources.getString(R.string.app_name), 0, JZMediaExo::class.java)
        Glide.with(this).load(thumb).into(player.posterImageView)
        player.startVideo()

        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onPause() {
        super.onPause()
        // Playback is started only in onCreate, so after this release a return to the screen does
        // not restart the video.
        Jzvd.releaseAllVideos()
    }

    override fun onBackPressed() {
        // Jzvd.backPress returns true when the player used the press itself, such as to leave full
        // screen; only otherwise does the activity go back.
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }
}
