/*
 * Shows the selectable languages in a two-column grid, and a tap on one saves that choice and
 * opens the main screen. The nested LanguageAdapter takes the list from KTUtils.languageList. It
 * binds each Language's names, card colour and icon. Its click handler writes the locale, local
 * name, code and a done flag through Utils and LanguageChange before it leaves.
 */
package com.ixtevia.newvstatus.sdownloader

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.card.MaterialCardView
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.model.Language
import com.ixtevia.newvstatus.sdownloader.utils.KTUtils
import com.ixtevia.newvstatus.sdownloader.utils.LanguageChange
import com.ixtevia.newvstatus.utils.GlideApp
import com.ixtevia.newvstatus.utils.Utils
import kotlinx.android.synthetic.main.activity_language_selection.*

class LanguageSelectionActivity : AppCompatActivity() {

    // Builds the adapter from KTUtils.languageList and attaches it with a vertical
    // GridLayoutManager of two spans.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language_selection)
        val context: Context = this
        val myAdapter = LanguageAdapter(this, KTUtils.languageList(context))
        val layoutManager = GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
        // A cache of 50 keeps up to 50 off-screen rows bound, so scrolling back to them skips
        // rebinding. setHasFixedSize says the RecyclerView's own size does not change with adapter
        // content.
        recycler_viewD.setItemViewCacheSize(50)
        recycler_viewD.setHasFixedSize(true)
        recycler_viewD.layoutManager = layoutManager
        recycler_viewD.adapter = myAdapter
    }


    // c has two jobs: it scopes the Glide requests, and it is the activity started from and
    // finished after a choice.
    class LanguageAdapter(var c: Activity, private val mList: MutableList<Language>):
        RecyclerView.Adapter<LanguageAdapter.MyViewHolder>(){

        /**
         * One RequestManager is created in init, tied to c's lifecycle and reused for every row's
         * icon load.
         */
        var manager: RequestManager

        init {
            manager = GlideApp.with(c)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {

            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.dilog_language_item, parent, false)
            return MyViewHolder(view)
        }

        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

            // Reads the row by holder.adapterPosition instead of the position argument.
            val item = mList[holder.adapterPosition]

            holder.tvLocalLanguage.text = item.loacalLanguage
            // The languageEnglish string is a format pattern that gets englishLanguage filled in.
            holder.tvEnglish.text = String.format(c.getString(R.string.languageEnglish), item.englishLanguage)
            // bgColor is stored without the leading '#', so "FF5722" becomes "#FF5722".
            // Color.parseColor throws IllegalArgumentException when the result is not a valid
            // colour string.
            holder.cardView.setCardBackgroundColor(Color.parseColor("#"+item.bgColor))

            try {
                // The icon is requested at 90x90 pixels. dp_blue shows while it loads and the
                // placeholder drawable shows if the load fails. DiskCacheStrategy.ALL caches both
                // the source and the resized image.
                manager.load(item.languageIcon)
                    .apply(RequestOptions().override(90, 90))
                    .placeholder(R.drawable.dp_blue)
                    .error(R.drawable.placeholder)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(
                        DiskCacheStrategy.ALL
                    )
                    .into( holder.language_image )
            } catch (e: java.lang.Exception) {
                // Reached only if building or starting the request throws right away, and shows
                // the same drawable as a failed load.
                holder.language_image.setImageDrawable(c.resources.getDrawable(R.drawable.placeholder))
            }
            // The whole choice is persisted before navigating. finish() removes this screen from
            // the back stack, so Back from MainActivitys does not return to the picker.
            holder.main_layout.setOnClickListener({
                Utils(c).setLanguageLocale(item.locale)
                LanguageChange().storeUserLanguage(c)
                Utils(c).setLocalLanguageString(item.loacalLanguage)
                Utils(c).setLocalLanguageCode(item.languageCode)
                Utils(c).setLanguageSelectionDone()
                    val intent = Intent(c, MainActivitys::class.java)
                    c.startActivity(intent)
                    c.finish()
            })

        }

        override fun getItemCount(): Int {
            return mList.size
        }
         override fun getItemViewType(position: Int): Int {
            return mList.size
        }

        /**
         * Each of the five views is looked up once when the holder is created, so onBindViewHolder
         * only sets values.
         */
        inner class MyViewHolder(viewHolder: View) : RecyclerView.ViewHolder(viewHolder) {

            val main_layout: LinearLayout = viewHolder.findViewById(R.id.main_layout)
            val tvLocalLanguage: TextView = viewHolder.findViewById(R.id.tvLocalLanguage)
            val tvEnglish : TextView = viewHolder.findViewById(R.id.tvEnglish)
            val language_image : ImageView = viewHolder.findViewById(R.id.language_image)
            val cardView : MaterialCardView = viewHolder.findViewById(R.id.cardView)

        }
    }


}
