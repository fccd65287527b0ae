/*
 * Tests the profile screen opened from selectedFragmentA's menuRight button by logged-in user 1,
 * checking the screen against the stub server's users and posts JSON. User 1 owns three of the six
 * posts, so the list starts at three. The server refuses to delete a post whose uploadedBy is
 * another user. The picture flow chains three activities that pass results back:
 * UpdateProfileActivity opens ImageViewActivity, which picks from the gallery and crops in
 * CropActivityProfile before uploading. AppDriver.returnResult hands each result back to the
 * screen that asked for it.
 */
package com.ixtevia.newvstatus.sdownloader

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixtevia.newvstatus.AppDriver
import com.ixtevia.newvstatus.AppDriver.idleUntil
import com.ixtevia.newvstatus.AppDriver.row
import com.ixtevia.newvstatus.AppDriver.tap
import com.ixtevia.newvstatus.AppDriver.tapText
import com.ixtevia.newvstatus.AppDriver.texts
import com.ixtevia.newvstatus.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** My profile (MyUploadActivity from the wall's profile button): my uploads, deleting one, editing the profile and its picture. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class MyUploadActivityTest {

    /**
     * Getters, so each read sees the server's current state.
     */
    private val users get() = AppDriver.server.state().getJSONArray("users")
    private val posts get() = AppDriver.server.state().getJSONArray("posts")

    private fun openMine(): MyUploadActivity {
        AppDriver.loggedIn(1)
        val main = AppDriver.startMain()
        main.selectedFragmentA.view!!.findViewById<View>(R.id.menuRight).tap()
        val mine = AppDriver.next(main) as MyUploadActivity
        AppDriver.idleBriefly()
        return mine
    }

    /**
     * Ids of all posts on the server, in stored order.
     */
    private fun postIds() = (0 until posts.length()).map { posts.getJSONObject(it).getInt("id") }

    @Test
    fun myUploadsListAndADeletedPostLeavesTheServerAndTheList() {
        val mine = openMine()
        assertEquals("Asha Verma", mine.findViewById<TextView>(R.id.username).text.toString())
        val list = mine.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(3, list.adapter!!.itemCount)
        // imgMore on the first row asks to delete that post, and Yes confirms.
        row(list, 0).findViewById<View>(R.id.imgMore).tap()
        tapText(ShadowDialog.getLatestDialog().window!!.decorView, mine.getString(R.string.yes_s))
        idleUntil { list.adapter!!.itemCount == 2 }
        // Worked count: post 101 is gone, so the server goes from six posts to five and the list
        // from three rows to two.
        assertEquals(listOf(102, 103, 104, 105, 106), postIds())
        // The next of user 1's posts moves up to row 0.
        assertTrue(texts(row(list, 0)).contains("Festival lights"))
    }

    @Test
    fun aDeleteTheServerRefusesKeepsThePost() {
        val mine = openMine()
        val list = mine.findViewById<RecyclerView>(R.id.recycler_view)
        // Making post 101 belong to user 2 after the list loaded makes the server refuse the
        // delete.
        posts.getJSONObject(0).put("uploadedBy", 2)
        row(list, 0).findViewById<View>(R.id.imgMore).tap()
        tapText(ShadowDialog.getLatestDialog().window!!.decorView, mine.getString(R.string.yes_s))
        AppDriver.idleBriefly()
        // The refusal shows the check-internet message, and both the list and the server keep the
        // post.
        assertTrue(AppDriver.dialogTexts().contains(mine.getString(R.string.check_internet_try_later)))
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals(6, posts.length())
    }

    @Test
    fun anEditedProfileIsSavedAndShown() {
        val mine = openMine()
        mine.findViewById<View>(R.id.profile_update_layout).tap()
        val edit = AppDriver.next(mine) as UpdateProfileActivity
        edit.findViewById<EditText>(R.id.profile_aboutme_edittext).setText("Morning person")
        edit.findViewById<View>(R.id.profile_save_update_text).tap()
        idleUntil { AppDriver.dialogTexts().contains(edit.getString(R.string.profile_updated)) }
        // The about-me text is stored as userStatus on users index 0, which is user 1.
        assertEquals("Morning person", users.getJSONObject(0).getString("userStatus"))
        tapText(ShadowDialog.getLatestDialog().window!!.decorView, edit.getString(R.string.okay))
        // Okay on the success dialog closes the editor.
        assertTrue(edit.isFinishing)
    }

    @Test
    fun aNewProfilePictureIsPickedCroppedAndUploaded() {
        // Both storage permissions are granted up front, so the pick and crop steps do not stop to
        // ask.
        shadowOf(AppDriver.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val mine = openMine()
        mine.findViewById<View>(R.id.profile_update_layout).tap()
        val edit = AppDriver.next(mine) as UpdateProfileActivity
        edit.findViewById<View>(R.id.change_profile_icon).tap()
        val pictures = AppDriver.next(edit) as ImageViewActivity
        pictures.findViewById<View>(R.id.gallery).tap()
        // The gallery button starts ACTION_PICK for a result. The test answers it with a file URI
        // to a cached copy of the stub's image.
        val pick = shadowOf(pictures).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, pick.action)
        val picked = File(AppDriver.app.cacheDir, "river.jpg")
        picked.writeBytes(AppDriver.javaClass.getResourceAsStream("/stubserver/media/river.jpg")!!.readBytes())
        shadowOf(pictures).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        val crop = AppDriver.next(pictures) as CropActivityProfile
        crop.findViewById<View>(R.id.buttonDone).tap()
        // Done in the crop screen sets its result, which is handed back to ImageViewActivity as
        // the answer to the intent that started the crop.
        AppDriver.returnResult(pictures, crop.intent, crop)
        pictures.findViewById<View>(R.id.upload).tap()
        // The upload is asynchronous. Once the server has stored the image under uploads/, its
        // name ends in PROFILE_MY.jpg.
        idleUntil { users.getJSONObject(0).getString("userImage").startsWith("uploads/") }
        val image = users.getJSONObject(0).getString("userImage")
        assertTrue(image.endsWith("PROFILE_MY.jpg"))
        idleUntil { AppDriver.dialogTexts().contains(pictures.getString(R.string.successfullychanged)) }
        tapText(ShadowDialog.getLatestDialog().window!!.decorView, pictures.getString(R.string.okay))
        // Hands ImageViewActivity's result back to the editor, and its result code must be
        // RESULT_OK after a successful change.
        AppDriver.returnResult(edit, pictures.intent, pictures)
        assertEquals(Activity.RESULT_OK, shadowOf(pictures).resultCode)
    }
}
