/*
 * Shows the server's sticker categories as a list, each with a preview grid, and keeps the last
 * good answer in StickerDB as a fallback. A fetch passes the answer through readResponse and then
 * showStickers. Only an answer that yields at least one category replaces the saved copy. Every
 * failure path falls back to the saved copy and shows an error only when that too is missing,
 * empty or unreadable.
 */
package com.ixtevia.newvstatus.wastickers.Fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.aes.Crypto
import com.ixtevia.newvstatus.retrofit.ApiUtils
import com.ixtevia.newvstatus.utils.Utils
import com.ixtevia.newvstatus.wastickers.Adapter.ExploreInnerItemGridAdapter
import com.ixtevia.newvstatus.wastickers.Model.DataNew
import com.ixtevia.newvstatus.wastickers.Model.StickerArray
import com.ixtevia.newvstatus.wastickers.Utils.AdsGlobalClass
import com.ixtevia.newvstatus.wastickers.Utils.GlobalFun
import com.ixtevia.newvstatus.wastickers.rdb.StickerDB
import com.ixtevia.newvstatus.wastickers.stickersActivities.StickerPackListActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * The server's sticker packs, by category. The list is kept in StickerDB and fetched again
 * when the server announces new stickers (Utils.isNewStickerAvailbale) or on pull to refresh.
 * Tapping a category opens its packs in StickerPackListActivity.
 */
class FragServerStickerList : Fragment() {
    /**
     * Backing list of CategoryAdapter; showStickers replaces its contents in place, so the adapter
     * keeps the same reference.
     */
    private val categories = ArrayList<DataNew>()
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var rvExplore: RecyclerView
    private lateinit var txtErrorMessage: TextView
    /**
     * The fetch in flight, if any; it is disposed before a new fetch and in onDestroyView, so no
     * callback touches views that are gone.
     */
    private var disposable: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.stk_frag_server_sticker_list, container, false)
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout)
        rvExplore = view.findViewById(R.id.rvExplore)
        txtErrorMessage = view.findViewById(R.id.txtErrorMessage)
        rvExplore.layoutManager = LinearLayoutManager(activity)
        rvExplore.adapter = CategoryAdapter()
        swipeRefreshLayout.setOnRefreshListener { fetchStickers() }

        // When the new-sticker flag is set, || stops early and the saved copy is not even read
        // before fetching. Otherwise the saved copy is shown, and the server is asked only if that
        // fails.
        if (Utils(requireContext()).isNewStickerAvailbale() || !showSavedStickers()) {
            fetchStickers()
        }
        return view
    }

    override fun onDestroyView() {
        disposable?.dispose()
        super.onDestroyView()
    }

    private fun fetchStickers() {
        val context = requireContext()
        val apiService = ApiUtils.getAPIService(context)
        // With no API service or no network, the spinner stops and the saved copy stands in.
        if (apiService == null || !AdsGlobalClass.isNetworkAvailable(context)) {
            swipeRefreshLayout.isRefreshing = false
            if (!showSavedStickers()) showError(R.string.check_internet_try_later)
            return
        }
        swipeRefreshLayout.isRefreshing = true
        // Disposing the earlier subscription means a second pull to refresh cannot let an older
        // answer land after a newer one.
        disposable?.dispose()
        disposable = apiService.getAllStickers()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                swipeRefreshLayout.isRefreshing = false
                // The answer is saved only after showStickers has parsed it into a non-empty list,
                // so a corrupt or empty answer never replaces a good saved copy.
                val json = readResponse(response)
                if (json != null && showStickers(json)) {
                    val stickerDao = StickerDB.getDatabaseInstance(context)!!.stickerDao()
                    // The stored text is the readable JSON, after any decryption, so
                    // showSavedStickers can parse it again through showStickers without
                    // readResponse.
                    stickerDao.deleteStickersArray()
                    stickerDao.insertStickersArrray(StickerArray().apply { stickers = json })
                    Utils(context).setOldStickerEven()
                } else if (!showSavedStickers()) {
                    showError(R.string.something_went_wrong)
                }
            }, {
                swipeRefreshLayout.isRefreshing = false
                if (!showSavedStickers()) showError(R.string.something_went_wrong)
            })
    }

    // The server answers in plain JSON or encrypted like its other answers
    private fun readResponse(response: String): String? {
        // Example: text that starts with "[" or "{" after trimming is taken as JSON. Anything else
        // goes to Crypto.Decrypt, and a throw there yields null, which the caller treats as a
        // failed fetch.
        val text = response.trim()
        if (text.startsWith("{") || text.startsWith("[")) return text
        return try {
            Crypto.Decrypt(text, requireContext())
        } catch (e: Exception) {
            null
        }
    }

    /**
     * True only when a saved list exists and parses into at least one category; as a side effect,
     * that list is put on screen.
     */
    private fun showSavedStickers(): Boolean {
        val saved = StickerDB.getDatabaseInstance(requireContext())!!.stickerDao().getAllStickersArray()
        return saved != null && showStickers(saved)
    }

    // Shows the categories of a sticker list: a JSON array of them, or an object holding it as "data"
    private fun showStickers(json: String): Boolean {
        val list: ArrayList<DataNew>? = try {
            // Example: "[{...}]" is parsed directly, while {"data":[...]} has its data array taken
            // out first. An object without data throws and counts as unreadable.
            val array = if (json.trim().startsWith("[")) json else JSONObject(json).getJSONArray("data").toString()
            Gson().fromJson<ArrayList<DataNew>>(array, object : TypeToken<ArrayList<DataNew>>() {}.type)
        } catch (e: Exception) {
            null
        }
        // An empty list counts as failure, so callers fall back to other data instead of showing a
        // blank list.
        if (list == null || list.isEmpty()) return false
        categories.clear()
        categories.addAll(list)
        rvExplore.adapter!!.notifyDataSetChanged()
        rvExplore.visibility = View.VISIBLE
        txtErrorMessage.visibility = View.GONE
        return true
    }

    private fun showError(message: Int) {
        rvExplore.visibility = View.GONE
        txtErrorMessage.visibility = View.VISIBLE
        txtErrorMessage.setText(message)
    }

    private fun openCategory(category: DataNew) {
        val intent = Intent(activity, StickerPackListActivity::class.java)
        // The whole category travels as JSON under KeyStickerPackList, and StickerPackListActivity
        // parses it back into a DataNew.
        intent.putExtra(GlobalFun.KeyStickerPackList, Gson().toJson(category))
        startActivity(intent)
    }

    // A category: its name and its first stickers; a tap opens its packs
    private inner class CategoryAdapter : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

        inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            // stk_item_explorelist names its title view txtPackName
            val txtCategoryName: TextView = itemView.findViewById(R.id.txtPackName)
            val rvStickers: RecyclerView = itemView.findViewById(R.id.rvStickers)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder =
            CategoryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.stk_item_explorelist, parent, false))

        override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
            val category = categories[position]
            holder.txtCategoryName.text = category.categoryName
            val openListener = View.OnClickListener { openCategory(category) }
            holder.itemView.setOnClickListener(openListener)
            holder.rvStickers.layoutManager = GridLayoutManager(activity, 4)
            // The grid gets the stickers of all packs joined in pack order; for example, packs of
            // 3 and 5 give one list of 8. getStickerPack and getStickers return empty lists rather
            // than null, so no null checks are needed.
            holder.rvStickers.adapter = ExploreInnerItemGridAdapter(
                activity, category.stickerPack.flatMap { it.stickers }, openListener
            )
        }

        override fun getItemCount(): Int = categories.size
    }
}
