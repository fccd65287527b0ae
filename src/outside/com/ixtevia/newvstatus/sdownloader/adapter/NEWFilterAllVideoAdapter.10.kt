// Not compiled (kept outside src/main/java): another app's header (ClickListener, StrictMode) and VideoTypeViewHolder (DownloadTask, ClickListener, Common.shareClickLog)
// found in NEWFilterAllVideoAdapter.10.kt of the first commit. The members of this app in that part
// were merged into src/main/java/com/ixtevia/newvstatus/sdownloader/adapter/NEWFilterAllVideoAdapter.kt.
package com.ixtevia.newvstatus.sdownloader.adapter

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.StrictMode
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.simplemobiletools.commons.extensions.beGone
import com.simplemobiletools.commons.extensions.beVisible
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.glideRules.MyImageModel
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp
import com.ixtevia.newvstatus.sdownloader.utils.readmoretextview.ReadMoreOption
import com.ixtevia.newvstatus.sdownloader.view.CircleProgressBar
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.GlideApp
import com.ixtevia.newvstatus.utils.Utils
import de.hdodenhof.circleimageview.CircleImageView
import java.io.File
import java.util.Objects
import org.sufficientlysecure.htmltextview.HtmlTextView

// Feed adapter whose view holders bind video and GIF posts.
class NEWFilterAllVideoAdapter (private val categoryFilter: Boolean, val tagId: Int, private val clickListener: ClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var type: String? = null
    var typeName: String? = null
    /**
     * Must be set before any row binds, because bindData dereferences it with !! for Glide,
     * resources and startActivity.
     */
    var mContext: Activity? = null
    /**
     * Used with !! when a caption is attached, so it must be assigned before a row with a caption
     * is bound.
     */
    private var readMoreOption: ReadMoreOption? = null


    /**
     * Binds one video or GIF post: it fills text and images from an ActionHelp and wires each
     * clickable area to the adapter's ClickListener, tagged with VIDEO_CLICK or FOLLOW_VDO_CLICK.
     */
    inner class VideoTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The lateinit view fields are assigned once from findViewById when the holder is built;
         * reading one before that throws UninitializedPropertyAccessException.
         */
        internal lateinit var imgUser: CircleImageView
        internal lateinit var user_layout: LinearLayout
        lateinit var layoutManagerlang: LinearLayoutManager
        private lateinit var recycleviewTags: RecyclerView
        /**
         * Nullable, unlike the other view fields, so it can stay unset until a tag list is needed.
         */
        private var tagListAdapter: TagListAdapter? = null

        internal lateinit var txtUserFullName: TextView
        internal lateinit var textUserStatus: TextView
        private lateinit var imgMore: ImageView
        private lateinit var follow: TextView
        private lateinit var relativeCatName: RelativeLayout
        private lateinit var txtCatName: TextView

        private lateinit var relativeContent: RelativeLayout
        private lateinit var imgMainImage: ImageView
        private lateinit var imgVideo: ImageView
        private lateinit var linearDownload: LinearLayout
        private lateinit var imgViewDownload: ImageView
        private lateinit var video_prog: CircleProgressBar
        private lateinit var img_done: ImageView
        private lateinit var txtViewd: TextView

        private lateinit var linearWhatsApp: LinearLayout
        private lateinit var linearAllShare: LinearLayout
        private lateinit var imgWhatsApp: ImageView
        private lateinit var txtWhatsApp: TextView

        private lateinit var linearLike: LinearLayout
        private lateinit var imgLike: ImageView
        private lateinit var txtLike: TextView

        private lateinit var linearComment: LinearLayout
        private lateinit var txtComment: TextView

        private lateinit var captionlayout: LinearLayout
        private lateinit var txtCaption: TextView
        // ... lines of this app, merged into NEWFilterAllVideoAdapter.kt ...

            //image
            relativeContent = itemView.findViewById(R.id.relativeContent)
            /**
             * Looks views up once per holder rather than per bind, so recycled rows reuse the same
             * references.
             */
            imgMainImage = itemView.findViewById(R.id.imgMainImage)
            imgVideo = itemView.findViewById(R.id.imgVideo)


            // ... lines of this app, merged into NEWFilterAllVideoAdapter.kt ...

        internal fun bindData(actionHelp: ActionHelp, drawableId: Int, position: Int) {
            // Horizontal, non-reversed layout so tags scroll sideways in a single row.
            layoutManagerlang = LinearLayoutManager(
                mContext, LinearLayoutManager.HORIZONTAL, false
            // ... lines of this app, merged into NEWFilterAllVideoAdapter.kt ...

                readMoreOption!!.addReadMoreTo(txtCaption, actionHelp.caption!!)
            }


            // Shows the fallback avatar at once; the Glide request further down replaces it when
            // userImage is present.
            imgUser.setImageResource(drawableId)
            // Hidden on every bind because holders are recycled and could still show it from an
            // earlier post.
            imgVideo.visibility = View.GONE
            txtUserFullName.text = actionHelp.userName
            textUserStatus.text = actionHelp.userStatus
            // Null or empty thumbnail means nothing to load, so only the gray default drawable is
            // shown.
            if (actionHelp.videoThumb.isNullOrEmpty()) {
                GlideApp.with(mContext!!)
                    .load(R.drawable.default_gray_image_behaviour)
                    .into(imgMainImage)
            } else {
                // With a blur image, the decoded blur bitmap is shown first and the real thumbnail
                // is fetched in the background to replace it.
                if (!actionHelp.blurImage.isNullOrEmpty()) {
                    imgMainImage.setImageBitmap(Common.getBitmap(actionHelp.blurImage!!))

                    // Spaces in the URL are escaped, so "my clip.jpg" is loaded as
                    // "my%20clip.jpg"; submit() loads without a view target, so the listener alone
                    // decides what reaches imgMainImage.
                    GlideApp.with(mContext!!)
                        .load(MyImageModel(actionHelp.videoThumb?.replace(" ".toRegex(), "%20")))
                        .error(R.drawable.default_gray_image_behaviour)
                        .priority(Priority.IMMEDIATE)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(object : RequestListener<Drawable?> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any,
                                target: Target<Drawable?>,
                                isFirstResource: Boolean
                            ): Boolean {
                                // Returning true marks the failure as handled, so the blur bitmap
                                // stays on screen.
                                e!!.printStackTrace()
                                return true
                            }

                            override fun onResourceReady(
                                resource: Drawable?,
                                model: Any,
                                target: Target<Drawable?>?,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                if (resource != null) {
                                    // Posting to the view's queue makes the set run on the thread
                                    // that owns the view; returning true tells Glide the resource
                                    // was consumed here.
                                    imgMainImage.post { imgMainImage.setImageDrawable(resource) }
                                } else {
                                    imgMainImage.setImageBitmap(
                                        Common.getBitmap((resource as BitmapDrawable).bitmap)
                                    )
                                }
                                return true
                            }
                        })

                        .submit()

                } else {
                    // Without a blur image the thumbnail goes straight into the view, with the
                    // gray drawable as placeholder and on error.
                    GlideApp.with(mContext!!)
                        .load(MyImageModel(actionHelp.videoThumb))
                        .placeholder(R.drawable.default_gray_image_behaviour)
                        .error(R.drawable.default_gray_image_behaviour)

                        .listener(object : RequestListener<Drawable?> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any,
                                target: Target<Drawable?>,
                                isFirstResource: Boolean
                            ): Boolean {
                                // False lets Glide carry on by itself and show the error drawable.
                                return false
                            }

                            override fun onResourceReady(
                                resource: Drawable?,
                                model: Any,
                                target: Target<Drawable?>?,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                // False lets Glide set the loaded drawable on imgMainImage itself.
                                return false
                            }
                        })
                        .priority(Priority.IMMEDIATE)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imgMainImage as ImageView)
                }


            }


            txtCatName.text = actionHelp.categoryName
            // The view counter is always written as 0 here.
            txtViewd.text = 0.toString()

            txtWhatsApp.text = actionHelp.share.toString()
            // Like and comment counts pass through Common.numberCalculation for display, while the
            // share count shows as plain toString.
            txtLike.text = Common.numberCalculation(actionHelp.like)

            val regIdVdo: Int? = Utils(mContext).regIdVdo

            // Only a stored value of exactly 0 forces the unlike icon; null or any other value
            // shows the post's own isLike state. For example, regIdVdo = 0 with isLike = true
            // still shows vc_unlike.
            if (regIdVdo == null || regIdVdo != 0) {
                if (!actionHelp.isLike) {
                    imgLike.setImageResource(R.drawable.vc_unlike)
                } else {
                    imgLike.setImageResource(R.drawable.vc_like)
                }
            } else {
                imgLike.setImageResource(R.drawable.vc_unlike)
            }

            linearLike.setOnClickListener {
                // The static flag is set before the callback, so it is in place while the like
                // handler runs.
                Common.isLikeClick = true
                clickListener.onItemLikeVideoClicked(actionHelp, position, VIDEO_CLICK)
            }
            txtComment.text =
                Common.numberCalculation(actionHelp.comment)


            linearComment.setOnClickListener {
          // Opening comments sets the comment flag and clears the like flag, so at most one of the
          // two is left set.
          Common.isCommentClick=true
          Common.isLikeClick=false
                clickListener.onCommentClicked(actionHelp, position, VIDEO_CLICK)
            }
            relativeContent.setOnClickListener {

             // A tap on the content clears both flags, marking a plain view as opposed to a like
             // or comment.
             Common.isCommentClick=false
                Common.isLikeClick=false

                clickListener.onItemViewClicked(actionHelp, position, VIDEO_CLICK)
            }

            // The local file name is Common.video, then the post id, then the extension taken from
            // data; with id 42 and an extension of ".mp4" it ends in "42.mp4".
            val name: String =
                Common.video + actionHelp.id + Common.getfileExtension(actionHelp.data)
            val baseDir: String = Environment.getExternalStorageDirectory().toString()
            // The folder sits at the external storage root, named after the app_name string, and
            // the resulting file is the one both share buttons attach.
            val path: String = baseDir + "/" + mContext!!.resources.getString(R.string.app_name)

            val file = File(path, name)
            // ... lines of this app, merged into NEWFilterAllVideoAdapter.kt ...

            linearDownload.setOnClickListener {
                // The icon is swapped for the progress ring before the download starts, so the tap
                // shows feedback at once.
                imgViewDownload.visibility = View.GONE
                video_prog.visibility = View.VISIBLE
                // Objects.requireNonNull throws NullPointerException if data is null, before
                // isEmpty is checked.
                if (Objects.requireNonNull<String>(actionHelp.data).isEmpty()) {

                } else {
                    // DownloadTask gets the progress ring, icons and row layout so it can update
                    // them as it runs; the let block only runs while mContext is non-null.
                    mContext?.let { it1 ->
                        DownloadTask(
                            mContext!!,
                            actionHelp.data,
                            name,
                            video_prog,
                            imgViewDownload,
                            img_done,
                            linearDownload,
                            actionHelp.id
                        )
                    }
                }


            }
            // Written on every bind, these fields are shared by all holders of the adapter.
            type = "video/*"
            typeName = "video"

            linearWhatsApp.setOnClickListener {
                // Both share buttons send the same local path built above, whether or not the
                // download has finished.
                val path1: String =  file.absolutePath

                if(Build.VERSION.SDK_INT >= 24) {
                    try {
                        val m = StrictMode::class.java.getMethod("disableDeathOnFileUriExposure")
                        m.invoke(null)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
              Common.shareClickLog(actionHelp.id)
                val shareIntent: Intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
                    type = type
                    // A second putExtra with the same key replaces the first, so EXTRA_SUBJECT and
                    // EXTRA_TEXT end up as the Uri.parse values.
                    putExtra(Intent.EXTRA_SUBJECT, mContext!!.resources.getString(R.string.app_name))
                    putExtra(
                        Intent.EXTRA_SUBJECT,
                        Uri.parse(mContext!!.resources.getString(R.string.app_name))
                    )
                    // Logged while the intent is being built, before the target app is chosen.
                    Common.shareActionLog("In_App")
                    putExtra(Intent.EXTRA_TEXT, ACTION_HELP + path1)
                    putExtra(
                        Intent.EXTRA_TEXT,
                        Uri.parse("$ACTION_HELP $path1")
                    )

                    action = Intent.ACTION_SEND
                    if (appInstalledOrNot("com.whatsapp")) {
                        setType("video/*")
                        setPackage("com.whatsapp")
                    } else {
                        setType("video/*")
                        addCategory(Intent.CATEGORY_DEFAULT)
                    }
                    // NEW_TASK lets startActivity launch the share target as its own task.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                }
                Common.shareActionLog(type)
                mContext!!.startActivity(shareIntent);
            }

            // Same file as the WhatsApp share, but sent through a system chooser titled with the
            // send_to string and with no target package.
            linearAllShare.setOnClickListener {
                if(Build.VERSION.SDK_INT >= 24) {
                    try {
                        val m = StrictMode::class.java.getMethod("disableDeathOnFileUriExposure")
                        m.invoke(null)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                Common.shareClickLog(actionHelp.id)
                val path1: String =  file.absolutePath
                val shareIntent: Intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_STREAM, Uri.fromFile(File(path1)))
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // The qualified this is needed because inside apply, type alone would mean the
                    // Intent's own type property.
                    type = this@NEWFilterAllVideoAdapter.type
                    Common.shareActionLog("Chooser")
                }
                mContext!!.startActivity(Intent.createChooser(shareIntent, mContext!!.resources.getText(R.string.send_to)))
            }

            // These handlers pass adapterPosition, read at click time, while the like, comment and
            // content handlers pass the position captured when the row was bound.
            relativeCatName.setOnClickListener {
                clickListener.onItemCatImageClicked(actionHelp, adapterPosition, VIDEO_CLICK)
            }

            // drawableId serves as both placeholder and error image, so a failed load leaves the
            // default avatar set earlier.
            if (!actionHelp.userImage.isNullOrEmpty()) {
                GlideApp.with(mContext!!)
                    .load(MyImageModel(actionHelp.userImage))
                    .placeholder(drawableId)
                    .error(drawableId)
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imgUser as ImageView)
            } else {

                imgUser.setImageResource(drawableId)
            }


            user_layout.setOnClickListener {
                Common.isProfileClick=true
                clickListener.onUserOnClick(actionHelp, adapterPosition, VIDEO_CLICK)
            }
            imgMore.setOnClickListener {
            Common.isMoreClick=true
                clickListener.onMoreClick(actionHelp, adapterPosition, VIDEO_CLICK)
            }

            // The follow button is hidden for users already followed and shown otherwise, set on
            // every bind so recycled rows are right.
            if (actionHelp.isFollow) {
                follow.beGone()
            } else {
                follow.beVisible()
            }

            follow.setOnClickListener {
            Common.isFollowClick=true
                // Follow clicks use FOLLOW_VDO_CLICK instead of VIDEO_CLICK, which lets the
                // listener tell them apart from other video-row actions.
                clickListener.onFollowClick(
                    actionHelp,
                    adapterPosition,
                    FOLLOW_VDO_CLICK
                )
            }
        }
    }

    /**
     * Runs for each adapter instance: on API 11 and up it installs a VmPolicy from an empty
     * builder, which replaces the process-wide VM policy with one that enables no checks.
     */
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            val builder = StrictMode.VmPolicy.Builder()
            StrictMode.setVmPolicy(builder.build())
        }
    }
}
