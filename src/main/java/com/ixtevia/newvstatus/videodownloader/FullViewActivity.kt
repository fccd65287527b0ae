/*
 * Shows each file of the list passed in "ImageDataFile" as a page of a ViewPager, opening at
 * "Position". Pictures are shown by Glide, and .mp4 files get a thumbnail with a play button that
 * swaps in a VideoView. stopVideos is the one place that ends playback, and it runs on every page
 * change and on pause, so a video does not keep playing after its page is left or the screen is
 * paused.
 */
package com.ixtevia.newvstatus.videodownloader

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.MediaController
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.ixtevia.newvstatus.R
import java.io.File

// Full-screen viewer of the downloaded files, swiping through the list it is given
class FullViewActivity : AppCompatActivity() {
    private var fileList = ArrayList<File>()
    private lateinit var viewPager: ViewPager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_full_view)

        // A missing extra, or one of another type, leaves the list empty, and the pager then shows
        // no pages.
        @Suppress("UNCHECKED_CAST")
        val files = intent.getSerializableExtra("ImageDataFile") as? ArrayList<File>
        if (files != null) {
            fileList = files
        }
        val position = intent.getIntExtra("Position", 0)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        viewPager = findViewById(R.id.vp_view)
        viewPager.adapter = FullViewPagerAdapter()
        // Set after the adapter so the pager has pages to jump to; ViewPager clamps a Position
        // past the end to the last page.
        viewPager.currentItem = position
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                stopVideos()
            }
        })
    }

    override fun onPause() {
        super.onPause()
        stopVideos()
    }

    // Stops any playing page and puts its thumbnail and play button back
    private fun stopVideos() {
        // Only the pages the ViewPager currently keeps as children are visited; destroyed pages
        // have already been removed along with their views.
        for (i in 0 until viewPager.childCount) {
            val page = viewPager.getChildAt(i)
            val videoView = page.findViewById<VideoView>(R.id.vv_video)
            // A visible VideoView marks a page whose video was started; instantiateItem hides it,
            // and only the play tap shows it.
            if (videoView.visibility == View.VISIBLE) {
                videoView.stopPlayback()
                videoView.visibility = View.GONE
                page.findViewById<ImageView>(R.id.iv_image).visibility = View.VISIBLE
                page.findViewById<ImageView>(R.id.iv_play).visibility = View.VISIBLE
            }
        }
    }

    private inner class FullViewPagerAdapter : PagerAdapter() {

        override fun getCount(): Int = fileList.size

        /**
         * The page view itself is the key that instantiateItem returns, so an identity comparison
         * is enough.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val file = fileList[position]
            val page = layoutInflater.inflate(R.layout.item_full_view, container, false)
            val imageView = page.findViewById<ImageView>(R.id.iv_image)
            val videoView = page.findViewById<VideoView>(R.id.vv_video)
            val playView = page.findViewById<ImageView>(R.id.iv_play)

            // Glide loads the picture, and for an .mp4 file a frame of the video, which serves as
            // its thumbnail.
            Glide.with(this@FullViewActivity).load(file.path).into(imageView)
            videoView.visibility = View.GONE
            // Only names ending in lowercase ".mp4" are treated as videos.
            if (file.name.endsWith(".mp4")) {
                playView.visibility = View.VISIBLE
                playView.setOnClickListener {
                    imageView.visibility = View.GONE
                    playView.visibility = View.GONE
                    videoView.visibility = View.VISIBLE
                    val mediaController = MediaController(this@FullViewActivity)
                    mediaController.setAnchorView(videoView)
                    videoView.setMediaController(mediaController)
                    videoView.setVideoPath(file.path)
                    videoView.start()
                }
            } else {
                playView.visibility = View.GONE
            }
            container.addView(page)
            return page
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }
    }
}
