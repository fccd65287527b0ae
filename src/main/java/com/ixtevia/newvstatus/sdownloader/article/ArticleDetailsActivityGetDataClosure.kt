/*
 * Handles the Retrofit response for an article-details request and fills ArticleDetailsActivity
 * from it. A 200 body is decrypted with Crypto and parsed by Gson into ArticleModeById. When its
 * status is true, the model drives the title, the inline [[[...]]] markers in the article text,
 * the share and cover views, the tag list and the related-article list, all through the activity's
 * fields and methods. Click and image-load listener objects receive this closure and the shared
 * model holder. Failure paths hide inerMainLinear and show ll_nodata with a message, and
 * enableView is called after the 200 handling and in the 404, other-code and failure branches.
 */
package com.ixtevia.newvstatus.sdownloader.article

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.imageview.ShapeableImageView
import com.google.gson.Gson
import com.simplemobiletools.commons.extensions.beGoneIf
import com.simplemobiletools.commons.extensions.beVisibleIf
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.aes.Crypto
import com.ixtevia.newvstatus.glideRules.MyImageModel
import com.ixtevia.newvstatus.sdownloader.model.ArticleModeById
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.GlideApp
import com.ixtevia.newvstatus.utils.Utils

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.util.concurrent.atomic.AtomicReference
import java.util.regex.Pattern

class ArticleDetailsActivityGetDataClosure(val ArticleDetailsActivityBinder: ArticleDetailsActivity) :
    Callback<String> {
    /**
     * Returns the bound ArticleDetailsActivity itself, not that activity's own activity property.
     */
    val activity get() = ArticleDetailsActivityBinder

    override fun onResponse(call: Call<String>, response: Response<String>) {
        // Nothing at all is done when the binder's activity is null, so no view lookups or
        // enableView calls happen in that case.
        if (ArticleDetailsActivityBinder.activity != null) {
            if (response.code() == 200) {

                val responseData: String = response.body()!!.toString();

                try {
                    try {
                        val jsonObj =
                            Crypto.Decrypt(responseData, ArticleDetailsActivityBinder.activity);
                        JSONObject(jsonObj);
                    } catch (ex: Exception) {

                    }

                    // The decrypted text is parsed a second time here; the holder is an
                    // AtomicReference so the same model reference can be handed to the listener
                    // objects built below.
                    val model = AtomicReference<ArticleModeById?>(
                        Gson().fromJson(
                            Crypto.Decrypt(responseData, ArticleDetailsActivityBinder.activity),
                            ArticleModeById::class.java
                        )
                    );
                    // A null status throws inside !! and lands in the catch below, which shows the
                    // no-data view; a false status goes to the else branch.
                    if (model.get()!!.status!!) {
                        val h2: TextView = ArticleDetailsActivityBinder.findViewById(R.id.articleTitle);
                        h2.text = (Common.getFinalString(model.get()!!.artical!!.title));

                        // The activity's end string is appended after the article data before
                        // scanning, so markers are searched in data plus end.
                        ArticleDetailsActivityBinder.articalDetailsString =
                            model.get()!!.artical!!.data + ArticleDetailsActivityBinder.end
                        // Non-greedy (.*?) makes each match stop at the first closing ]]], so
                        // "a[[[x.jpg]]]b[[[Ads]]]" yields two matches with groups "x.jpg" and
                        // "Ads" rather than one long match.
                        val mcontentt =
                            ArticleDetailsActivityBinder.articalDetailsString.let { it1 ->
                                Pattern.compile("\\[\\[\\[(.*?)\\]\\]\\]").matcher(
                                    it1
                                )
                            }
                        while (mcontentt?.find() == true) {
                            // The full marker is rebuilt from the captured text, e.g. group(1)
                            // "Ads" gives "[[[Ads]]]", so it can be compared with the end string
                            // and the Ads literal.
                            val group = "[[[" + mcontentt.group(1) + "]]]";
                            val contentImage = mcontentt.group(1);
                            // setTexView receives every marker in order, including one equal to
                            // end, before the marker's own image or ad handling.
                            ArticleDetailsActivityBinder.setTexView(group);


                            // A marker equal to end is skipped here, so it is never passed to
                            // setImages or treated as an ad slot.
                            if (group != ArticleDetailsActivityBinder.end) {
                                if (group == "[[[Ads]]]") {

                                    // The native ad is loaded only when Utils returns a non-null
                                    // googleNativeArticle value; otherwise the Ads marker adds
                                    // nothing beyond the setTexView call.
                                    if (Utils(ArticleDetailsActivityBinder.activity).googleNativeArticle() != null) {
                                        ArticleDetailsActivityBinder.loadGoogleNative();
                                    }

                                } else {
                                    // Any other marker's inner text, e.g. "x.jpg" from
                                    // "[[[x.jpg]]]", is passed to setImages.
                                    ArticleDetailsActivityBinder.setImages(contentImage!!);
                                }
                            }
                        }

                        val ivShareIcon: ImageView =
                            ArticleDetailsActivityBinder.findViewById(R.id.imageShare);
                        val mainLinear: LinearLayout =
                            ArticleDetailsActivityBinder.findViewById(R.id.parentLayout);

                        // This check runs after the marker loop, so it counts whatever children
                        // parentLayout holds by then; the icon shows only when there is at least
                        // one child and dataShareUrl is non-empty.
                        ivShareIcon.beVisibleIf(
                            mainLinear.childCount > 0 && !model.get()!!.artical!!.dataShareUrl.isNullOrEmpty()
                        )

                        ArticleDetailsActivityBinder.findViewById<ImageView>(R.id.imageShare)
                            .setOnClickListener(ArticleDetailsActivityGetDataOnResponseClosure1x1(this, model));


                        // The play icon is hidden when isCoverImage is true and shown otherwise; a
                        // null isCoverImage throws and goes to the catch.
                        ArticleDetailsActivityBinder.findViewById<ImageView>(R.id.play).beGoneIf(
                            model.get()!!.artical!!.isCoverImage!!
                        )
                        // Cover articles load coverData into the top image; other articles load
                        // coverThumb and also get a click listener on that image.
                        if (model.get()!!.artical!!.isCoverImage!!) {

                            // With an empty or null coverData, no load is started and the top
                            // image keeps its current content.
                            if (!model.get()!!.artical!!.coverData.isNullOrEmpty()) {

                                GlideApp.with(ArticleDetailsActivityBinder.activity)
                                    .load(MyImageModel(model.get()!!.artical!!.coverData!!))
                                    .placeholder(R.drawable.placeholder_vertical)
                                    .error(R.drawable.placeholder_vertical)
                                    .listener(ArticleDetailsActivityGetDataOnResponseClosure1x2(this, model))
                                    .priority(Priority.IMMEDIATE)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(
                                        ArticleDetailsActivityBinder.findViewById<ShapeableImageView>(
                                            R.id.articleImageTop
                                        )
                                    )
                            }
                        } else {
                            if (!model.get()!!.artical!!.coverThumb.isNullOrEmpty()) {
                                GlideApp.with(ArticleDetailsActivityBinder.activity)
                                    .load(MyImageModel(model.get()!!.artical!!.coverThumb!!))
                                    .placeholder(R.drawable.placeholder_vertical)
                                    .error(R.drawable.placeholder_vertical)
                                    .listener(ArticleDetailsActivityGetDataOnResponseClosure1x3(this, model))
                                    .priority(Priority.IMMEDIATE)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(
                                        ArticleDetailsActivityBinder.findViewById<ShapeableImageView>(
                                            R.id.articleImageTop
                                        )
                                    )


                            }
                            // The click listener is attached even when coverThumb is empty and no
                            // image was loaded.
                            ArticleDetailsActivityBinder.findViewById<ShapeableImageView>(R.id.articleImageTop)
                                .setOnClickListener(ArticleDetailsActivityGetDataOnResponseClosure1x4(this, model))
                        }

                        // Tags are laid out in a single horizontal, non-reversed row.
                        ArticleDetailsActivityBinder.layoutManagerlang = LinearLayoutManager(
                            ArticleDetailsActivityBinder.activity,
                            LinearLayoutManager.HORIZONTAL, false
                        )
                        // When articalTags is null, tagListAdapter becomes null and the tag
                        // RecyclerView is given no adapter.
                        ArticleDetailsActivityBinder.tagListAdapter =
                            model.get()!!.articalTags?.let {
                                ArticleTagListAdapter(
                                    ArticleDetailsActivityBinder.activity!!,
                                    it as ArrayList<ArticleModeById.ArticalTag>
                                )
                            }
                        ArticleDetailsActivityBinder.findViewById<RecyclerView>(R.id.recycleviewTags)
                            .setHasFixedSize(true);
                        ArticleDetailsActivityBinder.findViewById<RecyclerView>(R.id.recycleviewTags).layoutManager =
                            ArticleDetailsActivityBinder.layoutManagerlang;
                        ArticleDetailsActivityBinder.findViewById<RecyclerView>(R.id.recycleviewTags).adapter =
                            ArticleDetailsActivityBinder.tagListAdapter;

                        // A null relatedArticals fails this cast, which falls into the catch below
                        // and replaces the content with the no-data view.
                        ArticleDetailsActivityBinder.getArticleList =
                            model.get()!!.relatedArticals as ArrayList<ArticleModeById.RelatedArtical>

                        if (!ArticleDetailsActivityBinder.getArticleList.isEmpty()) {

                            ArticleDetailsActivityBinder.findViewById<RelativeLayout>(R.id.relatedRelative).visibility =
                                View.VISIBLE
                            ArticleDetailsActivityBinder.findViewById<RecyclerView>(R.id.recycler_view_articles).layoutManager =
                                ArticleDetailsActivityBinder.layoutManager;
                            // Up to 50 off-screen item views are kept without rebinding, and the
                            // null item animator turns off change animations.
                            ArticleDetailsActivityBinder.findViewById<RecyclerView>(R.id.recycler_view_articles).setItemViewCacheSize(
                                50.toInt()
                            )
                            ArticleDetailsActivityBinder.findViewById<RecyclerView>(R.id.recycler_view_articles).itemAnimator =
                                null
                            ArticleDetailsActivityBinder.articleAdapter =
                                ArticleAdapterById(
                                    ArticleDetailsActivityBinder.activity!!,
                                    ArticleDetailsActivityBinder.getArticleList
                                )
                            ArticleDetailsActivityBinder.articleAdapter!!.setKamaoListaner(
                                ArticleDetailsActivityGetDataOnResponseClosure1x6(this)
                            );

                            ArticleDetailsActivityBinder.findViewById<RecyclerView>(R.id.recycler_view_articles)
                                .setHasFixedSize(true);
                            ArticleDetailsActivityBinder.findViewById<RecyclerView>(R.id.recycler_view_articles).adapter =
                                ArticleDetailsActivityBinder.articleAdapter;
                            // The adapter was just attached with its full list, so this refresh
                            // only forces a full rebind.
                            ArticleDetailsActivityBinder.articleAdapter!!.notifyDataSetChanged();


                        } else {
                            ArticleDetailsActivityBinder.findViewById<RelativeLayout>(R.id.relatedRelative).visibility =
                                View.GONE
                        }
                    } else {

                        // With a false status only the related-articles list is hidden; execution
                        // continues, so inerMainLinear is still made visible below.
                        ArticleDetailsActivityBinder.findViewById<RecyclerView>(R.id.recycler_view_articles).visibility =
                            View.GONE

                    }
                    // Reached whenever the try block finishes without throwing, whatever the
                    // status value was.
                    ArticleDetailsActivityBinder.findViewById<LinearLayout>(R.id.inerMainLinear).visibility =
                        View.VISIBLE;
                } catch (e: Exception) {
                    ArticleDetailsActivityBinder.findViewById<LinearLayout>(R.id.inerMainLinear).visibility =
                        View.GONE
                    ArticleDetailsActivityBinder.findViewById<LinearLayoutCompat>(R.id.ll_nodata)!!.visibility =
                        View.VISIBLE
                    ArticleDetailsActivityBinder.findViewById<TextView>(R.id.nodata)!!.text =
                        e.message

                }
                // Runs after both the success path and the catch, so the view is re-enabled
                // whatever the parsing outcome.
                ArticleDetailsActivityBinder.enableView();

            } else if (response.code() == 404) {
                // A 404 shows the same generic retry message as network failures, not a
                // server-specific text.
                ArticleDetailsActivityBinder.enableView();
                ArticleDetailsActivityBinder.findViewById<LinearLayout>(R.id.inerMainLinear).visibility =
                    View.GONE
                ArticleDetailsActivityBinder.findViewById<LinearLayoutCompat>(R.id.ll_nodata)!!.visibility =
                    View.VISIBLE
                ArticleDetailsActivityBinder.findViewById<TextView>(R.id.nodata)!!.text =
                    ArticleDetailsActivityBinder.getString(R.string.check_internet_try_later)
            } else {
                ArticleDetailsActivityBinder.enableView();

                // The error body is parsed only to test that it is JSON; all three outcomes,
                // including a null errorBody caught as an Exception, end in the same no-data view
                // and generic message.
                try {
                    val jObjError =
                        JSONObject(response.errorBody()!!.string())
                    ArticleDetailsActivityBinder.findViewById<LinearLayout>(R.id.inerMainLinear).visibility =
                        View.GONE

                    ArticleDetailsActivityBinder.findViewById<LinearLayoutCompat>(R.id.ll_nodata)!!.visibility =
                        View.VISIBLE
                    ArticleDetailsActivityBinder.findViewById<TextView>(R.id.nodata)!!.text =
                        ArticleDetailsActivityBinder.getString(R.string.check_internet_try_later)
                } catch (ex: JSONException) {
                    ArticleDetailsActivityBinder.findViewById<LinearLayout>(R.id.inerMainLinear).visibility =
                        View.GONE

                    ArticleDetailsActivityBinder.findViewById<LinearLayoutCompat>(R.id.ll_nodata)!!.visibility =
                        View.VISIBLE
                    ArticleDetailsActivityBinder.findViewById<TextView>(R.id.nodata)!!.text =
                        ArticleDetailsActivityBinder.getString(R.string.check_internet_try_later)
                } catch (e: java.lang.Exception) {
                    ArticleDetailsActivityBinder.findViewById<LinearLayout>(R.id.inerMainLinear).visibility =
                        View.GONE

                    ArticleDetailsActivityBinder.findViewById<LinearLayoutCompat>(R.id.ll_nodata)!!.visibility =
                        View.VISIBLE
                    ArticleDetailsActivityBinder.findViewById<TextView>(R.id.nodata)!!.text =
                        ArticleDetailsActivityBinder.getString(R.string.check_internet_try_later)
                }


            }
        }
    }

    /**
     * Called for transport failures such as no connection or a timeout; the UI result matches the
     * 404 branch.
     */
    override fun onFailure(call: Call<String>, t: Throwable) {
        if (ArticleDetailsActivityBinder.activity != null) {
            ArticleDetailsActivityBinder.enableView();
            ArticleDetailsActivityBinder.findViewById<LinearLayout>(R.id.inerMainLinear).visibility =
                View.GONE

            ArticleDetailsActivityBinder.findViewById<LinearLayoutCompat>(R.id.ll_nodata)!!.visibility =
                View.VISIBLE
            ArticleDetailsActivityBinder.findViewById<TextView>(R.id.nodata)!!.text =
                ArticleDetailsActivityBinder.getString(R.string.check_internet_try_later)
        }
    }

}
