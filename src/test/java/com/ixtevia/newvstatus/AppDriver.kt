package com.ixtevia.newvstatus

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.ixtevia.newvstatus.sdownloader.MainActivitys
import com.ixtevia.newvstatus.sdownloader.fragment.TabPopularFeedFaragment
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.ixtevia.newvstatus.utils.Utils
import java.time.Duration
import stubserver.StubServer

/** Drives the app as a user does: from the launcher, through its screens, against the server stand-in. */
object AppDriver {

    val app get() = RuntimeEnvironment.getApplication()

    /** The device's Google account, which the sign-in screen returns. */
    fun setDeviceAccount(email: String?, name: String = "Test User") {
        // A null email removes the property, leaving no device account.
        if (email == null) System.clearProperty("newvstatus.account.email")
        else System.setProperty("newvstatus.account.email", email)
        System.setProperty("newvstatus.account.name", name)
        System.setProperty("newvstatus.account.photoUrl", "http://localhost:${server.port()}/media/asha.jpg")
    }

    /** Runs the main looper, its clock going on as time passes, until [done], for at most ten seconds. */
    fun idleUntil(done: () -> Boolean = { false }) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
            if (done()) return
            Thread.sleep(25)
        }
    }

    /** Runs the main looper for a moment: enough for one answer of the server stand-in. */
    fun idleBriefly() {
        // 40 rounds of 25 ms give one second of looper time and about one second of wall time,
        // with no early exit.
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
            Thread.sleep(25)
        }
    }

    /** The user [userId] of the stand-in is logged in, as VideoLogin leaves it. */
    fun loggedIn(userId: Int) {
        Utils(app).setRegIdVdo(userId)
    }

    /** The launcher's activity, then the main screen it opens, with the home feed loaded. */
    fun startMain(): MainActivitys {
        StubServers.pointAppAt(app)
        // Starts recorded earlier are cleared, so the wait below can't be satisfied by an earlier
        // launch.
        shadowOf(app).clearNextStartedActivities()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = start(launch)
        idleUntil { shadowOf(splash).peekNextStartedActivity() != null }
        val main = start(shadowOf(splash).nextStartedActivity) as MainActivitys
        // A feed that isn't attached yet counts as zero rows, so the wait ends only once the home
        // feed has at least one row.
        idleUntil { feed(main)?.adapter?.itemCount ?: 0 > 0 }
        return main
    }

    fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(intent.component!!.className) as Class<out Activity>
        val activity = Robolectric.buildActivity(screen, intent).setup().get()
        // Idling after setup runs the work the screen posted while it was created, before anyone
        // inspects it.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** Opens the activity [starter] started; once it finishes, its result goes back to [starter]. */
    fun next(starter: Activity): Activity {
        // An activity started for a result is preferred, and a plain start is the fallback.
        val intent = shadowOf(starter).peekNextStartedActivityForResult()?.intent ?: shadowOf(starter).peekNextStartedActivity()
        // This consumes the intent that was only peeked at, so the next call sees the following
        // start.
        shadowOf(starter).nextStartedActivity
        return start(intent)
    }

    /** Runs [screen] until it finishes, then delivers its result to [starter], as Android does. */
    fun returnResult(starter: Activity, intent: Intent, screen: Activity) {
        idleUntil { screen.isFinishing }
        val result = shadowOf(screen)
        shadowOf(starter).receiveResult(intent, result.resultCode, result.resultIntent)
        idleBriefly()
    }

    /** The seed settings of this app on the server stand-in, switched per run. */
    val settings get() = server.state().getJSONObject("generalSettings").getJSONObject(app.packageName)

    /** The launcher's activity, run until it opens the next screen. */
    fun launch(): Activity {
        StubServers.pointAppAt(app)
        shadowOf(app).clearNextStartedActivities()
        val splash = start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        idleUntil { shadowOf(splash).peekNextStartedActivity() != null }
        return splash
    }

    /** Taps the view under [root] that shows [text] (or its nearest clickable parent). */
    fun tapText(root: View, text: String) {
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
            else if (v is ViewGroup) (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) } else null
        var view = find(root) ?: error("no \"$text\" shown")
        // The walk climbs parents until a click listener is found, because the matched text view
        // itself often has none.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.tap()
    }

    /** Taps this view as a user does: once laid out, it must be shown with a size. */
    fun View.tap() {
        // Pending layout runs first, so width and height reflect what a user would see.
        shadowOf(Looper.getMainLooper()).idle()
        // Tapping a hidden or zero-size view fails here instead of clicking something a user
        // couldn't reach.
        check(isShown && width > 0 && height > 0) {
            "${runCatching { resources.getResourceEntryName(id) }.getOrDefault(javaClass.simpleName)} is not shown with a size"
        }
        performClick()
    }

    /** The text of the dialog shown last. */
    fun dialogTexts(): List<String> = ShadowDialog.getLatestDialog()?.let { texts(it.window!!.decorView) }.orEmpty()

    /** WhatsApp is on the device, with its launcher screen. */
    fun installWhatsApp() {
        val whatsApp = ComponentName("com.whatsapp", "com.whatsapp.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(whatsApp)
        shadowOf(app.packageManager).addIntentFilterForActivity(whatsApp,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /** The home feed list: the Popular tab of the main screen's Status Wall. */
    fun feed(main: MainActivitys): RecyclerView? =
        main.selectedFragmentA.childFragmentManager.fragments.filterIsInstance<TabPopularFeedFaragment>()
            .firstOrNull()?.view?.findViewById(R.id.recycler_view)

    /** The Status Wall's tab [index] of the main screen, swiped to; its fragment is the one named [fragment]. */
    fun wallTab(main: MainActivitys, index: Int, fragment: String): Fragment {
        main.selectedFragmentA.view!!.findViewById<ViewPager>(R.id.viewPager).currentItem = index
        idleBriefly()
        // This takes the first fragment whose class name matches, and throws if the swipe hasn't
        // created it.
        return main.selectedFragmentA.childFragmentManager.fragments.first { it.javaClass.simpleName == fragment }
    }

    /** The row at [position] of [list], scrolled into view and laid out. */
    fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        idleUntil { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Every text shown in [view] and below. */
    fun texts(view: View): List<String> =
        if (view is TextView) listOf(view.text.toString())
        else if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else emptyList()

    val server: StubServer get() = StubServers.pointAppAt(app)
}
