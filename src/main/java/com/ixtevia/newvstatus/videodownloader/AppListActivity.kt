/*
 * Lists the supported apps in a two-column grid; tapping one opens a dialog for a video link. Its
 * Download button hands the text to download, which checks the link, the network and, below
 * Android 10, the storage permission before starting that app's downloader. When the permission
 * has to be asked for first, the service and link wait in pendingService and pendingUrl until
 * onRequestPermissionsResult. Downloaders report a download id back through processFinish, and the
 * receiver registered in onCreate shows a toast when one of those ids completes.
 */
package com.ixtevia.newvstatus.videodownloader

import android.Manifest
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.videodownloader.Apps.Base
import com.ixtevia.newvstatus.videodownloader.Apps.Imgur
import com.ixtevia.newvstatus.videodownloader.Apps.Josh
import com.ixtevia.newvstatus.videodownloader.Apps.Mitron
import com.ixtevia.newvstatus.videodownloader.Apps.Raask
import com.ixtevia.newvstatus.videodownloader.Apps.Roposo
import com.ixtevia.newvstatus.videodownloader.Apps.Sharechat
import com.ixtevia.newvstatus.videodownloader.Apps.Tiktok
import com.ixtevia.newvstatus.videodownloader.Apps.Triller
import com.ixtevia.newvstatus.videodownloader.Apps.Tumblr
import com.ixtevia.newvstatus.videodownloader.Apps.Twitter
import com.ixtevia.newvstatus.videodownloader.Utilitys.Services
import com.ixtevia.newvstatus.videodownloader.interfaces.AsyncResponse
import com.ixtevia.newvstatus.wastickers.Utils.AdsGlobalClass

// Home of the video downloader: the apps it can download from; picking one asks for the link
class AppListActivity : AppCompatActivity(), AsyncResponse {

    /**
     * The grid order follows this array; a cell's position indexes it both for its label and for
     * the service its tap opens.
     */
    private val supportedApps = arrayOf(
        Services.TIKTOK, Services.TWITTER, Services.SHARECHAT, Services.ROPOSO, Services.JOSH,
        Services.MITRON, Services.TUMBLR, Services.Triller, Services.RAASK, Services.IMGUR
    )
    /**
     * Holds the ids from processFinish. Each is removed on its completion broadcast, so it shows a
     * toast once, and completions of downloads started elsewhere are ignored.
     */
    private val downloadIds = HashSet<Long>()
    private var pendingService: Services? = null
    private var pendingUrl: String? = null

    // Tells the user when one of the downloads started here has finished
    private val downloadCompleteReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            // remove returns true only for an id this screen is still waiting on.
            if (downloadIds.remove(id)) {
                Toast.makeText(context, getString(R.string.vd_download_complete), Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_list)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.iv_gallery).setOnClickListener {
            startActivity(Intent(this, GalleryActivity::class.java))
        }
        val rvApps = findViewById<RecyclerView>(R.id.rv_apps)
        rvApps.layoutManager = GridLayoutManager(this, 2)
        rvApps.adapter = AppsAdapter()

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(downloadCompleteReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
    }

    override fun onDestroy() {
        unregisterReceiver(downloadCompleteReceiver)
        super.onDestroy()
    }

    override fun processFinish(output: Long) {
        downloadIds.add(output)
    }

    /**
     * Capitalises the enum name: TIKTOK becomes "Tiktok", and Triller stays "Triller".
     */
    private fun appName(service: Services): String =
        service.name.substring(0, 1).uppercase() + service.name.substring(1).lowercase()

    // Asks for the link of a video of the app, filled in from the clipboard when it holds one
    private fun showLinkDialog(service: Services) {
        val linkText = EditText(this)
        linkText.hint = getString(R.string.vd_paste_link)
        linkText.isSingleLine = true
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = clipboard.primaryClip
        if (clip != null && clip.itemCount > 0) {
            // coerceToText also gives text for clips that hold a URI or an intent.
            val copied = clip.getItemAt(0).coerceToText(this).toString()
            // The whole copied text goes into the field, not just the link; download extracts the
            // link from it again.
            if (findLink(copied) != null) {
                linkText.setText(copied)
            }
        }
        AlertDialog.Builder(this)
            .setTitle(appName(service))
            .setView(linkText)
            .setPositiveButton(R.string.download) { _, _ -> download(service, linkText.text.toString()) }
            .setNeutralButton(R.string.my_download) { _, _ ->
                val intent = Intent(this, GalleryActivity::class.java)
                // The enum travels as a Serializable extra under this key, so the reading side has
                // to use the same name.
                intent.putExtra("SERVICEENUM", service)
                startActivity(intent)
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    // The first web address in a pasted text ("Watch this video https://...")
    private fun findLink(text: String): String? = Regex("https?://\\S+").find(text)?.value

    private fun download(service: Services, text: String) {
        val url = findLink(text)
        if (url == null) {
            Toast.makeText(this, getString(R.string.url_not_valid), Toast.LENGTH_SHORT).show()
            return
        }
        if (!AdsGlobalClass.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.check_internet_try_later), Toast.LENGTH_SHORT).show()
            return
        }
        // From Android 10 on, the storage permission is not checked at all. Below that, the
        // request is parked and the method returns, to resume in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            pendingService = service
            pendingUrl = url
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_STORAGE)
            return
        }
        downloaderFor(service).execute(url)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != REQUEST_STORAGE) return
        val service = pendingService
        val url = pendingUrl
        // The parked values are cleared before acting, so a later result cannot start the same
        // download again.
        pendingService = null
        pendingUrl = null
        // An empty result array means the request was interrupted; it counts as a refusal, and the
        // parked download is dropped.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (service != null && url != null) {
                downloaderFor(service).execute(url)
            }
        } else {
            Toast.makeText(this, getString(R.string.grant_permission), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Builds a new downloader each time, because an AsyncTask can run execute only once. TIKTOK,
     * and any service without its own branch, gets Tiktok.
     */
    private fun downloaderFor(service: Services): Base = when (service) {
        Services.TWITTER -> Twitter(this, this)
        Services.SHARECHAT -> Sharechat(this, this)
        Services.ROPOSO -> Roposo(this, this)
        Services.JOSH -> Josh(this, this)
        Services.MITRON -> Mitron(this, this)
        Services.TUMBLR -> Tumblr(this, this)
        Services.Triller -> Triller(this, this)
        Services.RAASK -> Raask(this, this)
        Services.IMGUR -> Imgur(this, this)
        else -> Tiktok(this, this)
    }

    private inner class AppsAdapter : RecyclerView.Adapter<AppsAdapter.AppViewHolder>() {

        inner class AppViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvAppName: TextView = itemView.findViewById(R.id.tv_appName)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder =
            AppViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_app_list, parent, false))

        override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
            holder.tvAppName.text = appName(supportedApps[position])
            // The position is read when the tap happens rather than captured at bind time.
            holder.itemView.setOnClickListener { showLinkDialog(supportedApps[holder.adapterPosition]) }
        }

        override fun getItemCount(): Int = supportedApps.size
    }

    companion object {
        /**
         * Matched in onRequestPermissionsResult to tell this screen's storage request apart from
         * others.
         */
        private const val REQUEST_STORAGE = 101
    }
}
