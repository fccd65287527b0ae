/*
 * Builds the status-wall screen. It inflates the layout and fills a three-page ViewPager with the
 * popular, explore and download fragments, and each tab gets a custom view whose selected
 * background is picked at random. Toolbar icons open search, the video-only screen, the profile or
 * login screen, the option menu and a language dialog. The nested chooseLanguage dialog and
 * LanguageAdapter store the picked language through Utils and restart MainActivitys.
 * sharedPreferences is set in onCreateView and later read by openProfile and cleared by signOut,
 * so both need the view to have been created first. A two-bubble tutorial runs until its close
 * icon sets Utils.tutor, then hands over to the host activity's own sequence.
 */
package com.ixtevia.newvstatus.sdownloader.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Priority
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.elconfidencial.bubbleshowcase.BubbleShowCase
import com.elconfidencial.bubbleshowcase.BubbleShowCaseBuilder
import com.elconfidencial.bubbleshowcase.BubbleShowCaseListener
import com.elconfidencial.bubbleshowcase.BubbleShowCaseSequence
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import com.orhanobut.logger.Logger
import com.simplemobiletools.commons.extensions.beGone
import com.simplemobiletools.commons.extensions.beVisible
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.model.Language
import com.ixtevia.newvstatus.sdownloader.MainActivitys
import com.ixtevia.newvstatus.sdownloader.MyUploadActivity
import com.ixtevia.newvstatus.sdownloader.SearchActivity
import com.ixtevia.newvstatus.sdownloader.SplashActivity
import com.ixtevia.newvstatus.sdownloader.VideoLogin
import com.ixtevia.newvstatus.sdownloader.adapter.TabsPagerAdapter
import com.ixtevia.newvstatus.sdownloader.utils.KTUtils
import com.ixtevia.newvstatus.sdownloader.utils.LanguageChange
import com.ixtevia.newvstatus.sdownloader.videoonly.VideoOnlyActivity
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.DataHolder
import com.ixtevia.newvstatus.utils.GlideApp
import com.ixtevia.newvstatus.utils.Utils

import java.util.Random
import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import render.animations.Attention
import render.animations.Render

/**
 * Hosts the tab pager and toolbar of the wall; onActivityResult routes results from the login
 * screen and from the popular tab back to the right place.
 */
class StatusWallFragment : Fragment() {

    /**
     * Root view from onCreateView; it is null before that, and the tutorial builders dereference
     * it with !!, so they must run after view creation.
     */
    private var mView: View? = null
    private var mViewPager: ViewPager? = null
    internal lateinit var adapter: TabsPagerAdapter
    /**
     * Tab strip linked to mViewPager; the second tutorial bubble points at its tab at index 1.
     */
    internal lateinit var viewPagerTab: TabLayout;
    /**
     * Opened under Common.pref_name in private mode; openProfile reads "image_url" and "name" from
     * it, and signOut clears every key in it.
     */
    internal lateinit var sharedPreferences: SharedPreferences;
    internal var pref_name: String =Common.pref_name
    /**
     * Assigned only inside signOut, right before it is used.
     */
    internal lateinit var mGoogleSignInClient: GoogleSignInClient

    /**
     * Steps run in order: views and prefs are looked up, pages are added, tabs are linked, tabs
     * get custom views, listeners are set, the animation starts and the tutorial is scheduled.
     */
    override fun onCreateView(inflater: LayoutInflater, container:ViewGroup?, savedInstanceState: Bundle?):View? {
        mView = inflater.inflate(R.layout.fragment_statuswall, container, false)
        viewPagerTab = mView!!.findViewById(R.id.viewpagertab)
        sharedPreferences = requireActivity().getSharedPreferences(pref_name, Context.MODE_PRIVATE)
        // The language icon is shown only when Utils reports that the language can be selected;
        // otherwise it is removed from the layout.
        if(Utils(activity).isLanguageSelectable){
            mView!!.findViewById<ImageView>(R.id.languageMenu).beVisible()
        }else{
            mView!!.findViewById<ImageView>(R.id.languageMenu).beGone()
        }

        // Unselected tab text is black and selected tab text is white.
        viewPagerTab!!.setTabTextColors(
            resources.getColor(R.color.black),
            resources.getColor(R.color.white)
        )
        mViewPager = mView!!.findViewById(R.id.viewPager)
        // Uses childFragmentManager so the pages belong to this fragment; the order of addFragment
        // fixes the tab indexes 0, 1 and 2 that the tutorial and onActivityResult depend on.
        adapter = TabsPagerAdapter(childFragmentManager)
        adapter!!.addFragment(TabPopularFeedFaragment.newInstance(), getString(R.string.popular_feed))
        adapter!!.addFragment(TabOtherFragment.newInstance(), getString(R.string.Explore))
        adapter!!.addFragment(TabDownVideoFragment.newInstance(), getString(R.string.my_download))
        mViewPager!!.setAdapter(adapter)
        // setupWithViewPager creates one tab per adapter page with its title, so it must come
        // before the loop that reads getTabCount.
        viewPagerTab!!.setupWithViewPager(mViewPager)
        viewPagerTab!!.getDrawingCacheBackgroundColor()
        mViewPager!!.setCurrentItem(0)
        val tabsCount = viewPagerTab!!.getTabCount()
        // For each of the three tabs, a custom_tab_layout view is inflated and its RelativeLayout
        // gets a fresh StateListDrawable, so each tab can get a different selected colour.
        for (i in 0 until tabsCount) {
            val tab: TabLayout.Tab = viewPagerTab!!.getTabAt(i)!!
            // The first child of the TabLayout is taken as the group that holds the tab views, and
            // the child at index i is re-laid out.
            val vg = viewPagerTab!!.getChildAt(0) as ViewGroup
            val tabChild: View = vg.getChildAt(i)
            tabChild.requestLayout()
            val customTabView: View = LayoutInflater.from(activity)
                .inflate(
                    R.layout.custom_tab_layout,
                    null
                )
            val relativeCustomTabLayout: RelativeLayout =
                customTabView.findViewById(R.id.relativeCustomTabLayout)
            relativeCustomTabLayout.setBackground(setImageButtonState())
            tab.customView = customTabView
            // Re-applies the tab's own title after the custom view has been attached.
            tab.setText(viewPagerTab!!.getTabAt(i)!!.getText())
        }

        mView!!.findViewById<ImageView>(R.id.searchMenu)!!.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val intent:Intent  = Intent(activity, SearchActivity::class.java)
                startActivity(intent)
            }

        })
        mView!!.findViewById<ImageView>(R.id.menuRight)!!.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                openProfile()
            }

        })
        // Loads the stored user image into the profile icon with a centre crop and then 100 px
        // rounded corners, but only when it is non-empty; any exception is ignored and the icon
        // stays as it is.
        try {
            if(!Utils(requireActivity()).userImage.isNullOrEmpty()){
                GlideApp.with(requireActivity()).load(Utils(requireActivity()).userImage).transform(CenterCrop(),RoundedCorners(100)).into(mView!!.findViewById<ImageView>(R.id.menuRight))
            }
        }catch (e:Exception){

        }
        // The option-menu click is handled by a StatusWallFragmentOnCreateViewClosure3 that is
        // given this fragment.
        mView!!.findViewById<ImageView>(R.id.optionMenu)!!.setOnClickListener(StatusWallFragmentOnCreateViewClosure3(this))

        mView!!.findViewById<ImageView>(R.id.languageMenu)!!.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The dialog lists the languages returned by KTUtils.languageList; it cannot be
                // cancelled by back or by an outside touch, so it closes only through its close
                // button or a selection.
                val languageList: List<Language> =
                    KTUtils.languageList(requireActivity())
                val dialog = chooseLanguage(this@StatusWallFragment, requireActivity(), languageList)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
                val lp = WindowManager.LayoutParams()
                // Copies the window's current attributes first, then overrides the size and
                // gravity, so the dialog spans the full width, wraps its height and sits centred.
                lp.copyFrom(dialog.window!!.attributes)
                lp.width = WindowManager.LayoutParams.MATCH_PARENT
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT
                lp.gravity = Gravity.CENTER
                dialog.window!!.attributes = lp
                dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // Shows the dialog only while the activity is not finishing.
                if (!requireActivity().isFinishing) {
                    dialog.show()
                }
            }

        })

        // The Render is held in an AtomicReference and set up as a 1200 ms Tada on the videos
        // label; that reference goes to StatusWallFragmentOnCreateViewClosure5, which is launched
        // in GlobalScope.
        val render = AtomicReference<Render?>(null)
        render.set(Render(activity))
        render.get()!!.setDuration(1200)
        render.get()!!.setAnimation(Attention.Tada(mView!!.findViewById<TextView>(R.id.videos)))

        GlobalScope.launch(block = StatusWallFragmentOnCreateViewClosure5(render))
        // Any exception while scheduling the tutorial is swallowed so that view creation still
        // returns.
        try {
            showTutor()
        }catch (e:Exception){

        }
        mView!!.findViewById<TextView>(R.id.videos)!!.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val intent:Intent  = Intent(activity, VideoOnlyActivity::class.java)
                startActivity(intent)
            }

        })


        return mView!!
    }


    /**
     * Language picker dialog; it keeps the fragment and the activity so the adapter can apply a
     * choice and restart the activity.
     */
    class chooseLanguage(
        val statusWallFragment: StatusWallFragment,
        var c: Activity,
        internal var languageList: List<Language>
    ) :
        Dialog(c) {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.dialog_language_vdo)
            findViewById<ImageButton>(R.id.viewClose).setOnClickListener {
                dismiss()
            }

            // The list is passed on as an ArrayList, which is the type LanguageAdapter takes.
            val adapter = LanguageAdapter(
                statusWallFragment,
                this,
                c,
                languageList as ArrayList<Language>
            )
            // A vertical grid with two columns; up to 50 off-screen item views are cached, and
            // fixed size is set because the list does not change while the dialog is open.
            val mLayoutManager = GridLayoutManager(c, 2, LinearLayoutManager.VERTICAL, false)
            findViewById<RecyclerView>(R.id.recycler_viewD).setItemViewCacheSize(50)
            findViewById<RecyclerView>(R.id.recycler_viewD).setHasFixedSize(true)
            findViewById<RecyclerView>(R.id.recycler_viewD).setLayoutManager(mLayoutManager)
            findViewById<RecyclerView>(R.id.recycler_viewD).setAdapter(adapter)
        }
    }

    /**
     * Binds each Language to a card and applies the choice when the card is tapped.
     */
    class LanguageAdapter(
        val statusWallFragment: StatusWallFragment,
        val chooselanguage: chooseLanguage,
        var c: Activity,
        private val data: ArrayList<Language>
    ) : RecyclerView.Adapter<LanguageAdapter.MyViewHolder>() {


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {

            return MyViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.dilog_language_item, parent, false)
            )
        }


        /**
         * Looks up the item's views once per holder so binding does not search for them again.
         */
        inner class MyViewHolder(viewHolder: View) :
            RecyclerView.ViewHolder(viewHolder) {
            val language_image: ImageView
            val main_layout: LinearLayout
            val tvLocalLanguage: TextView
            val tvEnglish: TextView
            val cardView: MaterialCardView

            init {
                language_image = viewHolder.findViewById(R.id.language_image)
                main_layout = viewHolder.findViewById(R.id.main_layout)
                tvLocalLanguage = viewHolder.findViewById(R.id.tvLocalLanguage)
                tvEnglish =   viewHolder.findViewById(R.id.tvEnglish)
                cardView = viewHolder.findViewById(R.id.cardView)
            }
        }

        /**
         * One Glide RequestManager tied to activity c, created when the adapter is built and
         * reused for every icon.
         */
        var manager: RequestManager

        init {

            manager = GlideApp.with(c)

        }

        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            // Reads the row from holder.adapterPosition rather than the position parameter.
            val pos = holder.adapterPosition
            val language = data[pos]
            holder.tvLocalLanguage.text = language.loacalLanguage
            // The English name is placed into the languageEnglish format string.
            holder.tvEnglish.text = java.lang.String.format(
                c.getString(R.string.languageEnglish),
                language.englishLanguage
            )
            // bgColor is stored without '#', so for example "FF5722" becomes "#FF5722" before
            // Color.parseColor reads it.
            holder.cardView.setCardBackgroundColor(Color.parseColor("#" + language.bgColor))
            try {
                // Loads the icon at 90x90 with high priority and full disk caching; dp_blue shows
                // while it loads and placeholder shows on error, and a thrown exception also falls
                // back to placeholder.
                manager.load(language.languageIcon)
                    .apply(RequestOptions().override(90, 90)).placeholder(R.drawable.dp_blue)
                    .error(R.drawable.placeholder).priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.language_image)
            } catch (e: Exception) {
                holder.language_image.setImageDrawable(c.resources.getDrawable(R.drawable.placeholder))
            }
            // On a tap, the locale is saved and LanguageChange.storeUserLanguage runs; the local
            // name and code are saved, the dialog closes, a new MainActivitys starts and c
            // finishes, so the screens are rebuilt in the new language.
            holder.main_layout.setOnClickListener {
                Log.e("LLLL",language.locale)
                Utils(c).languageLocale = language.locale
                LanguageChange().storeUserLanguage(c)
                Utils(c).localLanguageString = language.loacalLanguage
                Utils(c).localLanguageCode = language.languageCode
                chooselanguage.dismiss();
                val intent = Intent(c, MainActivitys::class.java)
                intent.addFlags(0)
                c.startActivity(intent)
                c.finish()
            }
        }

        override fun getItemCount(): Int {

            return data.size
        }

        override fun getItemViewType(position: Int): Int {

            return data.size
        }
    }

    /**
     * Reloads this fragment by detaching and re-attaching it.
     */
    fun filter() {
        // Detaching and re-attaching the fragment makes it run onCreateView again, which rebuilds
        // the tabs and listeners; reordering is turned off on API 26 and up.
        val ft: FragmentTransaction = requireFragmentManager().beginTransaction()
        if (Build.VERSION.SDK_INT >= 26) {
            ft.setReorderingAllowed(false)
        }
        ft.detach(this).attach(this).commit()
    }

    companion object {

        /**
         * A list on the companion, so every instance of the fragment shares it.
         */
        var arrayList: ArrayList<String> = ArrayList()

        /**
         * Use this factory method to create a new instance of this fragment.
         *
         * @return A new instance of fragment StatusWallFragment.
         */
        fun newInstance(): StatusWallFragment {
            return StatusWallFragment()
        }
    }

    /**
     * Builds sign-in options that request an ID token and the email, then signs out; onComplete
     * fires whether the task succeeded or failed. After that it clears every preference, starts
     * SplashActivity in a new cleared task and finishes the current activity.
     */
    fun signOut(){
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()
        mGoogleSignInClient = GoogleSignIn.getClient(requireActivity(), gso)
        mGoogleSignInClient.signOut()
            .addOnCompleteListener(object: OnCompleteListener<Void>{
                override fun onComplete(p0: Task<Void>) {
                    val editor = sharedPreferences.edit()
                    editor.clear()
                    editor.apply()
                    val logoutIntent = Intent(activity, SplashActivity::class.java)
                    logoutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(logoutIntent)
                    requireActivity().finish()
                }
            })
    }

    fun  showTutor(){

        // Runs only while the fragment is attached and the tutorial is not yet marked done.
        if(isAdded && !Utils(activity).tutor){
            val TYPE_APPLICATION_OVERLAY: Int
            // This value is used only as the delay before showing: 2000 ms on Android N and above,
            // otherwise 700 ms.
            TYPE_APPLICATION_OVERLAY = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                2000
            } else {
                700
            }
            Handler().postDelayed({
                // Checks isAdded again because the fragment may have been detached during the
                // delay, and building the bubbles needs requireActivity.
                if (isAdded) {
                    getSequencee().show();
                }
            }, TYPE_APPLICATION_OVERLAY.toLong())
        }

    }

    private fun getSequencee(): BubbleShowCaseSequence {
        // Bubble one shows first, then bubble two.
        return BubbleShowCaseSequence().addShowCases(
            listOf(  getSimpleShowCaseBuilderOne(),getSimpleShowCaseBuilderTwo()))
    }

    /**
     * The first bubble points at R.id.linear; a tap on the target, the dim background or the
     * bubble closes only this bubble so the sequence moves to the next one, while the close icon
     * sets tutor to true and ends the whole sequence.
     */
    private fun getSimpleShowCaseBuilderOne(): BubbleShowCaseBuilder {
        return BubbleShowCaseBuilder(requireActivity()) //Activity instance
            .description(getString(R.string.tutor_wall))
            .listener(object : BubbleShowCaseListener {
                override fun onTargetClick(bubbleShowCase: BubbleShowCase) {
                    bubbleShowCase.dismiss()
                }
                override fun onCloseActionImageClick(bubbleShowCase: BubbleShowCase) {
                    Utils(activity).tutor = true
                    bubbleShowCase.finishSequence()
                }
                override fun onBackgroundDimClick(bubbleShowCase: BubbleShowCase) {
                    bubbleShowCase.dismiss()
                }
                override fun onBubbleClick(bubbleShowCase: BubbleShowCase) {
                    bubbleShowCase.dismiss()
                }
            }).targetView(mView!!.findViewById<LinearLayout>(R.id.linear))
    }

    /**
     * The second bubble points at the Explore tab at index 1; the close icon sets tutor to true,
     * while any other tap ends this sequence and starts the host MainActivitys' own sequence
     * without setting the flag, so it relies on the host being MainActivitys.
     */
    private fun getSimpleShowCaseBuilderTwo(): BubbleShowCaseBuilder {
        return BubbleShowCaseBuilder(requireActivity()) //Activity instance
            .description(getString(R.string.tutor_khojkare))
            .listener(object : BubbleShowCaseListener {
                override fun onTargetClick(bubbleShowCase: BubbleShowCase) {
                    bubbleShowCase.finishSequence()
                    val activitiesMain: MainActivitys? = activity as MainActivitys?
                    activitiesMain!!.getSequence().show()
                }
                override fun onCloseActionImageClick(bubbleShowCase: BubbleShowCase) {
                    Utils(activity).tutor = true
                    bubbleShowCase.finishSequence()
                }
                override fun onBackgroundDimClick(bubbleShowCase: BubbleShowCase) {
                    bubbleShowCase.finishSequence()
                    val activitiesMain: MainActivitys? = activity as MainActivitys?
                    activitiesMain!!.getSequence().show()
                }
                override fun onBubbleClick(bubbleShowCase: BubbleShowCase) {
                    bubbleShowCase.finishSequence()
                    val activitiesMain: MainActivitys? = activity as MainActivitys?
                    activitiesMain!!.getSequence().show()
                }
            }).targetView(viewPagerTab!!.getTabAt(1)!!.view)
    }

    /**
     * A non-zero regIdVdo opens MyUploadActivity with category 0, the stored image and name, that
     * id and whereFrom 5, reordering an existing instance to the front. A zero value stores 86 in
     * DataHolder and starts VideoLogin for a result with request code 86.
     */
    private fun openProfile(){
        if(Utils(activity).regIdVdo!=0){
            val intent = Intent(activity, MyUploadActivity::class.java)
            intent.putExtra("categoryId", 0)
            intent.putExtra("categoryImage", sharedPreferences.getString("image_url", ""))
            intent.putExtra("categoryName", sharedPreferences.getString("name", ""))
            intent.putExtra("uploadedBy", Utils(activity).regIdVdo);
            intent.putExtra("whereFrom", 5);
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            requireActivity().startActivity(intent)
        }else{
            DataHolder.setData(86)
            val intent = Intent(activity, VideoLogin::class.java)
            startActivityForResult(intent, 86)
        }


    }

    /**
     * Branches on the result code rather than the request code. Code 86 calls openProfile again,
     * which now takes the MyUploadActivity branch if regIdVdo is set. Codes 301 and 302 go to the
     * child fragment at the current page index, which assumes the child list order matches the
     * pager and that this child is the popular feed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.e("rewc-->${resultCode}")
        if(resultCode==86){
            openProfile()
        }else if(resultCode==301 || resultCode==302) {
            val list= childFragmentManager.fragments
           var popular: TabPopularFeedFaragment =list.get(mViewPager!!.currentItem) as TabPopularFeedFaragment
           popular.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Random().nextInt(8) gives a value from 0 to 7 that picks the selected-state drawable; 0 and
     * 1 both give tab_bg_selected_vdo, and for example 3 gives tab_bg_selected_vdo_three.
     */
    private fun setImageButtonState(): StateListDrawable {
        val states = StateListDrawable()
        when (Random().nextInt(8)) {
            0 -> {
                states.addState(
                    intArrayOf(android.R.attr.state_selected),
                    ContextCompat.getDrawable(requireActivity(), R.drawable.tab_bg_selected_vdo)
                )
            }
            1 -> {
                states.addState(
                    intArrayOf(android.R.attr.state_selected),
                    ContextCompat.getDrawable(requireActivity(), R.drawable.tab_bg_selected_vdo)
                )
            }
            2 -> {
                states.addState(
                    intArrayOf(android.R.attr.state_selected),
                    ContextCompat.getDrawable(requireActivity(), R.drawable.tab_bg_selected_vdo_two)
                )
            }
            3 -> {
                states.addState(
                    intArrayOf(android.R.attr.state_selected),
                    ContextCompat.getDrawable(
                        requireActivity(),
                        R.drawable.tab_bg_selected_vdo_three
                    )
                )
            }
            4 -> {
                states.addState(
                    intArrayOf(android.R.attr.state_selected),
                    ContextCompat.getDrawable(requireActivity(), R.drawable.tab_bg_selected_vdo_four)
                )
            }
            5 -> {
                states.addState(
                    intArrayOf(android.R.attr.state_selected),
                    ContextCompat.getDrawable(requireActivity(), R.drawable.tab_bg_selected_vdo_five)
                )
            }
            6 -> {
                states.addState(
                    intArrayOf(android.R.attr.state_selected),
                    ContextCompat.getDrawable(requireActivity(), R.drawable.tab_bg_selected_vdo_six)
                )
            }
            7 -> {
                states.addState(
                    intArrayOf(android.R.attr.state_selected),
                    ContextCompat.getDrawable(
                        requireActivity(),
                        R.drawable.tab_bg_selected_vdo_seven
                    )
                )
            }
            8 -> {
                states.addState(
                    intArrayOf(android.R.attr.state_selected),
                    ContextCompat.getDrawable(
                        requireActivity(),
                        R.drawable.tab_bg_selected_vdo_eight
                    )
                )
            }
            else -> {
            }
        }
        // The unselected state always uses tab_bg_normal_mercury; the minus sign on the attribute
        // means "not selected", and it is added after the selected state, which a
        // StateListDrawable checks first.
        states.addState(
            intArrayOf(-android.R.attr.state_selected),
            ContextCompat.getDrawable(requireActivity(), R.drawable.tab_bg_normal_mercury)
        )

        return states
    }


}
