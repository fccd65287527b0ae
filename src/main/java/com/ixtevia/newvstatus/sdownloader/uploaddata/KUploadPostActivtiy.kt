/*
 * Lets the user compose a post of one of four kinds (text, image, video or GIF, picked by the
 * post_type_id intent extra), attach media from the gallery, choose tags and a visibility option,
 * and upload it all as a multipart request. onCreate shows only the controls for the chosen kind
 * and fills the spinner options. The add buttons go through a storage-permission check to
 * choosePhotoFromGallary, and onActivityResult turns each result into the File held in aPicFile,
 * plus vdThumbF for a video thumbnail. Tags picked in the search dialog go into the companion
 * lists selectedStrings and selectedIDS, which setSelectedTagData displays and uploadFile joins
 * into a comma list before UploadImage posts the form. Much state lives in the companion object,
 * so it is shared by every instance and outlives a single screen.
 */
package com.ixtevia.newvstatus.sdownloader.uploaddata

import android.Manifest
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.media.ThumbnailUtils
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.MediaController
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.DexterError
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.PermissionRequestErrorListener
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.orhanobut.logger.Logger
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.retrofit.ApiInterface
import com.ixtevia.newvstatus.retrofit.ApiUtils
import com.ixtevia.newvstatus.sdownloader.CropActivity
import com.ixtevia.newvstatus.sdownloader.model.ServerResponse
import com.ixtevia.newvstatus.utils.ConnectionDetector
import com.ixtevia.newvstatus.sdownloader.utils.MarginItemDecorator
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.GlideApp
import com.ixtevia.newvstatus.utils.Utils
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlin.jvm.JvmStatic

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import pl.droidsonroids.gif.GifImageView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Also serves as the spinner's item-selected listener, which records the chosen visibility
 * position in index.
 */
class KUploadPostActivtiy : AppCompatActivity(), AdapterView.OnItemSelectedListener {
    private var btnSubmit: TextView? = null
    private var imgCancelSelectedImage: ImageView? = null

    /**
     * Filesystem path read from the MediaStore DATA column for the last picked video or GIF;
     * aPicFile is built from it.
     */
    var decodableString: String? = null
    private var relativeImageView: RelativeLayout? = null
    /**
     * Set in onCreate to text, image, video or GIF and inserted into the "please select" alert in
     * uploadFile.
     */
    var typeName: String? = null
    var sharedPreferences: SharedPreferences? = null
    var pref_name: String = Common.pref_name
    private var edText: TextInputEditText? = null
    var progressDialog: ProgressDialog? = null
    /**
     * The media to upload: the cropped JPEG for images, the picked file for video and GIF. Null
     * means nothing is attached, which uploadFile rejects for every kind except text.
     */
    var aPicFile: File? = null
    private var imgMainImage: ImageView? = null
    private var imgMainGif: GifImageView? = null
    private var videoMainView: VideoView? = null
    private var videothumb: ImageView? = null
    private var mediaControls: MediaController? = null
    var nestedMainScroll: NestedScrollView? = null
    private var edtWriteSomething: EditText? = null
    private var textinput2: TextInputLayout? = null
    private var edtSearchTag: EditText? = null
    var rvSearchTaglist: RecyclerView? = null
    var baseAdapter: KWordListBaseAdapter? = null
    var layoutManager: LinearLayoutManager? = null
    var flowLayoutManager: FlowLayoutManager? = null
    var TredingCatgridLayoutManager: GridLayoutManager? = null
    var ktredingcatAdapter: KTredingCatAdapter? = null
    var recycleviewForTredingCategory: RecyclerView? = null
    var tagflowLayoutManager: FlowLayoutManager? = null
    /**
     * Source list for KWordListBaseAdapter in the search dialog; nothing in this class adds to it.
     */
    @JvmField
    val allTags = ArrayList<TagResponse.Tags>()
    private var image_clear: ImageView? = null
    private var position = 0


    private var linearAddGallery: LinearLayout? = null
    private var linearAddVideo: LinearLayout? = null
    private var linearAddGif: LinearLayout? = null
    /**
     * Sent unchanged as the source-type form field; nothing in this class changes it from 2.
     */
    var SourceType = 2
    /**
     * Kind of post from the launching intent: 1 text, 2 image, 3 video, 4 GIF. It is 0 when the
     * extra is missing; then no branch in onCreate or choosePhotoFromGallary runs and no picker
     * starts.
     */
    var post_type_id = 0
    /**
     * This field and textData are never sent; UploadImage builds locals of the same names straight
     * from the two text boxes.
     */
    var CaptionData = ""
    var textData = ""
    private var imgClose: ImageView? = null
    private var imglanguage: ImageView? = null
    private var relativetreding: RelativeLayout? = null
    private var searchEdt: EditText? = null
    /**
     * Visibility options for the spinner: three entries for kinds 1 to 4, empty otherwise. They
     * must be added before spinner2meth builds its adapter, which is why onCreate calls it last.
     */
    internal var categories: MutableList<String> = ArrayList<String>()
    private var mAPIService: ApiInterface? = null
    var cd: ConnectionDetector? = null
    var call: Call<String>? = null
    internal lateinit var tfavv: Typeface
    /**
     * Drops the attached file, the companion bitmaps and the video thumbnail so the objects are no
     * longer referenced here and a later submit finds no media.
     */
    private fun doNull(){
        aPicFile = null
        bitmap = null;bitap = null;imagebitmap = null
        vdThumbF = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.k_activity_uploadpost)
        // Mode 0 is Context.MODE_PRIVATE.
        sharedPreferences = getSharedPreferences(pref_name, 0)
        mAPIService = ApiUtils.getAPIService(this)
        cd = ConnectionDetector(this)
        val intent = intent
        // Defaults to 0 when the caller passed no post type.
        post_type_id = intent.getIntExtra("post_type_id", 0)
        // One progress dialog is reused for every upload: UploadImage shows it and each response
        // branch dismisses it.
        progressDialog = ProgressDialog(this)
        progressDialog!!.setMessage("Uploading...")
        progressDialog!!.setCanceledOnTouchOutside(false)
        nestedMainScroll = findViewById<View>(R.id.nestedMainScroll) as NestedScrollView
        relativeImageView = findViewById<View>(R.id.relativeImageView) as RelativeLayout
        imgMainImage = findViewById<View>(R.id.imgMainImage) as ImageView
        videoMainView = findViewById<View>(R.id.videoMainView) as VideoView
        if (mediaControls == null) {
            mediaControls = MediaController(this@KUploadPostActivtiy)
        }
        videothumb = findViewById<View>(R.id.videothumb) as ImageView
        imgMainGif = findViewById<View>(R.id.imgMainGif) as GifImageView
        imgCancelSelectedImage = findViewById<View>(R.id.imgCancelSelectedImage) as ImageView
        edtWriteSomething = findViewById<View>(R.id.edtWriteSomething) as EditText
        linearAddGallery = findViewById<View>(R.id.linearAddGallery) as LinearLayout
        linearAddVideo = findViewById<View>(R.id.linearAddVideo) as LinearLayout
        linearAddGif = findViewById<View>(R.id.linearAddGif) as LinearLayout
        textinput2 = findViewById<View>(R.id.textinput2) as TextInputLayout
        edText = findViewById<View>(R.id.edText) as TextInputEditText
        btnSubmit = findViewById<View>(R.id.btnSubmit) as TextView
        imgClose = findViewById<View>(R.id.imgClose) as ImageView
        imglanguage = findViewById<View>(R.id.imglanguage) as ImageView
        relativetreding = findViewById<View>(R.id.relativetreding) as RelativeLayout

        val spinner2 = findViewById<View>(R.id.postSpinner) as Spinner
        spinner2.onItemSelectedListener = (this)

        searchEdt = findViewById<View>(R.id.searchEdt) as EditText
        // Not focusable, so a tap fires the click listener that opens the tag dialog instead of
        // raising the keyboard.
        searchEdt!!.setFocusable(false)
        recycleviewForTredingData = findViewById<View>(R.id.recycleviewForTredingDataa) as RecyclerView
        recycleviewForTredingData!!.setHasFixedSize(true)
        // With no item animator, the notifyItemChanged calls from bottomsheetTagSelection and
        // RemoveBg redraw rows without a change animation.
        recycleviewForTredingData!!.setItemAnimator(null)
        recycleviewForTredingCategory = findViewById<View>(R.id.recycleviewForTredingCategoryy) as RecyclerView
        flowLayoutManager = FlowLayoutManager()
        // Auto-measure lets the flow layout size the RecyclerView to its wrapped chips.
        flowLayoutManager!!.isAutoMeasureEnabled = true
        TredingCatgridLayoutManager = GridLayoutManager(this@KUploadPostActivtiy, 3)

        recycleviewForTagData = findViewById<View>(R.id.recycleviewForTagDataa) as RecyclerView
        TagDataflowLayoutManager = FlowLayoutManager()
        TagDataflowLayoutManager!!.isAutoMeasureEnabled = true
        // Adds a MarginItemDecorator only while the list has none, so spacing does not stack if
        // this runs again on a list that already has one.
        if (recycleviewForTagData!!.itemDecorationCount == 0) {
            recycleviewForTagData!!.removeItemDecoration(MarginItemDecorator())
            recycleviewForTagData!!.addItemDecoration(MarginItemDecorator())
        }
        recycleviewForTagData!!.setLayoutManager(TagDataflowLayoutManager)

        imgClose!!.setOnClickListener { finish() }
        edText!!.setOnTouchListener(KUploadPostActivtiyOnCreateClosure2)
        // Each branch shows the input for its kind (text box, or the gallery, video or GIF
        // button), hides the rest and adds a kind-specific third visibility option.
        if (post_type_id == 1) {
            typeName = "text"
            textinput2!!.visibility = View.VISIBLE
            linearAddGallery!!.visibility = View.GONE
            linearAddVideo!!.visibility = View.GONE
            linearAddGif!!.visibility = View.GONE
            // The spinner position later goes out as index + 1, so these three options are sent as
            // 1, 2 and 3.
            categories.add(resources.getString(R.string.publicaly_privatedata))
            categories.add(resources.getString(R.string.following_privatedata))
            categories.add(resources.getString(R.string.text_privatedata))
        } else if (post_type_id == 2) {
            typeName = "image"
            textinput2!!.visibility = View.GONE
            linearAddGallery!!.visibility = View.VISIBLE
            linearAddVideo!!.visibility = View.GONE
            linearAddGif!!.visibility = View.GONE

            categories.add(resources.getString(R.string.publicaly_privatedata))
            categories.add(resources.getString(R.string.following_privatedata))
            categories.add(resources.getString(R.string.image_privatedata))
        } else if (post_type_id == 3) {
            typeName = "video"
            textinput2!!.visibility = View.GONE
            linearAddGallery!!.visibility = View.GONE
            linearAddVideo!!.visibility = View.VISIBLE
            linearAddGif!!.visibility = View.GONE

            categories.add(resources.getString(R.string.publicaly_privatedata))
            categories.add(resources.getString(R.string.following_privatedata))
            categories.add(resources.getString(R.string.video_privatedata))
        } else if (post_type_id == 4) {
            typeName = "GIF"
            textinput2!!.visibility = View.GONE
            linearAddGallery!!.visibility = View.GONE
            linearAddVideo!!.visibility = View.GONE
            linearAddGif!!.visibility = View.VISIBLE

            categories.add(resources.getString(R.string.publicaly_privatedata))
            categories.add(resources.getString(R.string.following_privatedata))
            categories.add(resources.getString(R.string.gif_privatedata))
        }


        // Before API 23 storage access is granted at install, so the picker opens directly; on
        // later versions the run-time request opens it only after approval.
        linearAddGallery!!.setOnClickListener { view ->
            if (Build.VERSION.SDK_INT < 23) {
                choosePhotoFromGallary()
            } else {
                requestMultiplePermissions()
            }
        }


        // Same path as the gallery button; choosePhotoFromGallary picks the media type from
        // post_type_id, not from the button.
        linearAddVideo!!.setOnClickListener { view ->
            if (Build.VERSION.SDK_INT < 23) {
                choosePhotoFromGallary()
            } else {
                requestMultiplePermissions()
            }
        }

        linearAddGif!!.setOnClickListener { view ->
            if (Build.VERSION.SDK_INT < 23) {
                choosePhotoFromGallary()
            } else {
                requestMultiplePermissions()
            }
        }
        // Clears the attachment through doNull and brings back the add button for the current
        // kind, so uploadFile will ask for media again.
        imgCancelSelectedImage!!.setOnClickListener { view ->
            doNull()
            if (post_type_id == 2) {
                linearAddGallery!!.visibility = View.VISIBLE
                relativeImageView!!.visibility = View.GONE
            } else if (post_type_id == 3) {
                linearAddVideo!!.visibility = View.VISIBLE
                relativeImageView!!.visibility = View.GONE
                videothumb!!.visibility = View.GONE
            } else if (post_type_id == 4) {
                linearAddGif!!.visibility = View.VISIBLE
                relativeImageView!!.visibility = View.GONE
            }
        }

        btnSubmit!!.setOnClickListener { view ->

            uploadFile()


        }
        // The language button's handler is a separate closure object.
        imglanguage!!.setOnClickListener(KUploadPostActivtiyOnCreateClosure8)

        searchEdt!!.setOnClickListener { mSearchTagDialog() }
        // The tag lists live in the companion, so they are reset here; without this, selections
        // from an earlier screen would carry into this post.
        selectedStrings = ArrayList()
        Tagsize = 0
        selectedIDS = ArrayList()
        selectedTag = ArrayList()


        // Starts the category request; spinner2meth follows because the categories list is already
        // filled by the branches above.
        GetcategoryData()

        spinner2meth()

    }

    
    /**
     * Binds the categories list to the visibility spinner with 10 px padding and a typeface loaded
     * from assets.
     */
    fun spinner2meth(){
        val aa: ArrayAdapter<*> = object: ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories) {
            
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                // The typeface is loaded from assets on each getView call; getDropDownView reuses
                // the last one loaded.
                tfavv  = Typeface.createFromAsset(assets,"myriadproregular.otf")
                val v = super.getView(position, convertView, parent) as TextView
                v.setPadding(10, 10, 10, 10)
                v.setTypeface(tfavv)

                return (v as View)
            }
            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                val v = super.getView(position, convertView, parent) as TextView
                v.setPadding(10, 10, 10, 10)
                v.setTypeface(tfavv)
                return (v as View)
            }
        }
        (aa as ArrayAdapter<String?>).setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
//Setting the ArrayAdapter data on the Spinner
        val spinn2 = findViewById<View>(R.id.postSpinner) as Spinner
        spinn2.adapter = aa
    }

    var index = 0
    /**
     * Stores the position (0, 1 or 2); for example choosing the second option sets index to 1,
     * which UploadImage sends as 2.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, l: Long) {
        val text = parent!!.getItemAtPosition(position).toString()

        index = position
        Logger.e("inmdex->" + index)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}


    private var tw: TextWatcher? = null
    /**
     * Opens a full-screen tag search dialog over allTags; picking a tag toggles it in the
     * selection, refreshes the chips and closes the dialog. Back closes it, but an outside tap
     * does not.
     */
    fun mSearchTagDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setContentView(R.layout.dialog_search_tag)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(true)
        val window = dialog.window!!
        window.setLayout(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        window.setGravity(Gravity.CENTER_VERTICAL)


        edtSearchTag = dialog.findViewById(R.id.edt_search_tag)
        rvSearchTaglist = dialog.findViewById(R.id.rv_search_taglist)

        // Each keystroke re-runs the adapter's filter with the whole current text.
        tw = object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                baseAdapter!!.filter.filter(s)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        }
        edtSearchTag!!.addTextChangedListener(tw)
        // The search key only hides the keyboard and consumes the action; any other action falls
        // back to default handling.
        edtSearchTag!!.setOnEditorActionListener(object: TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(edtSearchTag!!.windowToken, 0)
                    return true
                }
                return false
            }
        })


        // A new adapter over allTags is made each time the dialog opens.
        baseAdapter = KWordListBaseAdapter(allTags, this@KUploadPostActivtiy)
        rvSearchTaglist!!.setHasFixedSize(true)
        layoutManager = LinearLayoutManager(this@KUploadPostActivtiy)
        rvSearchTaglist!!.setLayoutManager(layoutManager)

        val dividerItemDecoration = DividerItemDecoration(
            rvSearchTaglist!!.getContext(),
            layoutManager!!.getOrientation()
        )
        rvSearchTaglist!!.addItemDecoration(dividerItemDecoration)

        rvSearchTaglist!!.setAdapter(baseAdapter)

        // implement setOnItemClickListener event on item view.
        baseAdapter!!.setOnItemClickListener(object : KWordListBaseAdapter.OnRecyclerViewItemClickListener{
            override fun onItemClick(view: View?, position: Int) {
                // Clearing the search box also fires the TextWatcher, re-filtering with empty
                // text.
                edtSearchTag!!.setText("")
                val selectItem = baseAdapter!!.getItem(position) as TagResponse.Tags
                // Tagsize is the chip count from the last setSelectedTagData. With 0, 1 or 2 tags
                // a pick adds or removes; at 3 only removing an already chosen tag works and a new
                // one shows the limit toast, so at most three tags are kept.
                if (Tagsize <= 2) {
                    if (selectedStrings != null) {
                        // Names are stored with a "#" prefix and ids as the decimal text of
                        // tagId.toInt(); the pair is added or removed together so both lists stay
                        // in the same order.
                        if (!selectedStrings!!.contains("#" + selectItem.tagName)) {
                            selectedStrings!!.add("#" + selectItem.tagName)
                            selectedIDS!!.add("" + selectItem.tagId.toInt())
                            // Both helpers flip the select flag on tags with this name, one in the
                            // category lists and one in the trending list, keeping those views in
                            // step with the chosen list.
                            trandingTagclick(selectItem.tagName)
                            bottomsheetTagSelection(selectItem.tagName)
                        } else {
                            selectedStrings!!.remove("#" + selectItem.tagName)
                            selectedIDS!!.remove("" + selectItem.tagId.toInt())
                            trandingTagclick(selectItem.tagName)
                            bottomsheetTagSelection(selectItem.tagName)
                        }
                    } else {
                        selectedStrings!!.remove("#" + selectItem.tagName)
                        selectedIDS!!.remove("" + selectItem.tagId.toInt())
                        trandingTagclick(selectItem.tagName)
                        bottomsheetTagSelection(selectItem.tagName)
                    }
                } else {
                    if (selectedStrings != null) {
                        if (selectedStrings!!.contains("#" + selectItem.tagName)) {
                            selectedStrings!!.remove("#" + selectItem.tagName)
                            selectedIDS!!.remove("" + selectItem.tagId.toInt())
                            trandingTagclick(selectItem.tagName)
                            bottomsheetTagSelection(selectItem.tagName)
                        } else {
                            Toast.makeText(
                                this@KUploadPostActivtiy,
                                resources.getString(R.string.maximum_tags_allowed),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        Toast.makeText(
                            this@KUploadPostActivtiy,
                            resources.getString(R.string.maximum_tags_allowed),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                // After every pick the chips are rebuilt and the dialog closes, so each tag needs
                // its own trip through the dialog.
                if (selectedStrings != null) {
                    setSelectedTagData()
                    dialog.dismiss()
                }

            }


        })

        // Showing a dialog for an activity that is finishing would fail, so it is skipped then.
        if(!isFinishing)
            dialog.show()
    }

    /**
     * Starts a gallery pick for the current kind. Each kind has its own request code: IMG_RESULT
     * for images, RESULT_LOAD_VIDEO for video, 101 for GIF. Any other post_type_id starts nothing.
     */
    fun choosePhotoFromGallary() {
        if (post_type_id == 2) {
            val galleryIntent =
                Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            galleryIntent.type = "image/*"
            startActivityForResult(galleryIntent, IMG_RESULT)
        } else if (post_type_id == 3) {
            val galleryIntent =
                Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
            galleryIntent.type = "video/*"
            startActivityForResult(galleryIntent, RESULT_LOAD_VIDEO)
        } else if (post_type_id == 4) {
            val galleryIntent =
                Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            galleryIntent.type = "image/gif"
            startActivityForResult(galleryIntent, 101)
        }
    }
    
    /**
     * Handles four results: a picked image is sent on to cropping, a picked video or GIF is
     * attached from its path, and crop result 106 is saved as a JPEG and attached.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The picked image is not put in the crop intent; it is left in the companion fields bitap
        // and imagebitmap, and CropActivity is started with request code 106.
        if (requestCode == IMG_RESULT && resultCode == RESULT_OK && data != null && data.data != null) {
            val URI = data.data
            try {
                bitap =
                    MediaStore.Images.Media.getBitmap(contentResolver, URI)
                imagebitmap = bitap
                val intent = Intent(this, CropActivity::class.java)
                intent.putExtra("MODE", MODE_CROP_MENU)
                startActivityForResult(intent, 106)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        } else if (requestCode == RESULT_LOAD_VIDEO && resultCode == RESULT_OK && data != null) {
            val selectedImage = data.data
            val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)

            // Get the cursor
            val cursor = contentResolver.query(
                selectedImage!!,
                filePathColumn, null, null, null
            )
            // Move to first row
            cursor!!.moveToFirst()
            // The DATA column holds a filesystem path, which is needed because aPicFile and the
            // thumbnail work from a File, not a content URI.
            val columnIndex = cursor.getColumnIndex(filePathColumn[0])
            decodableString = cursor.getString(columnIndex)
            cursor.close()
            relativeImageView!!.visibility = View.VISIBLE
            videoMainView!!.visibility = View.GONE
            videothumb!!.visibility = View.VISIBLE

            aPicFile = File(decodableString)
            // MINI_KIND gives a small thumbnail; the result is null when no frame can be read.
            val thumb =
                ThumbnailUtils.createVideoThumbnail(aPicFile.toString(), MediaStore.Video.Thumbnails.MINI_KIND)
            if (thumb != null) {
                Logger.e("videobitmap", "==>$thumb")
            }
            // The thumbnail is round-tripped through PNG bytes, then stored by store as the fixed
            // name ssCUSTOM.jpg, replacing the previous one. vdThumbF stays null when no thumbnail
            // was made, and UploadImage then sends no thumbnail part.
            val bytes = ByteArrayOutputStream()
            thumb?.compress(Bitmap.CompressFormat.PNG, 100, bytes)
            val bitdecode = BitmapFactory.decodeStream(ByteArrayInputStream(bytes.toByteArray()))
            vdThumbF = if (bitdecode != null) store(bitdecode, "ssCUSTOM.jpg", getMainDirectoryName(this)) else null
            videothumb!!.setImageBitmap(thumb)
            // Tapping the thumbnail opens the video in another app through FileProvider.
            // getUriForFile needs a provider declared with the authority packageName +
            // ".provider"; if it throws, the error is only logged.
            videothumb!!.setOnClickListener {
                try {
                    val uri = FileProvider.getUriForFile(
                        this@KUploadPostActivtiy,
                        packageName + ".provider", aPicFile!!
                    )
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setDataAndType(uri, "video/*")
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    startActivity(intent)
                } catch (e: Exception) {
                    Logger.e("e->" + e.message)
                }
            }
            linearAddVideo!!.visibility = View.GONE
        } else if (requestCode == 101 && resultCode == RESULT_OK && data != null && data.data != null) {
            val selectedImage = data.data
            val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)

            // Get the cursor
            val cursor = contentResolver.query(
                selectedImage!!,
                filePathColumn, null, null, null
            )
            // Move to first row
            cursor!!.moveToFirst()
            val columnIndex = cursor.getColumnIndex(filePathColumn[0])
            decodableString = cursor.getString(columnIndex)
            cursor.close()
            relativeImageView!!.visibility = View.VISIBLE
            imgMainGif!!.visibility = View.VISIBLE

            Logger.e("path", "==>$decodableString")

            aPicFile = File(decodableString)
            Logger.e("GIF", "==>$aPicFile")
            imgMainGif!!.setImageURI(selectedImage)
            linearAddGif!!.visibility = View.GONE
        } else if (requestCode == 106 && bitmap != null) {
            val bytes = ByteArrayOutputStream()
            bitmap!!.compress(Bitmap.CompressFormat.PNG, 100, bytes)
            val bitdecode = BitmapFactory.decodeStream(ByteArrayInputStream(bytes.toByteArray()))
            aPicFile = store(
                bitdecode,
                "" + System.currentTimeMillis()
                    .toString() + "CUSTOM" + ".jpg",
                getMainDirectoryName(this)
            )
           Logger.e("IMAGE", "==>$aPicFile")
            relativeImageView!!.visibility = View.VISIBLE
            imgMainImage!!.visibility = View.VISIBLE
            linearAddGallery!!.visibility = View.GONE
            GlideApp.with(this)
                .load(bitdecode)
                .error(R.drawable.img_5)
                .priority(Priority.NORMAL)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imgMainImage!!)
        }
    } 

    /**
     * Asks for read and write external storage through Dexter and opens the picker only when both
     * are granted.
     */
    private fun requestMultiplePermissions() {
        Dexter.withActivity(this)
            .withPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )

            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    if (report.areAllPermissionsGranted()) {
                        choosePhotoFromGallary()
                    }

                    // check for permanent denial of any permission
                    if (report.isAnyPermissionPermanentlyDenied) {
                    }
                }

                override fun onPermissionRationaleShouldBeShown(
                    permissions: List<PermissionRequest>,
                    token: PermissionToken
                ) {
                    // Continuing the token lets the system dialog appear again with no rationale
                    // UI.
                    token.continuePermissionRequest()
                }
            }).withErrorListener(object : PermissionRequestErrorListener {
                override fun onError(error: DexterError?) {
                    Toast.makeText(applicationContext, "Some Error! ", Toast.LENGTH_SHORT).show()
                }
            })
            .onSameThread()
            .check()
    }

    /**
     * Requests tag categories for the device language; with no network, it shows an alert whose OK
     * button finishes the activity.
     */
    private fun GetcategoryData() {
        if (cd!!.isConnectingToInternet) {
            call = mAPIService!!.HashCateLang(Utils(this@KUploadPostActivtiy).getlocalLanguageCode())
            call!!.enqueue(KUploadPostActivtiyGetcategoryDataClosure(this@KUploadPostActivtiy))
        } else {
            showAlert_Dialog(
                this@KUploadPostActivtiy, "Something wrong",
                "Check your your internet connection. Please try later.",
                false
            )
        }
    }

    /**
     * Points stringArrayList at the same list as selectedStrings (not a copy) and sets Tagsize to
     * its size. A non-empty list gets a fresh KTagDataAdapter; an empty one only notifies the
     * adapter made by an earlier call.
     */
    fun setSelectedTagData() {
        stringArrayList = ArrayList()

        stringArrayList = selectedStrings
        Tagsize = selectedStrings!!.size
        if (stringArrayList != null) {
            if (stringArrayList!!.size > 0) {
                KtagdataAdapter = KTagDataAdapter(stringArrayList, selectedIDS)
                recycleviewForTagData!!.setAdapter(KtagdataAdapter)
                KtagdataAdapter!!.notifyDataSetChanged()
            } else {
                KtagdataAdapter!!.notifyDataSetChanged()
            }
        } else {
            KtagdataAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Flips the select flag on every trending tag with this exact name (no break, so duplicates
     * all flip) and redraws each changed row.
     */
    fun bottomsheetTagSelection(tagName: String) {
        for (i in KUploadPostActivtiy.trendingTags!!.indices) {
            if (KUploadPostActivtiy.trendingTags!![i].tagName == tagName) {
                if (KUploadPostActivtiy.trendingTags!![i].isSelect) {
                    KUploadPostActivtiy.trendingTags!![i].setSelect(false)
                    KtredingAdapter!!.notifyItemChanged(i)
                } else {
                    KUploadPostActivtiy.trendingTags!![i].setSelect(true)
                    KtredingAdapter!!.notifyItemChanged(i)
                }
            }
        }
    }

    /**
     * Flips the select flag on every tag with this name in every upload category; no adapter is
     * notified here.
     */
    fun trandingTagclick(tredingTagName: String) {
        if (uploadTagCategories != null) {
            Logger.e("trendingTagSize", "" + uploadTagCategories!!.size)
            for (i in uploadTagCategories!!.indices) {
                for (j in uploadTagCategories!![i].tags.indices) {
                    if (uploadTagCategories!![i].tags[j].tagName ==
                            tredingTagName
                    ) {
                        uploadTagCategories!![i].tags[j].setSelect(!uploadTagCategories!![i].tags[j].isSelect)
                    }
                }
            } //categories Loop
        }
    }


    var strList = ""
    /**
     * Builds strList from selectedIDS, then checks the inputs needed for the post kind and either
     * shows an alert or calls UploadImage.
     */
    private fun uploadFile() {
        try {
            // Joins ids with commas and drops the trailing one; for example ids 5 and 12 give
            // "5,12,", then "5,12". With no ids, strList stays empty.
            val stringBuilder = StringBuilder("")
            for (id in KUploadPostActivtiy.selectedIDS!!) {
                stringBuilder.append(id).append(",")
            }
            strList = stringBuilder.toString()
            if (strList.length > 0) {
                strList = strList.substring(0, strList.length - 1)
            }
        } catch (ae: Exception) {
        }
        // Text posts need text and at least one tag; other kinds need an attached file under 50 MB
        // and at least one tag. Checks run in that order and only the first failure is shown.
        if (post_type_id == 1) {
            if (TextUtils.isEmpty(edText!!.text.toString())) {
                showDialog(
                    "" + getString(R.string.alert),
                    "" + getString(R.string.pls_add_text)
                )
            } else if (selectedIDS!!.isEmpty()) {
                showDialog(
                    "" + getString(R.string.alert),
                    "" + getString(R.string.selectTag)
                )
            } else {
                UploadImage()
            }
        } else {
            if (aPicFile == null) {
                showDialog(getString(R.string.alert), getString(R.string.pls_select_s, typeName))
            } else if (getFileSize(aPicFile!!)) {
                showDialog(getString(R.string.alert), getString(R.string.max_file_size_mb))
            } else if (selectedIDS!!.isEmpty()) {
                showDialog(
                    "" + getString(R.string.alert),
                    "" + getString(R.string.selectTag)
                )
            } else {
                UploadImage()
            }
        }
    } 

    /**
     * Alert with one button and no back-dismissal; unlike showAlert_Dialog it leaves the activity
     * open so the user can fix the input.
     */
    private fun showDialog(messageTitle: String?, message: String?) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(messageTitle)
        builder.setMessage(message)
        builder.setCancelable(false)
        builder.setNegativeButton("Okay", KUploadPostActivtiyShowDialogClosure)
        val alert = builder.create()
        if(!isFinishing)
            alert.show()
    } 

    var requestBody: RequestBody? = null
    var vdThumbF: File? = null
    /**
     * Builds multipart parts for the current kind and posts them with the text fields. strList
     * must already be set by uploadFile.
     */
    private fun UploadImage() {
        var thefile: MultipartBody.Part? = null
        var videofile: MultipartBody.Part? = null
        // Connectivity is checked again here because the network may have dropped after
        // validation.
        val b = cd!!.isConnectingToInternet
        Logger.e("final_i->$index")
        if (!b) {
            showDialog(getString(R.string.something_went_wrong), getString(R.string.check_internet_try_later))
            return
        }
        progressDialog!!.show()
        // Always true here, since a false value returned above.
        if (b) {
            when (post_type_id) {
                // Text posts send no file part; thefile and videofile stay null.
                1 -> {
                }
                2 -> {
                    requestBody = aPicFile!!.asRequestBody("image/jpg".toMediaTypeOrNull())
                    thefile = MultipartBody.Part.createFormData(
                        "file",
                        aPicFile!!.name,
                        requestBody!!
                    )
                }
                3 -> {
                    requestBody = aPicFile!!.asRequestBody("video/mp4".toMediaTypeOrNull())
                    thefile = MultipartBody.Part.createFormData(
                        "file",
                        aPicFile!!.name,
                        requestBody!!
                    )
                    // The thumbnail goes as a second part under the same "file" field name as the
                    // video.
                    if (vdThumbF != null) {
                        val vdThumb = vdThumbF!!.asRequestBody("image/jpg".toMediaTypeOrNull())
                        videofile = MultipartBody.Part.createFormData(
                            "file",
                            vdThumbF!!.name,
                            vdThumb
                        )
                    }
                }
                4 -> {
                    requestBody = aPicFile!!.asRequestBody("image/gif".toMediaTypeOrNull())
                    thefile = MultipartBody.Part.createFormData(
                        "file",
                        aPicFile!!.name,
                        requestBody!!
                    )
                }
            }
            // Each plain value is sent as a text part with a multipart/form-data media type.
            val userId = Utils(this@KUploadPostActivtiy).regIdVdo.toString()
                .toRequestBody("multipart/form-data".toMediaTypeOrNull())
            val postTypeId = post_type_id.toString()
                .toRequestBody("multipart/form-data".toMediaTypeOrNull())
            val langCode = Utils(this@KUploadPostActivtiy).getlocalLanguageCode().toString()
                .toRequestBody("multipart/form-data".toMediaTypeOrNull())
            val CaptionData = edtWriteSomething!!.text.toString()
                .toRequestBody("multipart/form-data".toMediaTypeOrNull())
            val textData =
                edText!!.text.toString().toRequestBody("multipart/form-data".toMediaTypeOrNull())
            // Publication status and the upload flag are always sent as "false".
            val pubStatus = false.toString()
                .toRequestBody("multipart/form-data".toMediaTypeOrNull())
            val StHashId = strList.toRequestBody("multipart/form-data".toMediaTypeOrNull())
            val srctp = SourceType.toString()
                .toRequestBody("multipart/form-data".toMediaTypeOrNull())
            val kUpload = false.toString()
                .toRequestBody("multipart/form-data".toMediaTypeOrNull())
            // Spinner positions 0 to 2 go to the server as 1 to 3.
            val i = (index + 1).toString()
                .toRequestBody("multipart/form-data".toMediaTypeOrNull())
            mAPIService!!.uploadImageData(
                userId, postTypeId, langCode,
                CaptionData, textData, pubStatus, StHashId, srctp, kUpload, i, thefile, videofile
            ).enqueue(object : Callback<ServerResponse?> {
                override fun onResponse(
                    call: Call<ServerResponse?>,
                    response: Response<ServerResponse?>
                ) {
                    // Retrofit leaves body() null for non-2xx replies; that case only dismisses
                    // the progress dialog and shows no message.
                    val resp: ServerResponse? = response.body()
                    if (null != resp) {
                        if (resp.success) {
                            // Success clears the thumbnail and shows an alert whose OK finishes
                            // the activity.
                            vdThumbF = null
                            progressDialog!!.dismiss()
                            showAlert_Dialog(
                                this@KUploadPostActivtiy,
                                resources.getString(R.string.app_name),
                                "" + getString(R.string.status_update_suc_admin),
                                false
                            )
                        } else {
                            // A server-reported failure shows the server's message, and that alert
                            // also finishes the activity on OK.
                            showAlert_Dialog(
                                this@KUploadPostActivtiy,
                                resources.getString(R.string.app_name),
                                resp.message,
                                false
                            )
                            progressDialog!!.dismiss()
                        }
                    } else {
                        progressDialog!!.dismiss()
                    }
                }

                // Network or parsing failures show a generic alert that likewise finishes the
                // activity.
                override fun onFailure(call: Call<ServerResponse?>, t: Throwable) {
                    progressDialog!!.dismiss()
                    showAlert_Dialog(
                        this@KUploadPostActivtiy,
                        getString(R.string.something_went_wrong),
                        getString(R.string.check_internet_try_later),
                        false
                    )
                }
            })
        }
    } 

    /**
     * Returns true when the whole-megabyte size is at least 50. Integer division truncates:
     * 52,428,800 bytes is 50 MB and is rejected, 52,428,799 bytes is 49 and passes. Throws when
     * the path is not a regular file.
     */
    private fun getFileSize(file: File): Boolean {
        if (!file.isFile) {
            throw IllegalArgumentException("Expected a file")
        }
        val length = file.length()
        val sizeInMb: Long = length / 1024 / 1024
        Logger.e("SIZE--->>>>", "" + sizeInMb)
        return sizeInMb >= 50
    }

    //-------------------showAlert----------------
    fun showAlert_Dialog(context: Context?, title: String?, message: String?, status: Boolean?) {
        // Non-cancelable alert whose only button clears media through doNull and finishes the
        // activity, so every call ends this screen. context must be non-null.
        val alertDialog = AlertDialog.Builder(context!!)
        // Setting Dialog Title
        alertDialog.setTitle(title)
        // Setting Dialog Message
        alertDialog.setMessage(message)
        alertDialog.setCancelable(false)
        alertDialog.setNegativeButton(
            getString(R.string.okay)
        ) { dialog, which ->
            dialog.cancel()
            doNull()
            finish()
        }
        // Showing Alert Message
        if(!isFinishing)
            alertDialog.show()
    }


    /**
     * Static state shared with every instance and with any code that refers to this class; it is
     * not reset when the activity finishes, only by onCreate and doNull.
     */
    companion object {
        var ktaglistAdapter: KTagListAdapter? = null
        var KtredingAdapter: KTredingAdapter? = null
        var KtagdataAdapter: KTagDataAdapter? = null
        var TagDataflowLayoutManager: FlowLayoutManager? = null
        /**
         * Request codes 1, 512, 101 (GIF) and 106 (crop) are distinct, which onActivityResult
         * relies on to tell results apart.
         */
        private const val RESULT_LOAD_VIDEO = 1
        private const val IMG_RESULT = 512
        /**
         * Not assigned in this class except for doNull's clearing; onActivityResult treats a
         * non-null value on code 106 as the cropped image.
         */
        var bitmap: Bitmap? = null
        var bitap: Bitmap? = null
        var recycleviewForTredingData: RecyclerView? = null
        var stringArrayList: ArrayList<String>? = null
        var Tagsize = 0
        var imagebitmap: Bitmap? = null
        var selectedStrings: ArrayList<String>? = null
        var selectedIDS: ArrayList<String>? = null
        var selectedTag: ArrayList<Int>? = null
        var trendingTags: ArrayList<TagResponse.TrendingTags>? =
            null
        /**
         * Passed to CropActivity as the MODE extra.
         */
        var MODE_CROP_MENU = "CROP_MENU"
        var Taglist: ArrayList<TagResponse.Tags>? = null
        var recycleviewForTagData: RecyclerView? = null

        /**
         * Starts as an empty list, so the loops in trandingTagclick and RemoveBg run zero times
         * until it is filled.
         */
        var uploadTagCategories: ArrayList<TagResponse.UploadTagCategories>? = ArrayList()


        /**
         * Returns the PICAD folder inside the app-specific external Pictures directory. mkdir
         * creates only that last level.
         */
        fun getMainDirectoryName(context: Context): File {

            var mainDirectory: File? = null
            mainDirectory =
                File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "PICAD")
            if (!mainDirectory.exists()) mainDirectory.mkdir()
            return mainDirectory
        }

        /**
         * Writes bm as JPEG at quality 85 to saveFilePath/fileName, creating folders first and
         * replacing any file of that name. The File is returned even if the write failed, since
         * the exception is only printed.
         */
        fun store(bm: Bitmap, fileName: String?, saveFilePath: File): File {
            val dir = File(saveFilePath.absolutePath)
            if (!dir.exists()) dir.mkdirs()
            val outFile = File(saveFilePath.absolutePath, fileName)
            try {
                val fileOutputStream = FileOutputStream(outFile)
                bm.compress(Bitmap.CompressFormat.JPEG, 85, fileOutputStream)
                fileOutputStream.flush()
                fileOutputStream.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return outFile
        }

        @JvmStatic
        fun RemoveBg(tredingTagName: String) {
            val replace11 = tredingTagName.replace("#", "")
            // Sets the count one below the current list size, for example 3 selected gives 2. It
            // does not remove anything from selectedStrings itself.
            Tagsize = selectedStrings!!.size - 1
            Logger.e("tagSize", "" + selectedStrings!!.size)
            // Failures in the trending pass, such as a null list or adapter, are ignored so the
            // category pass still runs.
            try {
                for (i in trendingTags!!.indices) {
                    if (trendingTags!![i].tagName == replace11) {
                        trendingTags!![i].setSelect(false)
                        KtredingAdapter!!.notifyItemChanged(i)
                        break
                    }
                }
            } catch (ae: Exception) {
            }
            // Clears the matching tag in each category; the break leaves only the inner loop, so
            // every category is checked and loses at most one match.
            for (i in uploadTagCategories!!.indices) {
                for (j in uploadTagCategories!![i].tags.indices) {
                    if (uploadTagCategories!![i].tags[j].tagName ==
                            replace11
                    ) {
                        uploadTagCategories!![i].tags[j].setSelect(false)
                        break
                    }
                }
            }
        }
    }
}
