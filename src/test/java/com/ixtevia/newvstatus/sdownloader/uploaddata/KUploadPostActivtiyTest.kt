/*
 * Tests posting from the centre button's sheet for text, image, video and GIF posts. Each test
 * logs in user 1, grants storage access and opens the upload screen for one sheet row. It then
 * picks trending tags, submits, and reads the newest post in the server's state along with the
 * dialog the screen shows. Media come from test resources copied into the cache folder. For
 * gallery picks, the Gallery provider registered under the media authority maps a picked content
 * URI back to that file. The last test checks each validation message and that none of the refused
 * submits posts anything.
 */
package com.ixtevia.newvstatus.sdownloader.uploaddata

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever.METADATA_KEY_DURATION
import android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
import android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
import android.provider.MediaStore
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.ixtevia.newvstatus.AppDriver
import com.ixtevia.newvstatus.AppDriver.idleUntil
import com.ixtevia.newvstatus.AppDriver.row
import com.ixtevia.newvstatus.AppDriver.tap
import com.ixtevia.newvstatus.AppDriver.tapText
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.StubServers
import com.ixtevia.newvstatus.sdownloader.CropActivity
import com.ixtevia.newvstatus.sdownloader.MainActivitys
import com.luseen.spacenavigation.SpaceNavigationView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File
import java.net.URL

/** Uploading a post (KUploadPostActivtiy from the centre button's sheet): text, image, video, GIF, with tags. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class KUploadPostActivtiyTest {


    /**
     * Read from the server on each access; newPost is its last entry, where an upload is appended.
     */
    private val posts get() = AppDriver.server.state().getJSONArray("posts")
    private val newPost: JSONObject get() = posts.getJSONObject(posts.length() - 1)

    @Before
    fun loggedIn() {
        AppDriver.loggedIn(1)
        shadowOf(AppDriver.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    /**
     * Set by open; the text test uses it again after the upload screen closes.
     */
    private lateinit var main: MainActivitys

    /** The upload screen of the sheet's row [rowId], its tags loaded. */
    private fun open(rowId: Int): KUploadPostActivtiy {
        main = AppDriver.startMain()
        main.findViewById<SpaceNavigationView>(R.id.spaceNavigationView).getcentreButtonItem().tap()
        ShadowDialog.getLatestDialog().findViewById<View>(rowId).tap()
        val upload = AppDriver.next(main) as KUploadPostActivtiy
        AppDriver.idleBriefly()
        return upload
    }

    /** Taps the trending tag at [position]. */
    private fun tag(upload: KUploadPostActivtiy, position: Int) =
        row(upload.findViewById<RecyclerView>(R.id.recycleviewForTredingDataa), position).tap()

    private fun submit(upload: KUploadPostActivtiy) {
        // Taps submit and lets pending work run, so the server state and dialogs can be read
        // afterwards.
        upload.findViewById<View>(R.id.btnSubmit).tap()
        AppDriver.idleBriefly()
    }

    private fun shows(text: String): Boolean {
        // Waits for the text to appear in a dialog, then checks once more so that a missing
        // message fails the test.
        idleUntil { AppDriver.dialogTexts().contains(text) }
        return AppDriver.dialogTexts().contains(text)
    }

    /**
     * Copies a test resource into the cache folder under its own name and returns the file.
     */
    private fun media(name: String) = File(AppDriver.app.cacheDir, name).apply {
        writeBytes(AppDriver.javaClass.getResourceAsStream("/stubserver/media/$name")!!.readBytes())
    }

    @Test
    fun aTextPostIsStoredWithItsTagsAndTheScreenCloses() {
        val upload = open(R.id.lienarAddText)
        // The tags at positions 0 and 2 have ids 1 and 4 and are stored as [1,4].
        tag(upload, 0)
        tag(upload, 2)
        upload.findViewById<EditText>(R.id.edText).setText("Stay kind")
        upload.findViewById<EditText>(R.id.edtWriteSomething).setText("Thought")
        submit(upload)
        // The new post gets id 107. It records type 1 for text, the text, the caption, user 1 as
        // uploader, the two tags and privacy type 1.
        assertEquals(107, newPost.getInt("id"))
        assertEquals(listOf(1, "Stay kind", "Thought", 1, "[1,4]", 1),
            listOf(newPost.getInt("actionType"), newPost.getString("data"), newPost.getString("caption"), newPost.getInt("uploadedBy"),
                newPost.getJSONArray("tags").toString(), newPost.getInt("privacyType")))
        assertTrue(shows(upload.getString(R.string.status_update_suc_admin)))
        tapText(ShadowDialog.getLatestDialog().window!!.decorView, upload.getString(R.string.okay))
        AppDriver.idleBriefly()
        // Okay on the success dialog closes the upload screen.
        assertTrue(upload.isFinishing)

        // it is among my uploads
        main.selectedFragmentA.view!!.findViewById<View>(R.id.menuRight).tap()
        val mine = AppDriver.next(main)
        AppDriver.idleBriefly()
        val list = mine.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(AppDriver.texts(row(list, list.adapter!!.itemCount - 1)).contains("Stay kind"))
    }

    @Test
    fun withTheServerDownTheUploadSaysSo() {
        val upload = open(R.id.lienarAddText)
        tag(upload, 0)
        upload.findViewById<EditText>(R.id.edText).setText("Stay kind")
        StubServers.stop()
        submit(upload)
        assertTrue(shows(upload.getString(R.string.check_internet_try_later)))
    }

    @Test
    fun anImageIsPickedCroppedAndUploaded() {
        val upload = open(R.id.linearAddGallery)
        upload.findViewById<View>(R.id.linearAddGallery).tap()
        // The gallery button asks for a pick, and the test answers it with a file Uri of the
        // copied picture.
        val pick = shadowOf(upload).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, pick.action)
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(media("river.jpg"))))
        // The picked image goes to CropActivity, whose done result is handed back to the upload
        // screen.
        val crop = AppDriver.next(upload) as CropActivity
        crop.findViewById<View>(R.id.buttonDone).tap()
        AppDriver.returnResult(upload, crop.intent, crop)
        tag(upload, 1)
        submit(upload)
        assertEquals(2, newPost.getInt("actionType"))
        // Image posts are type 2 and are stored as uploads/<digits>_<digits>CUSTOM.jpg.
        assertTrue(newPost.getString("data").matches(Regex("uploads/\\d+_\\d+CUSTOM.jpg")))
        assertTrue(shows(upload.getString(R.string.status_update_suc_admin)))
    }

    /** The device's gallery: a picked item's row names its file (MediaStore's _data column). */
    class Gallery : ContentProvider() {
        /**
         * Returns one row whose _data column is the cache-folder path named by the URI's last
         * segment, so a URI ending in festival.mp4 gives the cache folder's festival.mp4.
         * Projection, selection and sort are ignored.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(MediaStore.MediaColumns.DATA)).apply { addRow(arrayOf(File(AppDriver.app.cacheDir, uri.lastPathSegment!!).path)) }
        override fun onCreate() = true
        /**
         * The other operations report no type, insert nothing and touch zero rows.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    private fun pick(upload: KUploadPostActivtiy, button: Int, name: String) {
        media(name)
        // Registered under the media authority so that the picked content URI resolves through
        // Gallery to the copied file.
        ShadowContentResolver.registerProviderInternal("media", Gallery())
        upload.findViewById<View>(button).tap()
        val pick = shadowOf(upload).nextStartedActivityForResult.intent
        // A content URI under media/external ending in the file name is returned to the pick as
        // the chosen item.
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/external/$name")))
        AppDriver.idleBriefly()
    }

    @Test
    fun aVideoGoesWithItsThumbnail() {
        val upload = open(R.id.linearAddVideo)
        pick(upload, R.id.linearAddVideo, "festival.mp4")
        tag(upload, 1)
        submit(upload)
        assertTrue(shows(upload.getString(R.string.status_update_suc_admin)))
        // Video posts are type 3. After the first underscore, the stored names are the video's
        // file name and ssCUSTOM.jpg for its thumbnail.
        assertEquals(listOf(3, "festival.mp4", "ssCUSTOM.jpg"),
            listOf(newPost.getInt("actionType"), newPost.getString("data").substringAfter('_'), newPost.getString("thumb").substringAfter('_')))
    }

    @Test
    fun twoVideosKeepTheirOwnThumbnails() {
        val video = File(AppDriver.app.cacheDir, "festival.mp4").path
        // Both uploads pick the same cache file, so its metadata (9 by 9, zero duration) is set
        // only once.
        for ((key, value) in listOf(METADATA_KEY_VIDEO_WIDTH to "9", METADATA_KEY_VIDEO_HEIGHT to "9", METADATA_KEY_DURATION to "0"))
            ShadowMediaMetadataRetriever.addMetadata(video, key, value)
        // For n = 1 and 2 the first frame is 9·n wide, 9 and then 18, and the new post's thumb
        // path is kept.
        val thumbs = (1..2).map { n ->
            // each video shows its own first frame
            ShadowMediaMetadataRetriever.addFrame(video, 0, Bitmap.createBitmap(n * 9, 9, Bitmap.Config.ARGB_8888))
            val upload = open(R.id.linearAddVideo)
            pick(upload, R.id.linearAddVideo, "festival.mp4")
            tag(upload, 1)
            submit(upload)
            assertTrue(shows(upload.getString(R.string.status_update_suc_admin)))
            newPost.getString("thumb")
        }
        assertNotEquals(thumbs[0], thumbs[1])
        // Each thumb is fetched from the server and decoded. Widths of 9 and 18 show that each
        // post kept the frame it was made from.
        val served = thumbs.map { URL("http://localhost:${AppDriver.server.port()}/$it").readBytes() }
        assertEquals(listOf(9, 18), served.map { BitmapFactory.decodeByteArray(it, 0, it.size).width })
    }

    @Test
    fun aGifIsUploaded() {
        val upload = open(R.id.linearAddGif)
        pick(upload, R.id.linearAddGif, "dance.gif")
        tag(upload, 1)
        submit(upload)
        assertTrue(shows(upload.getString(R.string.status_update_suc_admin)))
        // GIF posts are type 4 and keep the file name after the first underscore.
        assertEquals(listOf(4, "dance.gif"), listOf(newPost.getInt("actionType"), newPost.getString("data").substringAfter('_')))
    }

    @Test
    fun theUploadChecksTheTextTheTagsAndTheMedia() {
        val text = open(R.id.lienarAddText)
        // Empty text is refused first, and missing tags next.
        submit(text)
        assertTrue(AppDriver.dialogTexts().contains(text.getString(R.string.pls_add_text)))
        text.findViewById<EditText>(R.id.edText).setText("Stay kind")
        submit(text)
        assertTrue(AppDriver.dialogTexts().contains(text.getString(R.string.selectTag)))
        // Three tags fill the limit, so a fourth from the search dialog brings up the maximum-tags
        // toast.
        for (position in 0..2) tag(text, position)
        // a fourth, from the search dialog
        text.findViewById<View>(R.id.searchEdt).tap()
        AppDriver.idleBriefly()
        tapText(ShadowDialog.getLatestDialog().window!!.decorView, "#Sad ")
        assertEquals(text.getString(R.string.maximum_tags_allowed), AppDriver.toast())
        // Still six posts, so none of the refused submits reached the server.
        assertEquals(6, posts.length())

        val gif = open(R.id.linearAddGif)
        submit(gif)
        // A GIF screen with nothing picked asks for a GIF.
        assertTrue(AppDriver.dialogTexts().contains(gif.getString(R.string.pls_select_s, "GIF")))
    }
}
