/*
 * Groups stateless helpers for the status screens: permission and SDK-level checks, date and
 * file-size text, MIME lookup, file URIs, HTML and font spans, and a media details dialog.
 * showMediaDetailsPopup combines the others, sending the file name, getDate time and getFileSize
 * size through fromHtml before showing them. The only persisted state is one default
 * SharedPreferences string, written by setPermissionDeniedStatus and read by
 * getPermissionDeniedStatus.
 */
package com.ixtevia.newvstatus.sdownloader.ssaver.constants

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.preference.PreferenceManager
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.format.DateUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.TextView

import androidx.core.content.FileProvider

import com.orhanobut.logger.Logger
import com.ixtevia.newvstatus.R

import java.io.File
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

object CommonUtils {


    private fun writeLog(tag: String, key: String, result: String) {

        Log.e(tag, key)

    }


    fun isStoragePermissionGranted(context: Context): Boolean {
        // Below Marshmallow, storage permission is granted at install time, so the runtime check
        // is skipped and true is returned.
        return android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M || context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }


    fun setCustomFont(msg: String, context: Context): SpannableString {
        val s = SpannableString(msg)
        // The span runs from 0 to the full length; EXCLUSIVE_EXCLUSIVE means text inserted later
        // at either edge is not styled.
        s.setSpan(TypeFace(context, "poetsenoneregular.otf"), 0, s.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return s
    }


    fun scanFileRefreshGAllery(path: String, context: Context) {
        // Scanning is asynchronous; the method returns at once and the callback only logs when the
        // media store has processed the path.
        MediaScannerConnection.scanFile(context, arrayOf(path), null,
                { path1, uri -> Logger.e("Finished scanning " + path1) })
    }

    fun getDate(milliSeconds: Long, dateFormat: String): String {
        // Uses the default locale and the device's default time zone; a malformed pattern makes
        // SimpleDateFormat throw IllegalArgumentException.
        val formatter = SimpleDateFormat(dateFormat)

        formatter.timeZone = TimeZone.getDefault()
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = milliSeconds
        return formatter.format(calendar.time)
    }

    fun getDayFormat(context: Context, mTimeStamp: Long, hrMinDateFormat: String, olderDateFormat: String): String {
        var date: String
        // Adding 86,400,000 ms (24 h) to a timestamp from yesterday moves it into today, so
        // isToday on the shifted value detects yesterday.
        val yesterDayMillis = (mTimeStamp + 86400000)
        if (DateUtils.isToday(mTimeStamp)) {
            date = context.resources.getString(R.string.recent_story_today) + ", " + CommonUtils.getDate(mTimeStamp, hrMinDateFormat)

        } else if (DateUtils.isToday(yesterDayMillis)) {
            date = context.resources.getString(R.string.recent_story_yesterday) + ", " + CommonUtils.getDate(yesterDayMillis, hrMinDateFormat)
        } else {
            // Anything older than yesterday, or in the future, is shown with the full date pattern
            // and no day label.
            date = CommonUtils.getDate(mTimeStamp, olderDateFormat)
        }
        return date
    }

    fun getMimeType(uri: Uri, context: Context): String {
        val mimeType: String?
        if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            val cr = context.contentResolver
            mimeType = cr.getType(uri)
        } else {
            val fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
            // The extension is lower-cased because the MimeTypeMap lookup is case-sensitive; a URI
            // with no extension yields no type.
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.lowercase())
        }

        if (mimeType != null) {
            return mimeType
        } else {
            // An unknown type falls back to the generic "image", so callers never receive null.
            return "image"
        }
    }

    fun setPermissionDeniedStatus(permissionDeniedStatus: String, context: Context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("setPermissionDeniedStatus", permissionDeniedStatus).apply()
    }

    fun getPermissionDeniedStatus(context: Context): String? {
        // Returns the empty string, not null, until a value has been stored.
        val permissionDeniedStatus = PreferenceManager.getDefaultSharedPreferences(context).getString("setPermissionDeniedStatus", "")
        return permissionDeniedStatus

    }

    fun fromHtml(flowerSelect: String): Spanned {
        val result: Spanned
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Android N and later require a mode flag; LEGACY keeps the older block-element
            // spacing.
            result = Html.fromHtml(flowerSelect, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            result = Html.fromHtml(flowerSelect)
        }
        return result


    }

    fun getURI(context: Context, filePath: String): Uri {
        val fileUri: Uri
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M) {
            fileUri = FileProvider.getUriForFile(
                    context,
                    context.packageName + ".provider",
                    File(filePath))
        } else {
            fileUri = Uri.fromFile(File(filePath))
        }
        return fileUri
    }

    fun showMediaDetailsPopup(activity: Activity, context: Context, filePath: String) {

        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated without a parent because the dialog supplies the window the view is placed in.
        val view = layoutInflater.inflate(R.layout.popup_image_details, null)

        val mediaDetailsName = view.findViewById<TextView>(R.id.media_details_name)
        val mediaDetailsTime = view.findViewById<TextView>(R.id.media_details_time)
        val mediaDetailsSize = view.findViewById<TextView>(R.id.media_details_story_size)
        val mediaDetailsPath = view.findViewById<TextView>(R.id.media_details_path)
        val mediaDetailsClose = view.findViewById<TextView>(R.id.media_details_close)

        val file = File(filePath)

        mediaDetailsName.text = CommonUtils.fromHtml(context.resources.getString(R.string.media_title) + " " + file.name)
        mediaDetailsTime.text = CommonUtils.fromHtml(context.resources.getString(R.string.media_time) + " " + CommonUtils.getDate(file.lastModified(), "dd MMM yyyy hh:mm a"))
        mediaDetailsSize.text = CommonUtils.fromHtml(context.resources.getString(R.string.media_size) + " " + getFileSize(File(filePath)))

        // The path row is hidden, so only name, time and size are shown.
        mediaDetailsPath.visibility = View.GONE

        val alertadd = AlertDialog.Builder(activity)

        alertadd.setView(view)
        alertadd.setCancelable(true)

        val alertDialog = alertadd.create()
        alertDialog.show()


        // The listener is attached after create() because it needs the dialog instance to cancel
        // it.
        mediaDetailsClose.setOnClickListener { alertDialog.cancel() }


    }

    private fun getFileSize(file: File): String {
        val df = DecimalFormat("#.##")

        val dob: Double
        // Directories and missing files have no meaningful length, so they show "-".
        if (!file.isFile) return "-"

        dob = file.length().toDouble()
        // Comparisons are strict, so exactly 1024 bytes stays "1024 B". For example, 1,572,864
        // bytes exceeds 1,048,576 and formats as "1.5 MB"; "#.##" keeps at most two decimals.
        if (dob > 1024 * 1024 * 1024) {
            val size = df.format(dob / (1024 * 1024 * 1024)) + " GB"

            return size
        } else if (dob > 1024 * 1024) {
            val size = df.format(dob / (1024 * 1024)) + " MB"

            return size
        } else if (dob > 1024) {
            val size = df.format(dob / 1024) + " KB"

            return size
        } else {
            val size = df.format(dob) + " B"

            return size
        }
    }
}
