/*
 * Builds and posts app notifications from a title, message, numeric type, image URL, id and
 * category name. showNotificationMessage picks a path by type: type 1 posts a text notification at
 * once, while types 2 and 3 start a GeneratePictureStyleNotification task that downloads the image
 * off the main thread. When the download finishes, the task's onPostExecute posts either a
 * custom-layout picture notification or a category notification with the bitmap. Every path
 * creates the default channel on Android O and later before posting, and the companion can cancel
 * every notification the app has posted.
 */
package com.ixtevia.newvstatus.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.sdownloader.AllPreviewNotificationActivity
import com.ixtevia.newvstatus.sdownloader.NotificationFullScreen
import com.ixtevia.newvstatus.sdownloader.TagCategoryActivity

import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.Random

class NotificationUtils(private val mContext: Context) {

    internal var preferences: SharedPreferences? = null

    /**
     * Showing the notification message in the notification bar
     *
     * @param title
     * @param message
     */
    fun showNotificationMessage(title: String, message: String, type: Int, imageUrL: String, id: String, categoryName: String) {
        // An empty message stops here, so no notification is posted and no image download starts.
        if (TextUtils.isEmpty(message)) return
        // nextInt(9999) yields 0 to 9998 and serves as both the notification id and the
        // PendingIntent request code for types 2 and 3, so two posts that draw the same number
        // replace each other.
        val randomNotificationId = Random().nextInt(9999)
        // Any type other than 1, 2 or 3 falls through and nothing is posted.
        when (type) {
            // The fixed id 444 means each new type 1 notification replaces the previous one, and
            // FLAG_CANCEL_CURRENT with the same request code replaces its PendingIntent too.
            1 -> showGeneralNotificationVideo(title, message, 444)
            // execute() takes no arguments because the URL is held in the task's constructor
            // field, and type is passed so onPostExecute can choose the layout.
            2 -> GeneratePictureStyleNotification(title, message, imageUrL, randomNotificationId, id, categoryName, type).execute()
            3 -> GeneratePictureStyleNotification(title, message, imageUrL, randomNotificationId, id, categoryName, type).execute()
        }
    }

    private fun showGeneralNotificationVideo(title: String, message: String, randomNotificationId: Int) {

        // The same channel id string names both the builder's channel and the channel created
        // below, so the notification is posted to a channel that exists on O and later.
        val Default_notification_channel_id = mContext.getString(R.string.default_notification_channel_id)
        val mBuilder = NotificationCompat.Builder(mContext, Default_notification_channel_id)
                .setOnlyAlertOnce(true)
                .setAutoCancel(true)
                .setOngoing(false)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setVibrate(longArrayOf(2000L))
                .setContentTitle(title)
                .setStyle(NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message)

        // From Lollipop on, a dedicated small icon with an accent colour is used and the launcher
        // icon becomes the large icon; earlier versions use the launcher icon as the small icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setSmallIcon(R.drawable.ic_dp_notification)
            mBuilder.color = mContext.resources.getColor(R.color.coin_small)
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(mContext.resources, R.mipmap.ic_launcher))
        } else
            mBuilder.setSmallIcon(R.mipmap.ic_launcher)

        // Title and message travel as extras so the opened activity can show the full text.
        val intentfull = Intent(mContext, NotificationFullScreen::class.java)
        intentfull.putExtra("message", message)
        intentfull.putExtra("title", title)
        val fullPendingIntent = PendingIntent.getActivity(mContext, randomNotificationId, intentfull, PendingIntent.FLAG_CANCEL_CURRENT)
        mBuilder.setContentIntent(fullPendingIntent)

        val notificationManager = mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel whose id already exists does not add a duplicate, so running this on
        // every post is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val notificationChannel = NotificationChannel(Default_notification_channel_id, mContext.getString(R.string.app_name), importance)
            notificationManager.createNotificationChannel(notificationChannel)
        }
        notificationManager.notify(randomNotificationId, mBuilder.build())
    }

    /**
     * An inner class, so the callback can reach mContext and the outer private builders.
     */
    inner class GeneratePictureStyleNotification(private val title: String, private val message: String, private val imageUrl: String, private val rndm: Int, private val id: String,
                                                 private val categoryName: String, private val type: Int) : AsyncTask<String, Void, Bitmap>() {

        /**
         * The urls varargs are ignored and imageUrl is used instead. The result is null when the
         * URL is malformed, the connection throws an IOException, or the stream cannot be decoded.
         */
        override fun doInBackground(vararg urls: String): Bitmap? {
            var url: URL? = null
            var connection: HttpURLConnection? = null
            var bitmap: Bitmap? = null
            try {
                url = URL(imageUrl)
                connection = url.openConnection() as HttpURLConnection
                connection!!.doInput = true
                connection!!.connect()

                val input = connection!!.inputStream
                bitmap = BitmapFactory.decodeStream(input)

            } catch (e: MalformedURLException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            return bitmap
        }

        /**
         * Runs on the main thread after the download, and a null bitmap is passed on unchanged, so
         * the notification is still posted without an image.
         */
        override fun onPostExecute(result: Bitmap?) {
            super.onPostExecute(result)
            when (type) {
                2 -> showNotificationVideoWithImageCustom(title, message, result, rndm, id)
                3 -> showNotificationCategory(title, message, result, rndm, id, categoryName, imageUrl)
            }
        }
    }

    private fun showNotificationCategory(title: String, message: String, result: Bitmap?, `val`: Int, id: String, category_name: String, image: String) {

        val notificationIntent = Intent(mContext, TagCategoryActivity::class.java)
        // id.toInt() throws NumberFormatException if id is not a decimal integer, and that
        // exception is raised here on the main thread.
        notificationIntent.putExtra("tagId", id.toInt())
        notificationIntent.putExtra("tagName", category_name)
        notificationIntent.putExtra("uploadedBy", 0)
        notificationIntent.putExtra("whereFrom", 4)
        notificationIntent.action = "backRedirect"
        // CLEAR_TASK together with NEW_TASK starts the target activity in a fresh task, discarding
        // any activities already in it.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        // The random number from showNotificationMessage is the request code here, so
        // notifications with different numbers keep separate PendingIntents and extras.
        val resultPendingIntent = PendingIntent.getActivity(mContext, `val`, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT)

        val Default_notification_channel_id = mContext.getString(R.string.default_notification_channel_id)
        val mBuilder = NotificationCompat.Builder(mContext, Default_notification_channel_id)
                .setOnlyAlertOnce(true)
                .setAutoCancel(true)
                .setOngoing(false)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setVibrate(longArrayOf(2000L))
                .setContentTitle(title)
                .setStyle(NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setSmallIcon(R.drawable.ic_dp_notification)
            mBuilder.color = mContext.resources.getColor(R.color.coin_small)
            // The downloaded bitmap is the large icon; if it is null, no large icon appears.
            mBuilder.setLargeIcon(result)
        } else
            mBuilder.setSmallIcon(R.mipmap.ic_launcher)

        mBuilder.setContentIntent(resultPendingIntent)

        val notificationManager = mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val notificationChannel = NotificationChannel(Default_notification_channel_id, mContext.getString(R.string.app_name), importance)
            notificationManager.createNotificationChannel(notificationChannel)
        }
        // The notification id matches the request code, so replacing one replaces both.
        notificationManager.notify(`val`, mBuilder.build())
    }

    /**
     * Showing notification with video with image Custom
     */

    private fun showNotificationVideoWithImageCustom(title: String, message: String, thumbnail: Bitmap?, `val`: Int, id: String) {

        // The collapsed view is a custom RemoteViews layout filled with the thumbnail, title and
        // body.
        val contentViewRight = RemoteViews(mContext.packageName, R.layout.custom_notification_medium_thumbnail_end)
        contentViewRight.setImageViewBitmap(R.id.custom_notification_thumbnail, thumbnail)
        contentViewRight.setTextViewText(R.id.custom_notification_title, title)
        contentViewRight.setTextViewText(R.id.custom_notification_body, message)

        val notificationIntent = Intent(mContext, AllPreviewNotificationActivity::class.java)
        // As in the category path, a non-numeric id makes toInt() throw before anything is posted.
        notificationIntent.putExtra("id", id.toInt())
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        val resultPendingIntent = PendingIntent.getActivity(mContext, `val`, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT)

        val Default_notification_channel_id = mContext.getString(R.string.default_notification_channel_id)
        // PRIORITY_HIGH only affects versions before O; from O on, the IMPORTANCE_DEFAULT channel
        // created below governs how intrusive the notification is.
        val mBuilder = NotificationCompat.Builder(mContext, Default_notification_channel_id)
                .setOnlyAlertOnce(true)
                .setAutoCancel(true)
                .setOngoing(false)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setVibrate(longArrayOf(1000L))
                .setContentTitle(title)
                .setStyle(NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message)
                .setContent(contentViewRight)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The small icon inside the custom layout is set to match the status bar icon chosen
            // on the same branch.
            contentViewRight.setImageViewResource(R.id.small_icon, R.drawable.dp_blue)
            mBuilder.setSmallIcon(R.drawable.dp_blue)
            mBuilder.setLargeIcon(thumbnail)
            // The builder keeps only the last style set, so BigPictureStyle replaces the
            // BigTextStyle above. bigLargeIcon(null) hides the large icon when expanded, so the
            // thumbnail is not shown twice.
            mBuilder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(thumbnail).bigLargeIcon(null))
        } else {
            contentViewRight.setImageViewResource(R.id.small_icon, R.mipmap.ic_launcher)
            mBuilder.setSmallIcon(R.mipmap.ic_launcher)
        }
        mBuilder.setContentIntent(resultPendingIntent)

        val notificationManager = mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val notificationChannel = NotificationChannel(Default_notification_channel_id, mContext.getString(R.string.app_name), importance)
            notificationManager.createNotificationChannel(notificationChannel)
        }
        notificationManager.notify(`val`, mBuilder.build())
    }

    companion object {
        private val TAG = NotificationUtils::class.java!!.getSimpleName()

        /**
         * Static, so callers need no instance. cancelAll removes every notification this app has
         * posted, including those from all three paths above.
         */
        fun clearNotifications(context: Context) {
            val notificationManager = context
                    .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancelAll()
        }
    }
}
