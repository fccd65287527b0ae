/*
 * Full-screen image viewer. onCreate sets the layout, opens the private preferences file named by
 * Common.pref_name, then runs setOnClicks. setOnClicks reads image bytes from the launching
 * intent, turns them into a bitmap through Common and shows it in a zoomable view.
 */
package com.ixtevia.newvstatus.sdownloader

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.zoomage.ZoomageView

class ViewImageActivity : AppCompatActivity() {
    internal lateinit var sharedPreferences: SharedPreferences
    internal var pref_name = Common.pref_name

    internal var activity: AppCompatActivity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_mage)

        activity = this
        sharedPreferences = getSharedPreferences(pref_name, Context.MODE_PRIVATE)

        setOnClicks()
    }


    private fun setOnClicks() {
        val intent = intent
        // The launching side must store the image bytes under this exact key, or no image arrives.
        val byteArray = intent.getByteArrayExtra("bitmapbytes")

        val mainImage = Common.getBitmapFromBytArray(byteArray)

        val imageView = findViewById<ZoomageView>(R.id.image)
        imageView.setImageBitmap(mainImage)

        val close_activity = findViewById<ImageView>(R.id.close_activity)
        // The close icon just finishes the activity, so it leaves the same way the default back
        // handling does.
        close_activity.setOnClickListener { finish() }
    }

    override fun onBackPressed() {

        super.onBackPressed()

    }

    companion object {

        var mainImage: Bitmap? = null
    }
}
