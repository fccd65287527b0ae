package com.ixtevia.newvstatus.sdownloader.adapter

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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

class UserPostRedirectAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var connectionDetector: ConnectionDetector
    var mContext: Activity? = null
    private lateinit var type: String
    lateinit var call: Call<String>
    private val mAPIService: ApiInterface? = null
    private var kamaoListner: KamaoListaner? = null
    private var whereFrom: Int = 0



    lateinit var RactionHelp: ActionHelp
    private var Rposition:Int = 0
    lateinit var RimgLike: ImageView
    lateinit var RtxtLike: TextView

    // Replays the pending comment (303) or like (304) once the login screen returns.
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (resultCode) {
            303 -> {
                doCommentResult(RactionHelp,Rposition)
            }
            304 -> {
                doLikeResult(RactionHelp,Rposition,RimgLike,RtxtLike)
            }
        }
    }
    private fun doLikeResult(actionHelp: ActionHelp, position : Int, imgLike: ImageView, txtLike: TextView) {

        RactionHelp = actionHelp
        Rposition = position
        RimgLike = imgLike
        RtxtLike = txtLike

        val regIdVdo = Utils(mContext).regIdVdo

        if (regIdVdo == null || regIdVdo.toInt() != 0) {
            if (connectionDetector.isConnectingToInternet) {
                val obj = JSONObject()
                try {
                    obj.put("generalInfoId", actionHelp.id)
                    obj.put("regId", Utils(mContext!!).getRegIdVdo().toInt())

                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                var body: RequestBody? = null
                try {
                    body = Crypto.Encrypt(obj.toString(), this.mContext)
                        .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                call = mAPIService!!.likeByUser(body)
                call.enqueue(object : Callback<String> {
                    override fun onResponse(callback: Call<String>, response: Response<String>) {

                        if (mContext != null) {

                            if (response.code() === 200) {

                                var jsonObject: JSONObject? = null
                                val bodyresponse = response.body()!!.toString()


                                try {
                                    var des: String? = null
                                    try {
                                        des = Crypto.Decrypt(bodyresponse, this@UserPostRedirectAdapter.mContext)
                                        jsonObject = JSONObject(des)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }


                                    if (jsonObject!!.getBoolean("status")) {

                                        LikeCounter(mContext!!,getWhereFrom(),position,  true, actionHelp.id)
                                        imgLike.setImageResource(R.drawable.vc_like)
                                        txtLike.text = Common.numberCalculation(actionHelp.like)

                                    } else {

                                        LikeCounter(mContext!!,getWhereFrom(),position, false, actionHelp.id)
                                        imgLike.setImageResource(R.drawable.vc_unlike)
                                        txtLike.text = Common.numberCalculation(actionHelp.like)
                                    }

                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }

                            } else if (response.code() === 404) {

                                showAlert_Dialog(
                                    mContext,
                                    mContext!!.getString(R.string.something_wrong),
                                    mContext!!.getString(R.string.check_internet_try_later),
                                    false
                                )

                            } else {

                                try {


                                    val bodyresponse = response.errorBody()!!.string()
                                    val jsonObject = JSONObject(bodyresponse)

                                    showAlert_Dialog(
                                        mContext,
                                        mContext!!.getString(R.string.something_wrong),
                                        mContext!!.getString(R.string.check_internet_try_later),
                                        false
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
                            mContext!!.getString(R.string.check_internet_try_later),
                            false
                        )



                    }
                })

            } else {

                showAlert_Dialog(
                    mContext,
                    mContext!!.getString(R.string.something_wrong),
                    mContext!!.getString(R.string.check_internet_try_later),
                    false
                )

            }
        } else {

            DataHolder.setData(304)
            mContext!!.startActivityForResult(Intent(mContext, VideoLogin::class.java), 304)



        }
    }

    fun categoryRedirect(actionHelp: ActionHelp){

        if(whereFrom== 0 || whereFrom== 2){
            var intent = Intent(mContext, OtherCategoryActivity::class.java)

            intent.putExtra("categoryId", actionHelp.categoryId)
            intent.putExtra("categoryImage", actionHelp.categoryImage)
            intent.putExtra("categoryName", actionHelp.categoryName)
            intent.putExtra("uploadedBy", 0)
            intent.putExtra("whereFrom", whereFrom)
            intent.setFlags(0x00020000)
            mContext!!.startActivity(intent)

        }

    }
    fun userRedirectUser(actionHelp: ActionHelp){

        if(whereFrom== 0){
            Log.e("ssss", "sssssssss")
            var intent = Intent(mContext, UserPostActivity::class.java)
            intent.putExtra("categoryId",0)
            intent.putExtra("categoryImage", actionHelp.userImage)

            intent.putExtra("categoryName", actionHelp.userName)
            intent.putExtra("uploadedBy", actionHelp.uploadedBy)

            intent.putExtra("whereFrom", 0)
            intent.setFlags(0x00020000)
            mContext!!.startActivity(intent)

        }else  Log.e("ssss", "eeeeeeeeeeeeeeeeeeee")
    }

    fun sharemsgT(data: String, caption: String) {

        if (kamaoListner != null) {

            kamaoListner!!.kmaijLo()

        }

        val pm = mContext!!.packageManager
        val whatsapp = pm.getLaunchIntentForPackage("com.whatsapp")
        val appname1 = mContext!!.getString(R.string.download_app_status_daily) + "\n"
        val appname2 = mContext!!.getString(R.string.download_app_status_daily_add) + "\n"
        val str_url = Utils(mContext).getsharingurl()+""
        val message: String
        if (caption.isEmpty()) {
            message = data + "\n\n" + appname1 + "\n\n" + str_url + "\n\n"+ appname2
        } else {
            message = caption + "\n\n" + data + "\n\n" + appname1 + "\n\n" + str_url  + "\n\n"+ appname2

        }




        if (whatsapp != null) {



            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.setPackage("com.whatsapp")
            intent.type = type
            intent.putExtra(Intent.EXTRA_TEXT, message)
            intent.putExtra(Intent.EXTRA_TITLE, mContext!!.resources.getString(R.string.app_name))
            mContext!!.startActivity(intent)



        } else {

            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.type = type
            intent.putExtra(Intent.EXTRA_TEXT, message)
            intent.putExtra(Intent.EXTRA_TITLE, mContext!!.resources.getString(R.string.app_name))
            mContext!!.startActivity(intent)

        }

    }

    interface KamaoListaner {
        fun kmaijLo()
    }
}
