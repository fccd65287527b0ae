/*
 * Handles the Retrofit reply for the article category list and writes the results straight into
 * the fields and views of the TabArticleExplorFragment it was built with. A 200 reply is
 * decrypted, parsed with Gson and shown through a TabExploreAdapter, or replaced by the no-data
 * panel; other codes and network failures show the no-data panel with a retry-later message. A
 * click on a category row branches on its tag count: a toast, a bottom sheet of tags, or an
 * interstitial ad followed by ArticleByTag. enableView on the fragment is called in the 200, 404,
 * other-code and failure branches.
 */
package com.ixtevia.newvstatus.sdownloader.article

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.aes.Crypto
import com.ixtevia.newvstatus.utils.Utils
import com.ixtevia.newvstatus.wastickers.Interface.admobCloseEvent
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TabArticleExplorFragmentGetCategoryClosure(private val fragment: TabArticleExplorFragment) : Callback<String> {
        /**
         * Returns the same fragment passed to the constructor; the listener object below is built
         * with this callback instance.
         */
        internal val outer get() = fragment

        override fun onResponse(call: Call<String>, response: Response<String>) {
            // Skips all work once the fragment is detached, so no views or fields are touched
            // after that.
            if (!fragment.isDetached) {
                if (response.code() == 200) {
                    // Despite the name, this holds the raw body; it is decrypted on the next step
                    // with Crypto.Decrypt and the activity.
                    val decryptedString = response.body()

                    // Any exception from decrypting, parsing or building the list lands in the
                    // catch below, which puts the exception message into nodata.
                    try {
                        val userData = Gson().fromJson(
                            Crypto.Decrypt(decryptedString, fragment.activity), ARticleExploreModel::class.java
                        )
                        // A false status shows the no-data panel, the same as a parse failure.
                        if (userData.status) {
                            // Stored on the fragment so the click handler reads the current list
                            // by position.
                            fragment.getdata = userData.uploadTagCategories
                            // An empty list hides the RecyclerView and shows llNodata rather than
                            // attaching an empty adapter.
                            if (fragment.getdata.isEmpty()) {
                                fragment.recycler_view.visibility = View.GONE
                                fragment.llNodata!!.visibility = View.VISIBLE

                            } else {
                                fragment.recycler_view.visibility = View.VISIBLE
                                fragment.llNodata!!.visibility = View.GONE
                                // A new adapter is created on every successful reply, replacing
                                // any earlier one on the fragment.
                                fragment.tabOtherAdapter = TabExploreAdapter(fragment.activity!! as Activity, fragment.getdata)
                                val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(fragment.activity)
                                // Keeps up to 50 offscreen item views cached and turns off item
                                // animations.
                                fragment.recycler_view.setItemViewCacheSize(50)
                                fragment.recycler_view.itemAnimator = null
                                fragment.recycler_view.setHasFixedSize(true)
                                fragment.recycler_view.layoutManager = layoutManager
                                fragment.recycler_view.adapter = fragment.tabOtherAdapter
                                // clickIt receives the tapped position as resId, which indexes
                                // getdata directly.
                                fragment.tabOtherAdapter!!.setCardviewClickListener(object  : TabArticleExplorFragmentGetCategoryOnResponseClosure1x1(this@TabArticleExplorFragmentGetCategoryClosure)
                                {
                                    override fun clickIt(view:View,resId:Int) {
                                        // Three cases by tag count: 0 shows a toast, 2 or more
                                        // open a bottom sheet to choose from, and exactly 1
                                        // navigates with tags[0]; for example a category with 3
                                        // tags opens the sheet.
                                        if (fragment.getdata[resId].tags.isEmpty()){
                                            Toast.makeText(fragment.activity,fragment.resources.getString(
                                                R.string.nodata),Toast.LENGTH_LONG).show()
                                        }else if (fragment.getdata[resId].tags.size>1){
                                            // Several tags: let the user pick one from a bottom sheet
                                            val mBottomSheetDialog = BottomSheetDialog(fragment.activity!!)
                                            // The views are looked up on the dialog after
                                            // setContentView; rv_tag, txtHeading and textClose are
                                            // forced with !!, while imageClose is null-checked
                                            // below.
                                            mBottomSheetDialog.setContentView(R.layout.k_bottomtag_list)
                                            val txtHeading = mBottomSheetDialog.findViewById<TextView>(R.id.txtHeading)
                                            val imageClose = mBottomSheetDialog.findViewById<ImageView>(R.id.image_close)

                                            val rv_tag = mBottomSheetDialog.findViewById<RecyclerView>(R.id.rv_tag)
                                            val textClose = mBottomSheetDialog.findViewById<TextView>(R.id.textClose)
                                            rv_tag!!.setHasFixedSize(true)
                                            rv_tag.setItemAnimator(null)
                                            rv_tag.setNestedScrollingEnabled(false)

                                            txtHeading!!.text = fragment.getdata[resId].categoryName
                                            // A new FlowLayoutManager is made on each click and
                                            // replaces the one stored on the fragment.
                                            fragment.tagflowLayoutManager = FlowLayoutManager()

                                            fragment.tagflowLayoutManager!!.setAutoMeasureEnabled(true)
                                            // The tag adapter is also stored on the fragment and
                                            // replaced on each click.
                                            fragment.ktaglistAdapter = KArticleTagListAdapter(fragment.getdata[resId].tags, fragment.activity!!)
                                            rv_tag.layoutManager = fragment.tagflowLayoutManager
                                            rv_tag.adapter = fragment.ktaglistAdapter
                                            // The item listener gets this click listener, the
                                            // dialog and resId.
                                            fragment.ktaglistAdapter!!.setOnItemClickListener(TabArticleExplorFragmentGetCategoryOnResponseClickItClosure1x1x1(this, mBottomSheetDialog, resId))


                                            // The close text and the close image each get a
                                            // listener object holding the dialog.
                                            textClose!!.setOnClickListener(  TabArticleExplorFragmentGetCategoryOnResponseClickItClosure1x1x2(mBottomSheetDialog))


                                            if (imageClose!=null){
                                                imageClose!!.setOnClickListener( TabArticleExplorFragmentGetCategoryOnResponseClickItClosure1x1x3(mBottomSheetDialog))
                                            }

                                            // The sheet can also be dismissed with back or by
                                            // tapping outside it.
                                            mBottomSheetDialog.setCancelable(true)
                                            mBottomSheetDialog.setCanceledOnTouchOutside(true)
                                            mBottomSheetDialog.show()


                                        } else {
                                            try {
                                                // Navigation is deferred to the ad's close callback,
                                                // which opens ArticleByTag with the first tag's id
                                                // and name as the tagId and tagName extras.
                                                fragment.admobObj!!.showIntrestrialAds(fragment.activity!!, object : admobCloseEvent {
                                                    override fun setAdmobCloseEvent() {
                                                        val mIntent = Intent(fragment.activity as Context?, ArticleByTag::class.java)
                                                        mIntent.putExtra("tagId", fragment.getdata[resId].tags[0].tagId)
                                                        mIntent.putExtra("tagName", fragment.getdata[resId].tags[0].tagName)
                                                        fragment.activity!!.startActivity(mIntent)
                                                    }
                                                }, Utils(fragment.activity!!).googleInterstitialArticle())

                                            } catch (e: Exception) {
                                                // If showing the ad throws, including a null
                                                // admobObj failing the !! check, the same intent is
                                                // started directly, so the tap still opens
                                                // ArticleByTag.
                                                val mIntent = Intent(fragment.activity as Context?, ArticleByTag::class.java)
                                                mIntent.putExtra("tagId", fragment.getdata[resId].tags[0].tagId)
                                                mIntent.putExtra("tagName", fragment.getdata[resId].tags[0].tagName)
                                                fragment.activity!!.startActivity(mIntent)
                                            }
                                        }
                                    }

                                })
                            }
                        } else {
                            // Reached when the parsed status is false.
                            fragment.recycler_view.visibility = View.GONE
                            fragment.llNodata!!.visibility = View.VISIBLE
                        }
                    } catch (e: Exception) {
                        // The error message replaces the default no-data text, so parse and
                        // decrypt failures show their raw message.
                        fragment.recycler_view.visibility = View.GONE
                        fragment.llNodata!!.visibility = View.VISIBLE
                        fragment.nodata!!.text = e.message
                    }

                    // Runs after the try/catch, so the fragment is re-enabled whether the list
                    // loaded or not.
                    fragment.enableView()
                } else if (response.code() == 404) {
                    fragment.enableView()
                    fragment.recycler_view.visibility = View.GONE
                    fragment.llNodata!!.visibility = View.VISIBLE
                    fragment.nodata!!.text = fragment.getString(R.string.check_internet_try_later)
                } else {
                    fragment.enableView()
                    // Every outcome of reading the error body ends in the same no-data view and
                    // retry-later message: it parses as JSON, it fails as JSON, or it fails
                    // another way, such as a null errorBody failing the !! check.
                    try {
                        JSONObject(response.errorBody()!!.string())
                        fragment.recycler_view.visibility = View.GONE
                        fragment.llNodata!!.visibility = View.VISIBLE
                        fragment.nodata!!.text = fragment.getString(R.string.check_internet_try_later)
                    } catch (e: JSONException) {
                        fragment.recycler_view.visibility = View.GONE
                        fragment.llNodata!!.visibility = View.VISIBLE
                        fragment.nodata!!.text = fragment.getString(R.string.check_internet_try_later)
                    } catch (e: Exception) {
                        fragment.recycler_view.visibility = View.GONE
                        fragment.llNodata!!.visibility = View.VISIBLE
                        fragment.nodata!!.text = fragment.getString(R.string.check_internet_try_later)
                    }

                }
            }
        }

        /**
         * Called on network or conversion failure, with no HTTP code available.
         */
        override fun onFailure(call: Call<String>, t: Throwable) {
            // Guards on a non-null activity instead of isDetached, so views are updated only while
            // the fragment still has a host.
            if (fragment.activity != null) {
                fragment.enableView()
                fragment.recycler_view.visibility = View.GONE
                fragment.llNodata!!.visibility = View.VISIBLE
                fragment.nodata!!.text = fragment.getString(R.string.check_internet_try_later)
            }
        }
    }
