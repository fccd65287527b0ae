/*
 * Search screen that keeps the user's last few search terms in shared preferences and switches
 * between a history list and a two-tab pager (tags, users). A search sent from the search button
 * or the keyboard's search action is trimmed, saved to history, handed to SearchViewModel.setName,
 * and then the tabs are shown. History is stored as a JSON string array under "stringHistory":
 * each save rereads it, appends, writes it back and rebuilds the list adapter. The screen also
 * holds a Facebook Audience Network interstitial ad that reloads after it is dismissed, retries
 * after errors and is destroyed in onStop and onDestroy. Back navigation depends on the action of
 * the launching intent.
 */
package com.ixtevia.newvstatus.sdownloader

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSettings
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.simplemobiletools.commons.extensions.beGone
import com.simplemobiletools.commons.extensions.beVisible
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.sdownloader.adapter.HistoryAdapter
import com.ixtevia.newvstatus.sdownloader.adapter.SearchTabsPagerAdapter
import com.ixtevia.newvstatus.sdownloader.fragment.SearchTagFragment
import com.ixtevia.newvstatus.sdownloader.fragment.SearchUserFragment
import com.ixtevia.newvstatus.sdownloader.interfac.SearchViewModel
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.ConnectionDetector
import com.ixtevia.newvstatus.utils.Utils
import kotlinx.android.synthetic.main.activity_search.*

class SearchActivity : AppCompatActivity() {

    // Reused by every rebuild in setHistoryAdapter; vertical and not reversed, so index 0 of the
    // stored array is drawn at the top.
    lateinit var layoutManagerlang: LinearLayoutManager

    internal lateinit var adapter: SearchTabsPagerAdapter
    internal var activity: AppCompatActivity? = null
    internal lateinit var cd: ConnectionDetector


    private var searchViewModel: SearchViewModel? = null

    // Null until setHistoryAdapter first runs; setSerachHistory uses that null check to decide
    // whether to rebuild the list.
    var historyAdapter: HistoryAdapter? = null
    internal lateinit var sharedPreferences: SharedPreferences

    internal var pref_name: String = Common.pref_name
    // Array handed to the current HistoryAdapter; it is emptied and reloaded from preferences on
    // each rebuild.
    var historyListf: Array<String> = arrayOf()


    // sharedPreferences is assigned before initView because initView reads the history through the
    // lateinit field.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        activity = this@SearchActivity
        cd = ConnectionDetector(activity!!)

        imgClose.setOnClickListener { onBackPressed() }
        sharedPreferences = getSharedPreferences(pref_name, Context.MODE_PRIVATE)

        Utils(activity!!).fbadId()
        initView()

    }

    // With the "backRedirect" action, back starts MainActivitys without a transition animation and
    // closes this screen; any other action, or none, just finishes.
    override fun onBackPressed() {
        hideKeyboard(search_edittext)
        val intent = intent
        val action = intent.action
        // action blank nai hai to action redirect kardo!
        if (action != null && action == "backRedirect") {
            // Clears the action on this activity's own intent, so a later check of the same intent
            // takes the plain finish path.
            intent.setAction(null)
            val intent = Intent(this, MainActivitys::class.java)
            startActivity(intent)
            overridePendingTransition(0, 0)
            finish()
        } else {
            finish()
        }
    }

    private fun initView() {

        // An activity-scoped instance; setName on it is how this screen passes each submitted
        // query on.
        searchViewModel = ViewModelProvider(this).get(SearchViewModel::class.java)
        layoutManagerlang = LinearLayoutManager(this@SearchActivity, LinearLayoutManager.VERTICAL, false)

        adapter = SearchTabsPagerAdapter(supportFragmentManager)
        adapter.addFragment(
            SearchTagFragment.newInstance(),
            getString(R.string.tags)
        )
        adapter.addFragment(
            SearchUserFragment.newInstance(),
            getString(R.string.users)
        )

        //setting adapter to view pager
        viewPager.adapter = adapter

        //binds the Tabbed layout with view pager
        viewpagertab.setupWithViewPager(viewPager)
        // Index 0 is the tags fragment, because it was added first.
        viewPager.currentItem = 0

        Logger.e("hSize->"+getHistoryList().size)

         setHistoryAdapter()

        // Hides the keyboard first. Blank or whitespace-only text shows a toast; otherwise the
        // trimmed text is saved, sent to the view model, and the tabs replace the history.
        text_search.setOnClickListener {
            hideKeyboard(search_edittext)
            if (search_edittext.text.toString().trim().isEmpty()) {
                Toast.makeText(
                    this@SearchActivity,
                    getString(R.string.enter_search_data),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                setSerachHistory(search_edittext.text.toString().trim())
                searchViewModel!!.setName(search_edittext.text.toString().trim())
                hideHistrory()
            }
        }


        search_edittext.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(editable: Editable?) {

            }

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Per TextWatcher, count is how many characters the latest edit inserted, not the
            // field's length. Typing one key (count 1) shows the history; pasting or setting a 4+
            // character string hides it.
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                if(count<4){
                    showHistry()
                }else hideHistrory()
            }

        })
        // Returns true only when a non-blank search was handled; false lets the system apply its
        // default handling. The keyboard is hidden for every action, not just search.
        search_edittext.setOnEditorActionListener { v, actionId, _ ->
            hideKeyboard(search_edittext)
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (search_edittext.text.toString().trim().isNotEmpty()) {
                    setSerachHistory(search_edittext.text.toString().trim())
                    searchViewModel!!.setName(search_edittext.text.toString().trim())
                    hideHistrory()
                    true
                } else {
                    false
                }
            } else false
        }
    }

    // Returns an empty array when the key is missing or empty. Otherwise Gson parses the stored
    // JSON using the type from SearchActivityGetHistoryListTypeStrClosure.
    fun getHistoryList(): Array<String> {
        val gson = Gson()
        val hListStr = sharedPreferences.getString("stringHistory", "")
        var mytest1 : Array<String> = arrayOf()
        if (hListStr.isNullOrEmpty()) {
        } else {
            val typeStr = SearchActivityGetHistoryListTypeStrClosure().type
            mytest1 = gson.fromJson<Array<String>>(hListStr, typeStr)
        }
        return mytest1
    }

    // Identical terms are not merged, so searching "cat" twice stores it twice.
    fun setSerachHistory(element: String) {
        val myArray = getHistoryList()
        val mytest2 = append(myArray, element)

        val gson = Gson()
        val jsonString = gson.toJson(mytest2)
        val ed = sharedPreferences.edit()
        ed.putString("stringHistory", jsonString)
        // commit writes synchronously, so the getString below and the rebuild read the new value.
        ed.commit()
        Logger.e("ad->$jsonString")

        val aprefsettings = sharedPreferences
        Logger.e("stringHistory->" + aprefsettings.getString("stringHistory", ""))
        if (historyAdapter != null) {
            setHistoryAdapter()
        }
    }

    // A fresh adapter is built on every call instead of updating the old one. A non-empty history
    // switches the view to the history panel, and an empty one shows the tabs.
    fun setHistoryAdapter() {
        historyAdapter = null
        historyListf = arrayOf()
        if (getHistoryList().isNotEmpty()){
            historyListf = getHistoryList()
        }

        if (historyListf.isNotEmpty()){
            showHistry()
        }else hideHistrory()

        historyAdapter = HistoryAdapter(this@SearchActivity, historyListf)
        // Tapping an entry only fills the field; no search runs until the user submits. setText
        // fires onTextChanged with count equal to the entry's length, so an entry of 4+ characters
        // hides the history panel.
        historyAdapter!!.setTextClickListener {
            if (it.isNotEmpty()) {
                search_edittext.text.clear()
                search_edittext.setText(it)
                search_edittext.placeCursorToEnd()
            }
        }
        historyRecycleview.setHasFixedSize(true)
        historyRecycleview.layoutManager = layoutManagerlang
        historyRecycleview.adapter = historyAdapter
        historyRecycleview.adapter!!.notifyDataSetChanged()
    }

    // Arrays under five entries grow at the end: [a,b,c] plus d gives [a,b,c,d]. At exactly five,
    // the last entry is dropped and the new one goes first: [a,b,c,d,e] plus f gives [f,a,b,c,d].
    // The size therefore stops at five.
    fun append(arr: Array<String>, element: String): Array<String> {
        var list: MutableList<String> = ArrayList()

        if (arr.isEmpty()){
            Logger.e("isempty")
            list= arr.toMutableList()
            list.add( element)
        }else {
            list= arr.toMutableList()
            if (arr.size==5){
                //last item remove
                list.removeAt(4)
                //new item added at top
                list.add(0, element)
            }else{
                Logger.e("isnot5")
                list.add(element)
            }
        }
        return list.toTypedArray()
    }
    // Uses the window token of the given view, so the view must be attached to a window for the
    // keyboard to close.
    fun hideKeyboard(focus: View) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(focus.windowToken, 0)
    }

    // The history panel and the tab pager are shown one at a time, never together.
    fun showHistry(){
        viewpagertab.beGone()
        viewPager.beGone()
        histryLayout.beVisible()
    }
    fun hideHistrory(){
        viewpagertab.beVisible()
        viewPager.beVisible()
        histryLayout.beGone()
    }

    // Declared inside the activity, so this extension is only usable here. Used after setText so
    // further typing continues at the end.
    fun EditText.placeCursorToEnd() {
        setSelection(text.length)
    }

    companion object {
        internal lateinit var recyclerView: RecyclerView
    }


    internal var adShowUp = 0

    // The ad is destroyed on every stop, but the field keeps its reference.
    override fun onStop() {
        adShowUp = 0
        if (interstitialAdFB != null) {
            interstitialAdFB!!.destroy()
        }
        super.onStop()
    }

    override fun onDestroy() {
        adShowUp = 0
        if (interstitialAdFB != null) {
            interstitialAdFB!!.destroy()
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }

    // The toolbar home button goes through onBackPressed, so it follows the same redirect rule as
    // the back key.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> {
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                super.onOptionsItemSelected(item)
            }
        }
    }



    // FBiNTERSTITIAL
    private var interstitialAdFB: InterstitialAd? = null
    private var appFailed = 0
    // Each call makes a new ad object with the id from Utils.fbadId and replaces the previous
    // reference without destroying it. The load result arrives later through the listener.
    internal fun loadInterstitialFB() {
        Log.e("loadInterstitialFB", "yes")
        interstitialAdFB = InterstitialAd(
            activity, Utils(
                activity!!
            ).fbadId()
        )
        AdSettings.addTestDevice("TEST_DEVICE_HASH")
        val interstitialADListner: InterstitialAdListener = object : InterstitialAdListener {
            override fun onAdLoaded(ad: Ad) {
            }

            override fun onAdClicked(ad: Ad) {
                Utils(activity!!).setLastTimef()
            }

            override fun onLoggingImpression(ad: Ad) {

            }


            override fun onInterstitialDisplayed(ad: Ad) {

            }

            // Loads the next ad at once, so a later showInterstitial can find one ready.
            override fun onInterstitialDismissed(ad: Ad) {
                Log.e("DIsmiss", "yes")
                adShowUp = 0
                if (Utils(activity!!).fbadId() != null) {
                    loadInterstitialFB()
                }
            }

            override fun onError(ad: Ad, adError: AdError) {
                // Shown code never resets appFailed, so the two retries cover this activity's
                // whole lifetime, not each load.
                appFailed++
                // retry at most twice after a failed load
                if (appFailed <= 2) {
                    if (Utils(activity!!).fbadId() != null) {
                        loadInterstitialFB()
                    }
                }
            }
        }
        interstitialAdFB!!.setAdListener(interstitialADListner)
        interstitialAdFB!!.loadAd()
    }


    // Only shows an ad that has finished loading; otherwise the call does nothing.
    fun showInterstitial() {
        if (interstitialAdFB != null) {
            if (interstitialAdFB!!.isAdLoaded) {
                interstitialAdFB!!.show()
            }
        }

    }

}
