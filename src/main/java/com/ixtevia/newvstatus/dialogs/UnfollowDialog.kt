/*
 * Shows a confirm dialog with an HTML message and a round profile image, and forwards its negative
 * and positive buttons to OnButtonClick. setListener must supply the listener before either button
 * is tapped, since both handlers use it with !!. With no url, the image is a randomly chosen local
 * drawable. Otherwise Glide loads the url, showing a placeholder while loading and a fixed
 * drawable on error.
 */
package com.ixtevia.newvstatus.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.TextView
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.utils.GlideApp
import de.hdodenhof.circleimageview.CircleImageView
import java.util.Random

class UnfollowDialog(var c: Context, private var msg: String?, private var url: String?) : Dialog(c) {

    private var onButtonClick: OnButtonClick? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_unfollow)
        if (msg != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                findViewById<TextView>(R.id.message)!!.text = Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY)
            } else {
                findViewById<TextView>(R.id.message)!!.text = Html.fromHtml(msg)
            }
        }
        // nextInt(5) yields 0 to 4, so the name is one of img_0 through img_4.
        val img = "img_" + Random().nextInt(5)
        // The drawable is looked up by name at runtime, and getIdentifier returns 0 when no
        // drawable has that name.
        val drawableImg = c!!.resources.getIdentifier(img, "drawable", c!!.packageName)

        if (url == null || url!!.isEmpty()) {
            findViewById<CircleImageView>(R.id.profile_image).setImageResource(drawableImg)
        } else {
            // DiskCacheStrategy.ALL caches both the original download and the resized result on
            // disk.
            GlideApp.with(c!!)
                    .load(url)
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.img_5)
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(findViewById<CircleImageView>(R.id.profile_image))
        }
        findViewById<View>(R.id.negative_button).setOnClickListener { onButtonClick!!.onNegativeButtonClick() }

        findViewById<View>(R.id.positive_button).setOnClickListener { onButtonClick!!.onPositiveButtonClick() }
    }


    interface OnButtonClick {
        fun onNegativeButtonClick()

        fun onPositiveButtonClick()
    }

    fun setListener(onButtonClick: OnButtonClick?) {
        this.onButtonClick = onButtonClick
    }
}
