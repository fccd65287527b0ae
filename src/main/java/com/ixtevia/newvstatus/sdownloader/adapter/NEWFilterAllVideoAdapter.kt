package com.ixtevia.newvstatus.sdownloader.adapter

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.chip.ChipGroup
import com.orhanobut.logger.Logger
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.retrofit.ApiInterface
import com.ixtevia.newvstatus.retrofit.ApiUtils
import com.ixtevia.newvstatus.sdownloader.CommentActivity
import com.ixtevia.newvstatus.sdownloader.VideoLogin
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp
import com.ixtevia.newvstatus.sdownloader.model.Tags
import com.ixtevia.newvstatus.utils.ConnectionDetector
import com.ixtevia.newvstatus.sdownloader.utils.KTUtils
import com.ixtevia.newvstatus.sdownloader.utils.readmoretextview.ReadMoreOption
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.DataHolder
import com.ixtevia.newvstatus.utils.GlideApp
import com.ixtevia.newvstatus.utils.Utils
import com.ixtevia.newvstatus.wastickers.Utils.AdsGlobalClass
import io.reactivex.disposables.CompositeDisposable
import java.util.Random
import retrofit2.Call

class NEWFilterAllVideoAdapter(context: Activity, var arrayList: ArrayList<Any>, var iw: Int,
val tagyArray: ArrayList<Tags>?,
                       val tagId: Int = 0,
val parentFragment: Fragment? = null) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var type =""
    var typeName =""

    private var mContext: Activity? = context
    internal var sharedpreferences: SharedPreferences
    private val mAPIService: ApiInterface
    internal var cd: ConnectionDetector
    var whereFrom : Int = 0
    var compositeDisposable: CompositeDisposable = CompositeDisposable()

    private var readMoreOption: ReadMoreOption
    var admobObj: AdsGlobalClass? = AdsGlobalClass()

    init {
        sharedpreferences = mContext!!.getSharedPreferences(mypreference, Context.MODE_PRIVATE)
        mAPIService = ApiUtils.getAPIService(context)
        cd = ConnectionDetector(context)
        whereFrom = iw;
        readMoreOption = KTUtils().textReadMore(mContext!!)
    }

    internal lateinit var mLinearLayoutManager: LinearLayoutManager
    internal var isLoading: Boolean = false
    internal var isMoreDataAvailable = true

    fun setMoreDataAvailable(moreDataAvailable: Boolean) {
        isMoreDataAvailable = moreDataAvailable
    }

    fun notifyDataChanged() {
        notifyDataSetChanged()
        isLoading = false
    }

    fun notifyDataChangedNew(newSize: Int) {
        Logger.e("newSize->"+newSize+ "\n\nadapterSize:"+mposition+"\n\nisMoreDataAvailable:"+isMoreDataAvailable)
        notifyItemRangeInserted(mposition,newSize)
        isLoading = false
    }

    interface OnLoadMoreListener {
        fun onLoadMore()
    }


      internal var kamaoListner: KamaoListaner? = null

    interface KamaoListaner {
        fun kmaijLo()
    }

    fun setKamaoListaner(kamaoListner: KamaoListaner?) {
        this.kamaoListner = kamaoListner
    }

    fun setChipsCheckedChangeListner(chipsCheckedChangeListner: ChipsCheckedChangeListner?) {
        this.chipsCheckedChangeListner = chipsCheckedChangeListner
    }

    internal lateinit var call: Call<String>

    internal var mposition: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(mContext)
        val v: View
        return if (viewType == TEXT_TYPE) {
            v = inflater.inflate(R.layout.activity_detail_text, parent, false)
            TextTypeViewHolder(v)
        } else if (viewType == IMAGE_TYPE) {
            v = inflater.inflate(R.layout.activity_detail_image, parent, false)
            ImageTypeViewHolder(v)
        } else if (viewType == VIDEO_TYPE) {
            v = inflater.inflate(R.layout.activity_detail_video, parent, false)
            VideoTypeViewHolder(v)
        } else if (viewType == GIF_TYPE) {
            v = inflater.inflate(R.layout.activity_detail_gif, parent, false)
            GifTypeViewHolder(v)
        } else if (viewType == TRENDING) {
            v = inflater.inflate(R.layout.trending_list_layout, parent, false)
            trendingListViewHolder(v)
        } else if (viewType == TYPE_POST) {
            v = inflater.inflate(R.layout.post_chips_layout, parent, false)
            postChipsViewHolder(v)
        } else if (viewType == TYPE_BANNER) {
            v = inflater.inflate(R.layout.home_banner_layout, parent, false)
            bannerViewHolder(v)
        }
        else {
            v = inflater.inflate(R.layout.row_load_diff, parent, false)
            loadTypeViewHolder(v)
        }
    }

    var Rposition: Int = 0
    lateinit var RactionHelp: ActionHelp
    lateinit var RimgLike: ImageView
    lateinit var RtxtLike: TextView

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val actionHelp = arrayList[position] as ActionHelp
        val idRand = "img_" + Random().nextInt(5)
        val idTextRand = mContext!!.getResources().getIdentifier(idRand, "drawable", mContext!!.getPackageName())
        mposition = position
        if (position >= itemCount - 1 && isMoreDataAvailable && !isLoading) {
            if (loadMoreListener != null) {
                isLoading = true
                loadMoreListener?.onLoadMore()
            }
        }

        if (holder is TextTypeViewHolder) {
            holder.bindData(actionHelp, idTextRand, position)
            holder.itemView.setTag(position)
        }
        else if (holder is ImageTypeViewHolder) {
            holder.bindData(actionHelp, idTextRand, position)
            holder.itemView.setTag(position)
        }
        else if (holder is VideoTypeViewHolder) {
            holder.bindData(actionHelp, idTextRand, position)
            holder.itemView.setTag(position)
        }
        else if (holder is GifTypeViewHolder) {
            holder.bindData(actionHelp, idTextRand, position)
            holder.itemView.setTag(position)
        }
        else if (holder is trendingListViewHolder) {
            holder.bindData(idTextRand,position)
            holder.itemView.setTag(position)
        }
        else if (holder is postChipsViewHolder) {
            holder.bindData(idTextRand,position)
            holder.itemView.setTag(position)
        }

        else if (holder is bannerViewHolder) {
            holder.bindData(idTextRand, position)
            holder.itemView.setTag(position)
        }

    }

    interface ChipsCheckedChangeListner{
        fun chipsChnged(chipGroup: ChipGroup, checkedId: Int)

    }
     internal var chipsCheckedChangeListner: ChipsCheckedChangeListner? = null

    fun setLoadMoreListener(loadMoreListener: OnLoadMoreListener?) {
        this.loadMoreListener = loadMoreListener
    }

    internal var loadMoreListener: OnLoadMoreListener? = null


    override fun getItemViewType(position: Int): Int {
        val actionHelp = arrayList[position] as ActionHelp


        return if (actionHelp.type == "status") {
            when {
                actionHelp.action == 1 -> TEXT_TYPE
                actionHelp.action == 2 -> IMAGE_TYPE
                actionHelp.action == 3 -> VIDEO_TYPE
                actionHelp.action == 4 -> GIF_TYPE
                actionHelp.action == 6 -> TRENDING
                actionHelp.action == 7 -> TYPE_POST
                actionHelp.action == 8 -> TYPE_BANNER
                else -> -1
            }
        }  else {
            TYPE_LOAD
        }
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        compositeDisposable.clear()
    }

    // Loads the image synchronously and returns its height, or 400 if loading fails.
    fun getHeight(urll: String): Int {
        var image: Bitmap
        try {
            image = GlideApp.with(mContext!!)
                    .asBitmap()
                .load(urll)
               .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .submit()
                    .get()


            return image.height
        } catch (e: Exception) {
            return 400
        }
    }

    internal fun doComment(actionHelp: ActionHelp, position: Int) {
        doCommentResult(actionHelp, position)
    }

    internal fun doLike(actionHelp: ActionHelp, position: Int, imgLike: ImageView, txtLike: TextView) {
        doLikeResult(actionHelp, position, imgLike, txtLike)
    }

    private fun doCommentResult(actionHelp: ActionHelp, position: Int) {
        RactionHelp = actionHelp
        Rposition = position
        val regIdVdo =Utils(mContext).regIdVdo
        if (regIdVdo ==0){
            DataHolder.setData(301)
            if(iw==0)
            parentFragment!!.startActivityForResult(Intent(mContext,VideoLogin::class.java),301)
            else
                mContext!!.startActivityForResult(Intent(mContext,VideoLogin::class.java),301)
        }else{
            val intent = Intent()
            intent.component = mContext?.let { ComponentName(it, CommentActivity::class.java) }


            intent.putExtra("generalInfoId",actionHelp.id)

            intent.putExtra("whereFrom", whereFrom)
            intent.putExtra("position", position)
            mContext!!.startActivity(intent)
        }

    }

    companion object {
        private const val TYPE_STATUS = 0
        private const val TEXT_TYPE = 1
        private const val IMAGE_TYPE = 2
        private const val VIDEO_TYPE = 3
        private const val GIF_TYPE = 4
        private const val TYPE_LOAD = 5
        private const val TRENDING = 6
        private const val TYPE_POST = 7
        private const val TYPE_BANNER = 8
        private val mypreference = Common.pref_name
    }
}
