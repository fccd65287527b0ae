/*
 * Shows each downloaded file from a caller-owned list of ActionHelp entries as a row with a
 * rounded thumbnail, its last-modified date and share and delete actions. Binding reads each
 * entry's downVideo_path. Tapping the thumbnail opens a screen chosen from marker substrings in
 * the file name. The two share buttons send the file through a FileProvider URI. Delete asks for
 * confirmation, then removes both the file and the list entry in place, so the caller's list
 * shrinks too, and calls deleteInterface once the list is empty.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.dialogs.CommonDialog
import com.ixtevia.newvstatus.sdownloader.AllDownloadActivity
import com.ixtevia.newvstatus.sdownloader.VideoDetailLAActicity
import com.ixtevia.newvstatus.sdownloader.VideoDetailPOActivity
import com.ixtevia.newvstatus.sdownloader.interfac.DeleteInterface
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.Utils

import java.io.File

/**
 * The fpath list is mutated by the delete dialog, so it must be the same list the caller expects
 * to change, and it must not be edited elsewhere while a dialog is open.
 */
class DownVideoAdapter(
    context: Activity,
    private val fpath: ArrayList<ActionHelp>,
    internal var deleteInterface: DeleteInterface
) : RecyclerView.Adapter<DownVideoAdapter.ViewHolder>() {

    /**
     * Kept as an Activity rather than a plain Context because startActivity is called on it from
     * click listeners, and it is the source of resources, Glide requests and Utils instances.
     */
    internal var activity: Activity = context
    internal var screenSize: Int = 0

    init {
        val resources: Resources = context.resources
        // Masking with SCREENLAYOUT_SIZE_MASK keeps only the screen size class bits, such as
        // small, normal, large or xlarge, and drops the other screenLayout flags.
        screenSize = resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
    }

    /**
     * Each position returns its own view type, so RecyclerView reuses a holder only for the same
     * position, never across different rows.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(activity).inflate(R.layout.item_all_download, parent, false)
        return ViewHolder(view)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // The action row is made visible on every bind, whatever state the inflated layout starts
        // in.
        holder.Video_action.visibility = View.VISIBLE
        // Rebuilds the existing shape model with all corners rounded to a 10f radius, leaving the
        // rest of its appearance as it was.
        holder.Image_Thumbnail.setShapeAppearanceModel(
            holder.Image_Thumbnail.getShapeAppearanceModel().toBuilder().setAllCorners(
                CornerFamily.ROUNDED, 10.0f
            ).build()
        )
        // Loads the image straight from the local file path, showing placeholder while it loads
        // and placeholder1 if loading fails; results are cached on disk and the request is given
        // the highest priority.
        Glide.with(activity)
            .load(Uri.fromFile(File(fpath[position].downVideo_path)))
            .placeholder(R.drawable.placeholder)
            .error(R.drawable.placeholder1)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .priority(Priority.IMMEDIATE)
            .into(holder.Image_Thumbnail as ImageView)
        // When the lookup returns null the date text is not set, so the view keeps what the layout
        // gave it; the value is looked up a second time below rather than reused.
        if (Common.getLastModifiedTimeInMillis(File(fpath[position].downVideo_path)) != null) {
            val getLastModifiedTimeInMillis =
                Common.getLastModifiedTimeInMillis(File(fpath[position].downVideo_path))
            holder.download_text.text =
                Common.getMyPrettyDate(getLastModifiedTimeInMillis!!, activity)
        }
        // Every screen gets the path as "url", the file URI string as "thumb" and "offline" set to
        // true. The checks run in order and the first match wins, so "IMAGE_PLAY" contains "LA"
        // and opens the LA screen, not the IMAGE branch. A name with none of the markers opens
        // nothing.
        holder.Image_Thumbnail.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val bundle = Bundle()
                bundle.putString("url", fpath[position].downVideo_path)
                bundle.putString(
                    "thumb", Uri.fromFile(
                        File(fpath[position].downVideo_path)
                    ).toString()
                )
                bundle.putBoolean("offline", true)
                // The tapped position and a false delete-pressed flag are written through new
                // Utils instances before any screen starts.
                Utils(activity).setLastDeletePosition(position)
                Utils(activity).setisDeletPressed(false)
                val file1 = File(fpath[position].downVideo_path)
                if (file1.getName().contains("LA")) {
                    val _intent = Intent(activity, VideoDetailLAActicity::class.java)
                    _intent.putExtras(bundle)
                    activity.startActivity(_intent)
                } else if (file1.getName().contains("PO")) {
                    val _intent = Intent(activity, VideoDetailPOActivity::class.java)
                    _intent.putExtras(bundle)
                    activity.startActivity(_intent)
                } else if (file1.getName().contains("GIF")) {
                    // GIF, IMAGE and FILT names all open AllDownloadActivity, told apart only by
                    // the extra "name" and "action" values; FILT sends "VIDEO" with action 3.
                    val _intent = Intent(activity, AllDownloadActivity::class.java)

                    bundle.putString("name", "GIF")
                    bundle.putInt("action", 4)
                    _intent.putExtras(bundle)
                    activity.startActivity(_intent)
                } else if (file1.getName().contains("IMAGE")) {
                    val _intent = Intent(activity, AllDownloadActivity::class.java)

                    bundle.putString("name", "IMAGE")
                    bundle.putInt("action", 2)
                    _intent.putExtras(bundle)
                    activity.startActivity(_intent)
                } else if (file1.getName().contains("FILT")) {
                    val _intent = Intent(activity, AllDownloadActivity::class.java)
                    bundle.putString("name", "VIDEO")
                    bundle.putInt("action", 3)
                    _intent.putExtras(bundle)
                    activity.startActivity(_intent)
                }
            }
        })
        // This first checks whether the fixed target package has a launch intent. If it does and
        // the file exists, the share is sent only to that package. If the file is missing, an
        // alert is shown instead. If the package has no launch intent, the share is sent without
        // setPackage, so the system chooses who receives it.
        holder.rl_whats.setOnClickListener {
            val launchIntent =
                activity.packageManager.getLaunchIntentForPackage("com.whatsapp") //package name of app

            // The share text is the two download_app_status_daily strings with the URL from Utils
            // between them, separated by blank lines.
            val sharimgtxt =
                ((activity.getString(R.string.download_app_status_daily)) + "\n" +
                        " \n\n" +
                        Utils(activity).getsharingurl() + "\n" + "\n" +
                        (activity.getString(R.string.download_app_status_daily_add)) + "\n")
            val file: File
            file = File(fpath[position].downVideo_path)
            if (launchIntent != null) {
                if (file.exists()) {
                    // The authority is the app package name plus ".provider", and it must match a
                    // FileProvider declared in the manifest. getUriForFile throws if the file lies
                    // outside the provider's configured paths.
                    val SourceUri: Uri =
                        FileProvider.getUriForFile(
                            activity,
                            activity.getPackageName() + ".provider",
                            file
                        )
                    val shareIntent = Intent()
                    shareIntent.action = Intent.ACTION_SEND
                    shareIntent.setPackage("com.whatsapp")
                    shareIntent.type = "video/*"
                    shareIntent.putExtra(Intent.EXTRA_TEXT, sharimgtxt)
                    shareIntent.putExtra(
                        Intent.EXTRA_TITLE,
                        activity.getResources().getString(R.string.app_name)
                    )
                    shareIntent.putExtra(Intent.EXTRA_STREAM, SourceUri)
                    activity.startActivity(shareIntent)
                } else {
                    showAlert_Dialog(
                        activity,
                        activity.getResources().getString(R.string.app_name),
                        activity.getString(R.string.vdo_not_found),
                        false
                    )
                }
            } else {
                // In this fallback the file is not checked for existence before the URI is built.
                val SourceUri: Uri = FileProvider.getUriForFile(
                    activity,
                    activity.getPackageName() + ".provider",
                    file
                )
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.type = "video/*"
                shareIntent.putExtra(Intent.EXTRA_TEXT, sharimgtxt)
                shareIntent.putExtra(
                    Intent.EXTRA_TITLE,
                    activity.getResources().getString(R.string.app_name)
                )
                shareIntent.putExtra(Intent.EXTRA_STREAM, SourceUri)
                activity.startActivity(shareIntent)
            }
        }
        // Same share text and URI handling as above, but never limited to one package; a missing
        // file shows the not-found alert.
        holder.linear_share.setOnClickListener {
            val sharimgtxt =
                ((activity.getString(R.string.download_app_status_daily)) + "\n" +
                        " \n\n" +
                        Utils(activity).getsharingurl() + "\n" + "\n" +
                        (activity.getString(R.string.download_app_status_daily_add)) + "\n")

            val file: File
            file = File(fpath[position].downVideo_path)

            if (file.exists()) {
                val SourceUri: Uri = FileProvider.getUriForFile(
                    activity,
                    activity.getPackageName() + ".provider",
                    file
                )

                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.type = "video/*"
                shareIntent.putExtra(Intent.EXTRA_TEXT, sharimgtxt)
                shareIntent.putExtra(
                    Intent.EXTRA_TITLE,
                    activity.getResources().getString(R.string.app_name)
                )
                shareIntent.putExtra(Intent.EXTRA_STREAM, SourceUri)
                activity.startActivity(shareIntent)
            } else {
                showAlert_Dialog(
                    activity,
                    activity.getResources().getString(R.string.app_name),
                    activity.getString(R.string.vdo_not_found),
                    false
                )
            }
        }

        // Nothing is deleted here; the confirmation dialog does the work, using the position
        // captured when this row was bound.
        holder.linear_delete.setOnClickListener {
            showAlert_DialogDelete(
                activity,
                (activity.getString(R.string.delete)),
                (activity.getString(R.string.r_u_sure_delete)),
                position
            )
        }
    }

    /**
     * Looks up every child view once, when the holder is created, so binding only reads these
     * fields.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var Video_action: LinearLayout
        internal var Image_Thumbnail: ShapeableImageView
        internal var Image_Thumbnail_blur: ImageView
        var download_text: TextView

        internal var img_linear_layout: RelativeLayout
        internal var rl_whats: RelativeLayout
        internal var rl_share : RelativeLayout
        internal var rl_delete : RelativeLayout
        var linear_delete: LinearLayout
        var linear_share: LinearLayout
        var image_delete: ImageView

        init {
            Video_action = itemView.findViewById(R.id.Video_action)
            Image_Thumbnail = itemView.findViewById(R.id.Image_Thumbnail)
            Image_Thumbnail_blur = itemView.findViewById(R.id.Image_Thumbnail_blur)
            img_linear_layout = itemView.findViewById(R.id.img_linear_layout)
            rl_whats = itemView.findViewById(R.id.rl_whats)
            rl_share = itemView.findViewById(R.id.rl_share)
            rl_delete = itemView.findViewById(R.id.rl_delete)
            linear_share = itemView.findViewById(R.id.linear_share)
            linear_delete = itemView.findViewById(R.id.linear_delete)
            image_delete = itemView.findViewById(R.id.image_delete)
            download_text = itemView.findViewById(R.id.download_text)
        }
    }

    /**
     * The id equals the position, so an item's id changes whenever an earlier item is removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {
        return fpath.size
    }

    /**
     * Builds a two-button confirmation, no_s then yes_s. It has no title bar, ignores taps outside
     * the dialog and uses a transparent window background so only the dialog layout is drawn.
     */
    fun showAlert_DialogDelete(
        context: Context,
        title: String,
        message: String,
        position: Int
    ) {
        val commonDialog =
            CommonDialog(
                context,
                title,
                message,
                activity.getString(R.string.no_s),
                activity.getString(R.string.yes_s),
                false, false, false
            )
        commonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        commonDialog.setCanceledOnTouchOutside(false)
        commonDialog.setListener(object : CommonDialog.OnButtonClick {
            override fun onPositiveButtonClick() {

                // Deletion happens only when the path exists, is a regular file and is writable.
                // Otherwise the dialog just closes and both the list and the file stay as they
                // were.
                val target_path = File(fpath[position].downVideo_path)
                Log.e(" target_path", "" + fpath[position].downVideo_path)
                if (target_path.exists() && target_path.isFile && target_path.canWrite()) {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.delete_sucess),
                        Toast.LENGTH_SHORT
                    ).show()
                    // The success toast is shown before delete() runs, and the boolean that
                    // delete() returns is not checked before the entry is removed from the list.
                    target_path.delete()
                    Log.e("d_file", "" + target_path.name)

                    // Removing from fpath changes the caller's list, and every later entry shifts
                    // down one index. For example, deleting index 1 of three entries moves the old
                    // index 2 to index 1.
                    fpath.removeAt(position)
                    notifyItemRemoved(position)
                    // After the removal animation is signalled, a full refresh rebinds every
                    // visible row, so click listeners that captured old positions are set again
                    // with the shifted ones.
                    notifyDataSetChanged()

                    // The callback fires only when the last entry is removed; removing an entry
                    // while others remain does not notify the caller.
                    if (fpath.isEmpty()) {
                        deleteInterface.callback()
                    }
                }

                commonDialog.dismiss()
            }

            override fun onNegativeButtonClick() {
                commonDialog.dismiss()
            }
        })
        commonDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        commonDialog.show()
    }

    /**
     * Shows a single message with null button labels and the first flag set to true; the status
     * argument is not read. Its listener is a DownVideoAdapterShowAlertDialogClosure holding the
     * dialog.
     */
    fun showAlert_Dialog(
        context: Context,
        title: String,
        message: String,
        status: Boolean?
    ) {
        val commonDialog =
            CommonDialog(context, title, message, null, null, true, false, false)
        commonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        commonDialog.setCanceledOnTouchOutside(false)
        commonDialog.setListener(DownVideoAdapterShowAlertDialogClosure(commonDialog))
        commonDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        commonDialog.show()
    }

}
