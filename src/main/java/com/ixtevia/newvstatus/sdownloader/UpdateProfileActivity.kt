/*
 * Lets the user edit their profile and send the changes to the server. The screen is filled from
 * intent extras and from bitmaps kept in MyUploadActivity's static fields. Picture changes go
 * through ImageViewActivity and come back by way of this class's companion bitmaps. Saving checks
 * the three link fields, encrypts a JSON request with Crypto and sends it through the Retrofit
 * updateProfile call. It then decrypts the reply into UpdateProfile and, on success, copies the
 * edited values back into MyUploadActivity's statics before a dialog closes the screen.
 */
package com.ixtevia.newvstatus.sdownloader

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.aes.Crypto
import com.ixtevia.newvstatus.dialogs.CommonDialog
import com.ixtevia.newvstatus.retrofit.ApiInterface
import com.ixtevia.newvstatus.retrofit.ApiUtils
import com.ixtevia.newvstatus.sdownloader.model.UpdateProfile
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.ConnectionDetector
import com.ixtevia.newvstatus.utils.Utils

import de.hdodenhof.circleimageview.CircleImageView

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UpdateProfileActivity : AppCompatActivity() {
    /**
     * Request codes passed to startActivityForResult; onActivityResult uses them to tell whether
     * the profile picture or the cover picture screen returned.
     */
    private val IMAGE_UPLOAD_PROFILE = 345
    private val IMAGE_UPLOAD = 346

    internal lateinit var sharedPreferences: SharedPreferences
    internal var pref_name = com.ixtevia.newvstatus.utils.Common.pref_name
    /**
     * These bitmaps are static, so they outlive any one instance of this activity;
     * onActivityResult reads upProfileBitmap and upProfileCoverBitmap after the image screen
     * returns, so their values at that moment are what get displayed and stored.
     */
    companion object {
        @JvmField var upProfileBitmap: Bitmap? = null
        @JvmField var upProfileCoverBitmap: Bitmap? = null
        fun setUpProfileBitmap(bitmap: Bitmap?) { upProfileBitmap = bitmap }
        fun setUpProfileCoverBitmap(bitmap: Bitmap?) { upProfileCoverBitmap = bitmap }
        /**
         * Set by each picture click handler just before ImageViewActivity is started, to the
         * bitmap currently shown for that slot (cover or profile).
         */
        var allImage: Bitmap? = null
    }

    internal lateinit var cd: ConnectionDetector
    private var mAPIService: ApiInterface? = null
    internal var activity: AppCompatActivity? = null
    /**
     * Holds the most recently enqueued update request.
     */
    internal var call: Call<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_profile)
        activity = this
        mAPIService = ApiUtils.getAPIService(this)
        cd = ConnectionDetector(this@UpdateProfileActivity)
        sharedPreferences = getSharedPreferences(pref_name, 0)
        // The token arrives asynchronously, so a save made before this listener runs sends
        // fcmToken as null; a failed task also leaves it null.
        try {
            FirebaseInstanceId.getInstance().instanceId
                .addOnCompleteListener { task ->
                    if (!task.isSuccessful) {
                        fcmToken = null
                        return@addOnCompleteListener
                    }
                    val token = task.result?.token
                    fcmToken= token
                }
        } catch (e: Exception) {

        }

        // Runs after cd, mAPIService and activity are assigned, because the save handler it
        // installs relies on them.
        setProfileData()
    }


    var fcmToken: String? = null;

    private fun setProfileData() {

        // The name field is always set, while the other fields are filled only when their trimmed
        // extra is non-empty, so otherwise they keep the layout's own contents. An exception here
        // skips the remaining prefill, but the click listeners below are still attached because
        // they sit outside this try.
        try {
            if (MyUploadActivity.profilePicBitmap != null) {
                upProfileBitmap = MyUploadActivity.profilePicBitmap
                findViewById<CircleImageView>(R.id.profile_image).setImageBitmap(upProfileBitmap)
            }
            if (MyUploadActivity.profileCoverPicBitmap != null) {
                upProfileCoverBitmap = MyUploadActivity.profileCoverPicBitmap
                findViewById<ImageView>(R.id.profile_cover_image).setImageBitmap(upProfileCoverBitmap)
            }

            findViewById<EditText>(R.id.profile_name_edittext).setText(intent.getStringExtra("name").toString().trim())
            if (intent.getStringExtra("coverText").toString().trim().length>0) {
                findViewById<EditText>(R.id.profile_nickname_edittext).setText(intent.getStringExtra("coverText").toString().trim())
            }
            if (intent.getStringExtra("youtubeProfile").toString().trim().length>0) {
                findViewById<EditText>(R.id.profile_youtube_edittext).setText(intent.getStringExtra("youtubeProfile").toString().trim())
            }
            if (intent.getStringExtra("instaProfile").toString().trim().length>0) {
                findViewById<EditText>(R.id.profile_insta_edittext).setText(intent.getStringExtra("instaProfile").toString().trim())
            }

            if (intent.getStringExtra("facebookProfile").toString().trim().length>0) {
                findViewById<EditText>(R.id.profile_facebook_edittext).setText(intent.getStringExtra("facebookProfile").toString().trim())
            }

            if (intent.getStringExtra("userStatus").toString().trim().length>0) {
                findViewById<EditText>(R.id.profile_aboutme_edittext).setText(intent.getStringExtra("userStatus").toString().trim())
            }


        } catch (e: Exception) {

        }


        // Opens the image screen for the cover picture; rRedirect value 1 tells ImageViewActivity
        // which slot is being changed, and the result comes back under IMAGE_UPLOAD.
        findViewById<TextView>(R.id.profile_cover_update_text).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                rRedirect= 1
                allImage = upProfileCoverBitmap
                val intent = Intent(activity, ImageViewActivity::class.java)
                intent.putExtra("rRedirect",rRedirect)
                startActivityForResult(intent,IMAGE_UPLOAD)
            }
        })

        // Same as the cover handler but for the round profile picture, with rRedirect value 2 and
        // result code IMAGE_UPLOAD_PROFILE.
        findViewById<CircleImageView>(R.id.change_profile_icon).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                rRedirect = 2
                allImage = upProfileBitmap

                val intent = Intent(activity, ImageViewActivity::class.java)
                intent.putExtra("rRedirect",rRedirect)
                startActivityForResult(intent,IMAGE_UPLOAD_PROFILE)
            }
        })

        // Checks run in the order YouTube, Instagram, Facebook, and only the first field for which
        // Common.checkURLvalid returns true is reported; the request is sent only when all three
        // checks return something other than true.
        findViewById<TextView>(R.id.profile_save_update_text).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if(Common.checkURLvalid(findViewById<EditText>(R.id.profile_youtube_edittext).text.toString().trim()) == true){
                    Logger.e("yt->")
                    showDialog(getString(R.string.url_not_valid))
                }else if(Common.checkURLvalid(findViewById<EditText>(R.id.profile_insta_edittext).text.toString().trim()) == true){
                    Logger.e("inst->")
                    showDialog(getString(R.string.url_not_valid))
                }else if(Common.checkURLvalid(findViewById<EditText>(R.id.profile_facebook_edittext).text.toString().trim()) == true){
                    Logger.e("fb->")
                    showDialog(getString(R.string.url_not_valid))
                }else{
                    updateProfileData()
                }
            }
        })
    }

    /**
     * Last picture mode sent to ImageViewActivity: 1 for the cover, 2 for the profile picture, 0
     * before either is tapped.
     */
    var rRedirect = 0
    fun updateProfileData() {
        // The spinner is shown before the connectivity check, so every branch below, including the
        // offline one, must end with hideprogressbarF to re-enable the layout.
        showProgressbarF()
        if (cd.isConnectingToInternet!!) {
            val jRequest = JSONObject()
            try {
                jRequest.put("userId", Utils(activity).regIdVdo.toInt())
                jRequest.put("userName", findViewById<EditText>(R.id.profile_name_edittext).text.toString().trim())
                jRequest.put("userStatus", findViewById<EditText>(R.id.profile_aboutme_edittext).text.toString().trim())
                jRequest.put("coverText", findViewById<EditText>(R.id.profile_nickname_edittext).text.toString().trim())
                jRequest.put("youtubeProfile", findViewById<EditText>(R.id.profile_youtube_edittext).text.toString().trim())
                jRequest.put("instaProfile", findViewById<EditText>(R.id.profile_insta_edittext).text.toString().trim())
                jRequest.put("facebookProfile", findViewById<EditText>(R.id.profile_facebook_edittext).text.toString().trim())
                jRequest.put("appId", resources.getString(R.string.app_id))
                // JSONObject.put with a null value removes the key, so when the token has not
                // arrived yet the request simply has no fcmToken entry.
                jRequest.put("fcmToken", fcmToken)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            var body: RequestBody? = null
            try {
                // The whole JSON text is encrypted and the resulting string is sent as the raw
                // body, labelled as JSON.
                body = Crypto.Encrypt(jRequest.toString(),activity).toRequestBody(
                    "application/json; charset=utf-8".toMediaTypeOrNull()
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

            call = mAPIService!!.updateProfile(body)
            call!!.enqueue(object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {

                    // Callbacks can fire after the user has left the screen.
                    if (activity != null) {
                        if (response.code() == 200) {
                            val body1 = response.body()!!

                            try {
                                try {
                                    val result = Crypto.Decrypt(body1, activity)
                                    JSONObject(result)
                                } catch (e: Exception) {
                                }

                                // The reply body is decrypted again and mapped by Gson onto
                                // UpdateProfile, whose status and message decide which dialog
                                // follows.
                                val updateProfile = Gson().fromJson(Crypto.Decrypt(body1, activity), UpdateProfile::class.java)


                                if(updateProfile.status){
                                    // The saved values are read again from the edit texts, not
                                    // from jRequest, and copied into MyUploadActivity's static
                                    // fields.
                                    MyUploadActivity.profileUsernameText = findViewById<EditText>(R.id.profile_name_edittext).text.toString().trim()
                                        MyUploadActivity.profileCoverText = findViewById<EditText>(R.id.profile_nickname_edittext).text.toString().trim()
                                    MyUploadActivity.profileStatusText = findViewById<EditText>(R.id.profile_aboutme_edittext).text.toString().trim()
                                    MyUploadActivity.youtubeProfileUrl = findViewById<EditText>(R.id.profile_youtube_edittext).text.toString().trim()
                                    MyUploadActivity.instaProfileUrl= findViewById<EditText>(R.id.profile_insta_edittext).text.toString().trim()
                                    MyUploadActivity.facebookProfileUrl = findViewById<EditText>(R.id.profile_facebook_edittext).text.toString().trim()
                                    showDialogSu(getString(R.string.profile_updated))
                                }else{
                                    // A rejected update also uses the success dialog, so
                                    // dismissing it closes this screen just as a successful save
                                    // does.
                                    showDialogSu(updateProfile.message)
                                }

                                hideprogressbarF()

                            } catch (e: Exception) {
                                // A decryption or parsing failure only restores the form, with no
                                // dialog shown.
                                hideprogressbarF()
                            }

                        } else if (response.code() == 404) {
                            // A 404 reply restores the form silently.
                            hideprogressbarF()
                        } else {
                            hideprogressbarF()
                            // For any other status, the error body is read as JSON and its message
                            // key is shown; a missing body, non-JSON text or a missing key all
                            // fall back to the generic error text.
                            try {
                                val jObjErrorRe = JSONObject(response.errorBody()!!.string())
                                showDialog(jObjErrorRe.getString("message"))
                            } catch (e: JSONException) {
                                showDialog(getString(R.string.common_error))
                            } catch (e: Exception) {
                                showDialog(getString(R.string.common_error))
                            }
                        }
                    }
                }

                // Network or conversion failures from Retrofit end up here with the generic error.
                override fun onFailure(call: Call<String>, t: Throwable) {
                    hideprogressbarF()
                    showDialog(getString(R.string.common_error))
                }
            })
        } else {
            hideprogressbarF()
            showDialog(getString(R.string.internet_error))
        }
    }

    /**
     * Shows an error-titled dialog with only an OK button, and it cannot be closed by tapping
     * outside. The isFinishing guard keeps it from being shown on a window that is being torn
     * down, for example when a late response arrives.
     */
    fun showDialog(message: String) {
        val commonDialog = CommonDialog(
            activity!!, // context
            getString(R.string.error), // dialog title
            message, // dialog message
            getString(R.string.okay), // positive button text
            null, // negative button text
            true,
            false,
            true
        )
        commonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        commonDialog.setCanceledOnTouchOutside(false)
        // set the listener to receive callbacks when the buttons are clicked
        commonDialog.setListener(UpdateProfileActivityShowDialogClosure(commonDialog))
        // A transparent window background means only the dialog's own layout is drawn, without the
        // default dialog frame.
        commonDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        if(!isFinishing) {
            commonDialog.show()
        }
    }

    /**
     * Both buttons dismiss the dialog and then finish the activity, so any dialog using this
     * listener ends the screen.
     */
    inner class ShowDialogListenerSuccess(private val dialog: CommonDialog) :
        CommonDialog.OnButtonClick {
        override fun onPositiveButtonClick() {
            dialog.dismiss()
            finish()
        }

        override fun onNegativeButtonClick() {
            dialog.dismiss()
            finish()

        }
    }

    /**
     * Same setup as showDialog, but titled with the app name and wired to
     * ShowDialogListenerSuccess, so the screen closes once the user responds.
     */
    fun showDialogSu(message: String) {
        val commonDialog = CommonDialog(
            activity!!, // context
            getString(R.string.app_name), // dialog title
            message, // dialog message
            getString(R.string.okay), // positive button text
            null, // negative button text
            true,
            false,
            true
        )
        commonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        commonDialog.setCanceledOnTouchOutside(false)
        // set the listener to receive callbacks when the buttons are clicked
        commonDialog.setListener(ShowDialogListenerSuccess(commonDialog))
        commonDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        if(!isFinishing) {
            commonDialog.show()
        }
    }



    /**
     * Hiding the save text and disabling the whole form stops a second submit while a request is
     * in flight.
     */
    fun showProgressbarF() {
        disableView()
        findViewById<TextView>(R.id.profile_save_update_text).visibility =View.GONE
        findViewById<ProgressBar>(R.id.pbar).visibility=View.VISIBLE
    }

    /**
     * Reverses showProgressbarF; it is called on every completion path of updateProfileData.
     */
    fun hideprogressbarF() {
        enableView()
        findViewById<ProgressBar>(R.id.pbar).visibility=View.GONE
        findViewById<TextView>(R.id.profile_save_update_text).visibility =View.VISIBLE

    }

    fun disableView(){

        enableDisableView(findViewById<ConstraintLayout>(R.id.const_layout),false)
    }

    fun enableView(){
        enableDisableView(findViewById<ConstraintLayout>(R.id.const_layout),true)

    }

    /**
     * Walks the view tree depth-first and sets the same enabled state on every view. For example,
     * a ConstraintLayout holding a LinearLayout with two EditTexts updates four views: the layout,
     * the inner group and both fields.
     */
    private fun enableDisableView(view: View, enabled: Boolean) {
        view.isEnabled = enabled
        if (view is ViewGroup) {
            for (idx in 0 until view.childCount) {
                enableDisableView(view.getChildAt(idx), enabled)
            }
        }
    }

    /**
     * Only RESULT_OK updates anything. The companion bitmap for the matching slot is written back
     * to MyUploadActivity and shown here, while a cancelled pick leaves both untouched even though
     * allImage was already set.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == IMAGE_UPLOAD_PROFILE && resultCode == RESULT_OK) {
            MyUploadActivity.profilePicBitmap = upProfileBitmap
            findViewById<CircleImageView>(R.id.profile_image).setImageBitmap(upProfileBitmap)
        } else if (requestCode == IMAGE_UPLOAD && resultCode == RESULT_OK) {
            MyUploadActivity.profileCoverPicBitmap = upProfileCoverBitmap
            findViewById<ImageView>(R.id.profile_cover_image).setImageBitmap(upProfileCoverBitmap)
        }
    }
}
