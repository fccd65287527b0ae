/*
 * Lets the user pick a cover or profile picture from the gallery, crop it, save it as a JPEG in
 * the app's pictures folder, and upload it to the server. The intent extra rRedirect (1 for cover,
 * 2 for profile) chooses the request codes, the file field that gets filled and the upload's where
 * value. The image travels through the shared mainImage bitmap. onActivityResult fills it from the
 * gallery, the crop result writes it to disk, UploadImage sends the saved file, and the success
 * dialog hands the bitmap to UpdateProfileActivity before clearing state. The upload button is
 * revealed only after a cropped file has been stored.
 */
package com.ixtevia.newvstatus.sdownloader

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.button.MaterialButton
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.DexterError
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.PermissionRequestErrorListener
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.orhanobut.logger.Logger
import com.simplemobiletools.commons.extensions.beVisible
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.retrofit.ApiInterface
import com.ixtevia.newvstatus.retrofit.ApiUtils
import com.ixtevia.newvstatus.sdownloader.model.ServerResponse
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.ConnectionDetector
import com.ixtevia.newvstatus.utils.Utils

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlinx.android.synthetic.main.activity_image_view.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ImageViewActivity : AppCompatActivity() {

    /**
     * Cover JPEG saved after the crop that returns with request code 421; UploadImage reads it
     * when rRedirect is 1, and doNull clears it.
     */
    var aProfileCoverFile: File? = null
    /**
     * Profile JPEG saved after the crop that returns with request code 423; UploadImage reads it
     * when rRedirect is 2.
     */
    var aProfileFile: File? = null

    internal var activity: AppCompatActivity? = null
    internal lateinit var sharedPreferences: SharedPreferences
    internal var pref_name = Common.pref_name
    internal lateinit var cd: ConnectionDetector
    var progressDialog: ProgressDialog? = null
    private var mAPIService: ApiInterface? = null
    var requestBody:RequestBody? = null
    /**
     * Gallery request codes. Each crop that follows uses the next number (421 after 420, 423 after
     * 422), and onActivityResult dispatches on all four.
     */
    private val IMG_RESULT_COVER = 420
    private val IMG_RESULT = 422
    /**
     * Read from the launching intent. Any value other than 1 or 2 makes the gallery button start
     * nothing and the upload send no file with where set to 0.
     */
    var rRedirect: Int = 0
    internal var call: Call<String>? = null

    companion object {
        /**
         * Kept in the companion so the crop screen and UpdateProfileActivity can reach the same
         * bitmap; doNull clears it when this screen closes.
         */
        var mainImage: Bitmap? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_view)
        activity = this

        mAPIService = ApiUtils.getAPIService(activity)
        cd = ConnectionDetector(activity)
        sharedPreferences = getSharedPreferences(pref_name, Context.MODE_PRIVATE)
        progressDialog = ProgressDialog(this)
        // The dialog cannot be cancelled, so the user cannot leave while an upload is pending;
        // every branch of UploadImage dismisses it.
        progressDialog!!.setMessage(resources.getString(R.string.uploading))
        progressDialog!!.setCancelable(false)
        progressDialog!!.setCanceledOnTouchOutside(false)
        rRedirect = intent.getIntExtra("rRedirect", 0)
        setOnClicks()
    }

    private fun setOnClicks() {
        try {
            // Preloads mainImage and the preview with the bitmap UpdateProfileActivity holds. Any
            // exception here is ignored, and the preview then stays as the layout defines it.
            if (UpdateProfileActivity.allImage!=null)
            {
                mainImage = UpdateProfileActivity.allImage
                profile_cover_image.setImageBitmap(mainImage)
            }
        }
        catch (e: Exception){

        }
        gallery.setOnClickListener {
            // Below API 23, storage permissions are granted at install, so the picker opens
            // directly; from 23 on they are requested at runtime first.
            if (Build.VERSION.SDK_INT < 23) choosePhotoFromGallary(rRedirect) else requestMultiplePermissions()
        }
        upload.setOnClickListener {
            UploadImage()
        }
    }

    /**
     * The request code chosen here decides which branch of onActivityResult handles the picked
     * image.
     */
    fun choosePhotoFromGallary(rrRedirect: Int) {
        val galleryIntent =
            Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        galleryIntent.type = "image/*"
        if (rrRedirect == 1) {
            startActivityForResult(galleryIntent, IMG_RESULT_COVER)
        } else if (rrRedirect == 2) {
            startActivityForResult(galleryIntent, IMG_RESULT)
        }
    }

    ////////////////CHECK PERMISSION
    private fun requestMultiplePermissions() {
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .withListener(object : MultiplePermissionsListener {
                    // The picker opens only when both storage permissions are granted; any denial
                    // leaves the screen unchanged.
                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                        // check if all permissions are granted
                        if (report.areAllPermissionsGranted()) {
                            choosePhotoFromGallary(rRedirect)
                        }
                        if (report.isAnyPermissionPermanentlyDenied) {
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                            permissions: List<PermissionRequest>,
                            token: PermissionToken
                    ) {
                        token.continuePermissionRequest()
                    }
                }).withErrorListener {
                    // Dexter errors get a generic toast, and no picker is opened.
                    Toast.makeText(
                            applicationContext,
                            "Some Error! ",
                            Toast.LENGTH_SHORT
                    ).show()
                }
                .onSameThread()
                .check()
    }


    /**
     * Each image takes two results. The gallery pick loads mainImage and starts
     * CropActivityProfile, then the crop's OK result saves the image and reveals the upload
     * button. A cancelled pick or crop, or a pick without a data URI, matches no branch and
     * changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == IMG_RESULT_COVER && resultCode == Activity.RESULT_OK
            && null != data && data.data != null
        ) {
            try {
                // Loads the full-size bitmap before cropping; if reading the URI throws, the crop
                // is not started.
                mainImage = MediaStore.Images.Media.getBitmap(this.contentResolver, data.data)
                val intent = Intent(this, CropActivityProfile::class.java)
                // "COVER" tells the crop screen which kind of image this is; its result comes back
                // with request code 421.
                intent.putExtra("where", "COVER")
                startActivityForResult(intent, 421)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        } else if (requestCode == 421 && resultCode == Activity.RESULT_OK) {
            // Saves whatever mainImage holds when the crop returns. If it is null, nothing is
            // stored and upload is not revealed.
            if (mainImage != null) {
                val bytes = ByteArrayOutputStream()
                mainImage!!.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
                // Round-trips the bitmap through a quality-100 JPEG, so store compresses a decoded
                // copy rather than mainImage itself.
                val newBitmap = BitmapFactory.decodeStream(ByteArrayInputStream(bytes.toByteArray()))
                val file = getMainDirectoryName(this);
                // The millisecond prefix keeps successive saves from overwriting each other; for
                // example, 1234 gives 1234PROFILE_COVER.jpg.
                val picName = System.currentTimeMillis().toString() + "PROFILE_COVER.jpg"
                aProfileCoverFile = store(newBitmap, picName, file)
                Logger.e("IMAGE", "==>$aProfileCoverFile")
                upload.beVisible()
                profile_cover_image.setImageBitmap(mainImage)
            }
        } else if (requestCode == IMG_RESULT && resultCode == Activity.RESULT_OK
            && null != data && data.data != null
        ) {
            try {
                mainImage = MediaStore.Images.Media.getBitmap(this.contentResolver, data.data)
                val intent = Intent(this, CropActivityProfile::class.java)
                // Same flow as the cover branch, with "MY" passed to the crop screen and 423 as
                // the code for its result.
                intent.putExtra("where", "MY")
                startActivityForResult(intent, 423)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        } else if (requestCode == 423 && resultCode == Activity.RESULT_OK) {
            if (mainImage != null) {
                val bytes = ByteArrayOutputStream()
                mainImage!!.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
                val newBitmap = BitmapFactory.decodeStream(ByteArrayInputStream(bytes.toByteArray()))
                val file = getMainDirectoryName(this)
                val picName = System.currentTimeMillis().toString() + "PROFILE_MY.jpg"
                aProfileFile = store(newBitmap, picName, file)
                Logger.e("IMAGE", "==>$aProfileFile")
                upload.beVisible()
                profile_cover_image.setImageBitmap(mainImage)
            }
        }
    }

    /**
     * Writes bm as a quality-100 JPEG named fileName inside saveFilePath and creates the folder
     * first if needed. A write error is only printed, and the File is still returned.
     */
    fun store(bm: Bitmap, fileName: String?, saveFilePath: File): File {
        val dir = File(saveFilePath.absolutePath)
        if (!dir.exists()) dir.mkdirs()
        val file = File(saveFilePath.absolutePath, fileName)
        try {
            val fOut = FileOutputStream(file)
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fOut)
            fOut.flush()
            fOut.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return file
    }


    /**
     * Uses the PROFILES folder under the app's external pictures directory. mkdir creates only
     * this last level, and store calls mkdirs again before writing.
     */
    fun getMainDirectoryName(context: Context): File {
        // App-specific pictures directory on external storage
        val file = File(
            context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
            "PROFILES"
        )
        if (!file.exists()) {
            //If this directory does not exist, make one
            file.mkdir()
        }
        return file
    }


    /**
     * Sends the file saved for the current rRedirect as multipart data, together with the user id
     * and a where value. With no connection, the progress dialog is dismissed and nothing is sent.
     */
    private fun UploadImage() {
        var cd = cd.isConnectingToInternet
        progressDialog!!.show()
        // The where code is the reverse of rRedirect: cover (1) sends 2, profile (2) sends 1, and
        // anything else sends 0.
        var rw = 0
        if (rRedirect == 1) {
            rw = 2
        }else if (rRedirect == 2){
            rw = 1
        }
        if (cd) {
           // Stays null when no file was saved for this mode, and is then passed to the request as
           // null.
           var  fileToUpload:MultipartBody.Part? = null
            if (rRedirect == 1) {
                if (aProfileCoverFile != null) {
                    requestBody =  aProfileCoverFile!!.asRequestBody("image/jpg".toMediaTypeOrNull())
                    fileToUpload = MultipartBody.Part.createFormData("file", aProfileCoverFile!!.name, requestBody!!)
                }
            } else if (rRedirect == 2) {
                if (aProfileFile != null) {
                    requestBody =  aProfileFile!!.asRequestBody("image/jpg".toMediaTypeOrNull())
                    fileToUpload = MultipartBody.Part.createFormData("file", aProfileFile!!.name, requestBody!!)
                }
            }
            // The user id comes from Utils.regIdVdo and is sent as a plain form field.
            val user_id =  Utils(activity).regIdVdo.toString()
                    .toRequestBody("multipart/form-data".toMediaTypeOrNull())
            val where =  rw.toString().toRequestBody("multipart/form-data".toMediaTypeOrNull())
            mAPIService!!.uploadProfileImageData( user_id,where , fileToUpload).enqueue(object : Callback<ServerResponse> {
                override fun onFailure(call: Call<ServerResponse>, t: Throwable) {
                    progressDialog!!.dismiss()
                    showAlert_DialogF(activity, getString(R.string.something_went_wrong), getString(R.string.check_internet_try_later), false)
                }

                // Only a body with success set shows the dialog that closes the screen. A failure
                // body shows the server's message, and a null body, such as on an HTTP error, only
                // dismisses the progress dialog.
                override fun onResponse(call: Call<ServerResponse>,    response: Response<ServerResponse>) {
                    val serverResponse =   response.body()
                    if (serverResponse != null) {
                        if (serverResponse.success) {
                            progressDialog!!.dismiss()
                            showAlert_DialogS(activity, resources.getString(R.string.app_name),getString(R.string.successfullychanged) , false)

                        } else {
                            showAlert_DialogF(activity, resources.getString(R.string.app_name),  serverResponse.message, false)
                            progressDialog!!.dismiss()
                        }
                    } else {
                        progressDialog!!.dismiss()
                    }
                }
            })
        } else {
            progressDialog!!.dismiss()
        }
    }


    /**
     * The OK button hands mainImage to UpdateProfileActivity as the cover or profile bitmap by
     * rRedirect, clears state, and finishes with RESULT_OK. Nothing is shown if the activity is
     * already finishing.
     */
    fun showAlert_DialogS(context: Context?, title: String?, message: String?, status: Boolean?) {
        val alert = AlertDialog.Builder(context!!)
        alert.setTitle(title)
        alert.setMessage(message)
        alert.setCancelable(false)
        alert.setNegativeButton(
            getString(R.string.okay)
        ) { dialog, id ->
            if (rRedirect == 1) {
                UpdateProfileActivity.setUpProfileCoverBitmap(mainImage)
            } else if (rRedirect == 2) {
                UpdateProfileActivity.setUpProfileBitmap(mainImage)
            }
            // Runs after the hand-off because it clears the same mainImage that was just passed
            // on.
            doNull()
            dialog.cancel()
            val intent = Intent()
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        // Showing Alert Message
        val alertDialog = alert.create()
        if (!isFinishing) alertDialog.show()
    }

    /**
     * OK only closes this dialog. The saved file stays referenced, so pressing upload again
     * resends it.
     */
    fun showAlert_DialogF(context: Context?, title: String?, message: String?, status: Boolean?) {
        val alert = AlertDialog.Builder(context!!)
        alert.setTitle(title)
        alert.setMessage(message)
        alert.setCancelable(false)
        alert.setNegativeButton(
            getString(R.string.okay)
        ) { dialog, id ->
            dialog.cancel()
        }
        // Showing Alert Message
        val alertDialog = alert.create()
        if (!isFinishing) alertDialog.show()
    }

    /**
     * Drops both file references and the shared bitmap; the JPEGs stay on disk.
     */
    private fun doNull() {
        aProfileCoverFile = null
        aProfileFile = null
        mainImage = null
    }

    /**
     * Clears the shared bitmap and file references, then reports RESULT_CANCELED to the caller.
     */
    override fun onBackPressed() {
        doNull()
        val intent = Intent()
        setResult(RESULT_CANCELED, intent)
        finish()
    }
}
