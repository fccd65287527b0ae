/*
 * A RecyclerView adapter that shows a list of related articles as cards, each with a title, a
 * cover image and a play icon. onCreateViewHolder inflates the card layout, and onBindViewHolder
 * passes each item to ArticleViewHolder.bindData. bindData picks one of three image paths
 * depending on coverData and coverThumb, and wires the card's tap handler. A tap first asks
 * AdsGlobalClass to show an interstitial ad and opens ArticleDetailsActivity when that ad closes,
 * or at once if showing it throws. The preferences, API service and connection detector are
 * created once in init from the Activity that is passed in.
 */
package com.ixtevia.newvstatus.sdownloader.article

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.simplemobiletools.commons.extensions.beGoneIf
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.dialogs.CommonDialog
import com.ixtevia.newvstatus.glideRules.MyImageModel
import com.ixtevia.newvstatus.retrofit.ApiInterface
import com.ixtevia.newvstatus.retrofit.ApiUtils
import com.ixtevia.newvstatus.sdownloader.model.ArticleModeById
import com.ixtevia.newvstatus.utils.ConnectionDetector
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.DataLoadingEr
import com.ixtevia.newvstatus.utils.GlideApp
import com.ixtevia.newvstatus.utils.Utils
import com.ixtevia.newvstatus.wastickers.Interface.admobCloseEvent
import com.ixtevia.newvstatus.wastickers.Utils.AdsGlobalClass
import retrofit2.Call

/**
 * The Activity is kept for inflating, image loading, UI-thread hops and starting activities, so
 * this adapter lives and dies with that screen.
 */
class ArticleAdapterById(
    context: Activity,
    arrayList: ArrayList<ArticleModeById.RelatedArtical>,
    val tagId: Int = 0
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getItemCount and onBindViewHolder read this list directly, so whoever changes it must also
     * call the adapter's notify methods.
     */
    var arrayList: ArrayList<ArticleModeById.RelatedArtical>
    var type: String = ""
    var typeName: String = ""
    private var mContext: Activity
    internal var sharedpreferences: SharedPreferences
    var admobObj: AdsGlobalClass? = null
    private val mAPIService: ApiInterface
    internal var cd: ConnectionDetector
    internal lateinit var call: Call<String>
    internal var kamaoListner: KamaoListaner? = null
    /**
     * Holds the position of the most recently bound row, which after scrolling and recycling is
     * not necessarily a visible or tapped row.
     */
    internal var mposition: Int = 0

    init {
        admobObj = AdsGlobalClass()
        this.mContext = context
        // Preferences are opened under the shared name from the companion object, private to this
        // app.
        sharedpreferences = context.getSharedPreferences(mypreference, Context.MODE_PRIVATE)
        mAPIService = ApiUtils.getAPIService(context)
        cd = ConnectionDetector(context)
        this.arrayList = arrayList
    }

    interface KamaoListaner {
        fun kmaijLo()
    }

    /**
     * Only one listener is kept, so a later call replaces the earlier one, and passing null clears
     * it.
     */
    fun setKamaoListaner(kamaoListaner: KamaoListaner?) {
        this.kamaoListner = kamaoListaner
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.article_item, parent, false)
        return ArticleViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val artical = arrayList[position]
        // This is overwritten on every bind, so it always ends up holding the last position the
        // RecyclerView asked for.
        mposition = position
        if (holder is ArticleViewHolder) {
            holder.bindData(artical, position)
            // The tag keeps the position as it was when bound, for code that later reads it from
            // the item view.
            holder.itemView.tag = position
        }

    }

    override fun getItemViewType(position: Int): Int {
        // Every row uses the same view type, so a single ArticleViewHolder layout serves the whole
        // list.
        return ARTICLE_TYPE
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
    }

    inner class ArticleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var articleImage: ShapeableImageView
        var mainRelativeLayout: RelativeLayout
        var articleText: TextView
        var play: ImageView

        init {
            // These casts throw if article_item lacks any of these ids or uses different view
            // classes.
            articleImage = itemView.findViewById<View>(R.id.articleImage) as ShapeableImageView
            mainRelativeLayout = itemView.findViewById<View>(R.id.mainRelativeLayout) as RelativeLayout
            articleText = itemView.findViewById<View>(R.id.articleText) as TextView
            play = itemView.findViewById<View>(R.id.play) as ImageView
        }

        internal fun bindData(articleModel: ArticleModeById.RelatedArtical, position: Int) {
            // Round all corners of the cover image
            articleImage.setShapeAppearanceModel(
                articleImage.getShapeAppearanceModel().toBuilder().setAllCorners(
                    CornerFamily.ROUNDED,
                    8f
                ).build()
            )
            // The title is passed through Common.getFinalString before it is shown.
            articleText.text = Common.getFinalString(articleModel.title)
            // The play icon is hidden when isCoverImage is true, and isCoverImage must be non-null
            // here.
            play.beGoneIf(articleModel.isCoverImage!!)
            // With no coverData the placeholder is shown. With coverData but a null or empty
            // coverThumb, Glide loads straight into the view. With both, the thumbnail is shown
            // first and then a downsized full load replaces it.
            if (articleModel.coverData == null) {
                GlideApp.with(mContext).load(R.drawable.placeholder_vertical).into(articleImage)
            } else if (articleModel.coverThumb == null || articleModel.coverThumb!!.isEmpty()) {
                GlideApp.with(mContext)
                    .load(
                        MyImageModel(
                            articleModel.coverData!!
                        )
                    )
                    .placeholder(R.drawable.placeholder_vertical)
                    .error(R.drawable.placeholder_vertical)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // The failure is reported through DataLoadingEr on the UI thread. Any
                            // exception there, including one from a null articalId or a null
                            // GlideException, is printed and swallowed so that binding goes on.
                            mContext.runOnUiThread {
                                try {
                                    DataLoadingEr(
                                        mContext,
                                        articleModel.articalId!!,
                                        e!!.message
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            // Returning false lets Glide go on and show the error drawable set
                            // above.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false lets Glide put the loaded drawable into articleImage
                            // itself.
                            return false
                        }
                    }).priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(articleImage)
            } else {
                // Show the thumbnail at once, then replace it with the loaded cover
                GlideApp.with(mContext).clear(articleImage)
                // Clearing the view first cancels any request still pending for this recycled
                // view, so an old load cannot overwrite the thumbnail decoded here by
                // Common.getBitmap.
                articleImage.setImageBitmap(Common.getBitmap(articleModel.coverThumb!!))
                // Spaces in coverData become %20, so "a b.jpg" loads as "a%20b.jpg". The result is
                // downsampled to 100 by 100 pixels.
                val art =
                    GlideApp.with(mContext)
                        .load(
                            MyImageModel(
                                articleModel.coverData!!.replace(
                                    " ".toRegex(),
                                    "%20"
                                )
                            )
                        )
                        .apply(RequestOptions().override(100, 100))
                        .error(R.drawable.default_gray_image_behaviour)
                        .priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.ALL)


                // submit() loads without a view target, so Glide never sets the result on
                // articleImage; the listener below does that by hand.
                art.listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        mContext.runOnUiThread {
                            try {
                                DataLoadingEr(mContext, articleModel.articalId!!, e!!.message)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // The loaded resource is expected to be a BitmapDrawable.
                        val bmp = (resource as BitmapDrawable).bitmap

                        mContext.runOnUiThread {
                            // The load is not tied to the view, so this check drops results for a
                            // holder that has been rebound in the meantime. For example, if the
                            // holder was bound at 3 and is now showing row 11, then 11 != 3 and
                            // the bitmap is discarded.
                            if (adapterPosition == position) articleImage.setImageBitmap(bmp)
                        }
                        // Returning true tells Glide that the resource has been handled here.
                        return true
                    }
                }).submit()
            }

            mainRelativeLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    try {
                        // The ad uses the article interstitial id from Utils, and the article
                        // opens only when the close event fires.
                        admobObj!!.showIntrestrialAds(
                            mContext,
                            object : admobCloseEvent {
                                override fun setAdmobCloseEvent() {
                                    privewVideo(articleModel, position)
                                }
                            },
                            Utils(mContext).googleInterstitialArticle()
                        )
                    } catch (ex: Exception) {
                        // If showing the ad throws, the article opens at once, so a tap still
                        // leads to the details screen.
                        privewVideo(articleModel, position)
                    }

                }
            })

        }

    }

    /**
     * The article id is sent under both the "articalId" and "tagName" extras.
     * FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing ArticleDetailsActivity in
     * the task and brings that instance forward instead of stacking another.
     */
    fun privewVideo(articleModel: ArticleModeById.RelatedArtical, position: Int) {
        val intent = Intent(mContext, ArticleDetailsActivity::class.java)
        intent.putExtra("articalId", articleModel.articalId)
        intent.putExtra("tagName", articleModel.articalId)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        mContext.startActivity(intent)
    }

    /**
     * context must be non-null. The dialog has only a positive button, labelled with the okay
     * string.
     */
    fun showAlert_Dialog(context: Context?, title: String, message: String, status: Boolean?) {

        val dialog =
            CommonDialog(context!!, title, message, null, context.getString(R.string.okay), true)

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Touches outside the dialog do not close it; only the positive button dismisses it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setListener(object : CommonDialog.OnButtonClick {
            override fun onPositiveButtonClick() {
                dialog.dismiss()
            }

            override fun onNegativeButtonClick() {}
        })

        val back = dialog.window
        // The window background is made transparent so that only the dialog's own layout, with its
        // shape, is drawn.
        back!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    companion object {
        val TYPE_LOAD = 5
        /**
         * This is the only value getItemViewType returns.
         */
        val ARTICLE_TYPE = 3
        /**
         * The preferences file name comes from Common.pref_name and is read when the companion
         * object is first used.
         */
        val mypreference: String = Common.pref_name
    }
}
