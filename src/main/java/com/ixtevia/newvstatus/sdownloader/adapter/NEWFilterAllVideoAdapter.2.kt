package com.ixtevia.newvstatus.sdownloader.adapter

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.orhanobut.logger.Logger
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.aes.Crypto
import com.ixtevia.newvstatus.retrofit.ApiInterface
import com.ixtevia.newvstatus.sdownloader.OtherCategoryActivity
import com.ixtevia.newvstatus.sdownloader.UserPostActivity
import com.ixtevia.newvstatus.sdownloader.VideoLogin
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp
import com.ixtevia.newvstatus.utils.ConnectionDetector
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.DataHolder
import com.ixtevia.newvstatus.utils.LikeCounter
import com.ixtevia.newvstatus.utils.Utils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NEWFilterAllVideoAdapter(
    var mContext: Activity?,
    private var type: String,
    private val parentFragment: Fragment?,
    private val mAPIService: ApiInterface?,
    private var cd: ConnectionDetector,
    var whereFrom: Int,
    private var iw: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    lateinit var RactionHelp: ActionHelp
    lateinit var RimgLike: ImageView
    private var Rposition = 0
    lateinit var RtxtLike: TextView
    lateinit var call: Call<String>
    private var kamaoListner: KamaoListaner? = null

    interface KamaoListaner {
        fun kmaijLo()
    }

    private fun doLikeResult(
        actionHelp: ActionHelp,
        position: Int,
        imgLike: ImageView,
        txtLike: TextView
    ) {
        RactionHelp = actionHelp!!
        Rposition = position!!
        RimgLike = imgLike
        RtxtLike = txtLike
        // a registration id of 0 means the user is not logged in yet
        if (Utils(mContext).regIdVdo == 0) {
            DataHolder.data = 302
            // iw == 0: the adapter is hosted in a fragment
            if (iw == 0) parentFragment!!.startActivityForResult(
                Intent(
                    mContext,
                    VideoLogin::class.java
                ), 302
            ) else mContext!!.startActivityForResult(Intent(mContext, VideoLogin::class.java), 302)
        } else
            if (cd.isConnectingToInternet) {

            val obj = JSONObject()
            try {
                obj.put("generalInfoId", actionHelp.id)
                obj.put("regId", Utils(mContext!!).regIdVdo)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            var body: RequestBody? = null
            try {

                body = Crypto.Encrypt(obj.toString(), mContext)
                    .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

            } catch (e: Exception) {
                e.printStackTrace()
            }

            call = mAPIService!!.likeByUser(body)
            call.enqueue(object : Callback<String> {
                override fun onResponse(callback: Call<String>, response: Response<String>) {
                    if (mContext != null) {
                        if (response.code() == 200) {
                            val result = response.body()!!.toString()
                            try {

                                var `object`: JSONObject? = null
                                try {
                                    val decryptedResult = Crypto.Decrypt(result, mContext)
                                    `object` = JSONObject(decryptedResult)


                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                if (`object`!!.getBoolean("status")) {
                                    LikeCounter(
                                        mContext!!,
                                        whereFrom,
                                        position,
                                        true,
                                        actionHelp!!.id!!
                                    )
                                    imgLike.setImageResource(R.drawable.vc_like)
                                    txtLike.text =
                                        Common.numberCalculation(actionHelp!!.like)
                                } else {
                                    LikeCounter(
                                        mContext!!,
                                        whereFrom,
                                        position,
                                        false,
                                        actionHelp!!.id!!
                                    )
                                    imgLike.setImageResource(R.drawable.vc_unlike)
                                    txtLike.text = Common.numberCalculation(actionHelp!!.like)
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        } else if (response.code() == 404) {
                            showAlert_Dialog(
                                mContext,
                                mContext!!.getString(R.string.something_wrong),
                                mContext!!.getString(R.string.check_internet_try_later)
                                , false
                            )
                        } else {
                            try {
                                val jObjError = JSONObject(response.errorBody()!!.string())
                                showAlert_Dialog(
                                    mContext,
                                    mContext!!.getString(R.string.something_wrong),
                                    mContext!!.getString(R.string.check_internet_try_later)
                                    , false
                                )
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<String>, t: Throwable) {
                    showAlert_Dialog(
                        mContext,
                        mContext!!.getString(R.string.something_wrong),
                        mContext!!.getString(R.string.check_internet_try_later)
                        , false
                    )
                }
            })
        } else {
            showAlert_Dialog(
                mContext,
                mContext!!.getString(R.string.something_wrong),
                mContext!!.getString(R.string.check_internet_try_later)
                , false
            )
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Logger.e("MyAdapter onActivityResult")
        when (resultCode) {
            301
            -> doCommentResult(RactionHelp, Rposition)
            302 -> doLikeResult(
                RactionHelp,
                Rposition, RimgLike, RtxtLike
            )
        }
    }

    fun categoryRedirect(actionHelp: ActionHelp) {
        if (whereFrom == 0 || whereFrom == 2 || whereFrom == 4) {
            val intent = Intent(mContext, OtherCategoryActivity::class.java)
            intent.putExtra("categoryId", actionHelp.categoryId)
            intent.putExtra("categoryImage", actionHelp.categoryImage)
            intent.putExtra("categoryName", actionHelp.categoryName)
            intent.putExtra("uploadedBy", 0)
            intent.putExtra("whereFrom", whereFrom)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            mContext!!.startActivity(intent)
        }
    }

    fun userRedirectUser(actionHelp: ActionHelp) {
        if (whereFrom == 0 || whereFrom == 1 || whereFrom == 4) {
            val intent = Intent(mContext, UserPostActivity::class.java)
            intent.putExtra("categoryId", 0)
            intent.putExtra("categoryImage", actionHelp.userImage)
            intent.putExtra("categoryName", actionHelp.userName)
            intent.putExtra("uploadedBy", actionHelp.uploadedBy)
            intent.putExtra("whereFrom", 0)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            mContext!!.startActivity(intent)
        }
    }

    fun sharemsgT(data: String, caption: String) {
        if (kamaoListner != null) {
            kamaoListner!!.kmaijLo()
        }
        var caption = caption
        val pm = mContext!!.packageManager
        val waIntent = pm.getLaunchIntentForPackage("com.whatsapp")

        val downloadapp = mContext!!.getString(R.string.download_app_status_daily) + "\n"
        val downloadapp1 = mContext!!.getString(R.string.download_app_status_daily_add) + "\n"
        val AppLink = Utils(mContext).getsharingurl()
        if (caption.isEmpty()) {
            caption =
                """$data 

$downloadapp

$AppLink

$downloadapp1"""
        } else {
            caption =
                """$caption 
$data 

$downloadapp 

$AppLink

$downloadapp1"""
        }
        // share straight to WhatsApp when it is installed
        if (waIntent != null) {
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.setPackage("com.whatsapp")
            sendIntent.type = type
            sendIntent.putExtra(Intent.EXTRA_TEXT, caption)
            sendIntent.putExtra(
                Intent.EXTRA_TITLE,
                mContext!!.resources.getString(R.string.app_name)
            )

            mContext!!.startActivity(sendIntent)
        } else {
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.type = type
            sendIntent.putExtra(Intent.EXTRA_TEXT, caption)
            sendIntent.putExtra(
                Intent.EXTRA_TITLE,
                mContext!!.resources.getString(R.string.app_name)
            )
            mContext!!.startActivity(sendIntent)
        }
    }

    fun sharemsgTALL(data: String, caption: String) {
        if (kamaoListner != null) {
            kamaoListner!!.kmaijLo()
        }
        var caption = caption
        val downloadapp = mContext!!.getString(R.string.download_app_status_daily) + "\n"
        val downloadapp1 = mContext!!.getString(R.string.download_app_status_daily_add) + "\n"
        val AppLink = Utils(mContext).getsharingurl()
        if (caption.isEmpty()) {
            caption =
                """$data 

$downloadapp

$AppLink

$downloadapp1"""
        } else {
            caption =
                """$caption 
$data 

$downloadapp 

$AppLink

$downloadapp1"""
        }
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.type = type
        shareIntent.putExtra(Intent.EXTRA_TEXT, caption)
        shareIntent.putExtra(Intent.EXTRA_TITLE, mContext!!.resources.getString(R.string.app_name))
        mContext!!.startActivity(shareIntent)
    }

    companion object
}
