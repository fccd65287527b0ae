/*
 * Shows a list of RSS feed articles in a RecyclerView, one inflated row layout per item. The
 * adapter only creates holders and hands each article to ViewHolder.bind, which does all the
 * per-item work. Binding looks up the row's views, sets the title, loads the image with Glide,
 * reformats the feed's publication date for display and sets a click that opens the article link
 * in an in-app web view.
 */
package com.ixtevia.newvstatus.sdownloader.newstemp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.prof.rssparser.Article
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.utils.GlideApp
import com.thefinestartist.finestwebview.FinestWebView

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The list is read by position on every bind and is not copied, so any caller that changes it must
 * notify the adapter.
 */
internal class ArticleAdapter(val articles: List<Article>, val activity: Context) : RecyclerView.Adapter<ArticleAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.news_list_adapter_row, parent, false))
    }

    override fun getItemCount(): Int {
        return articles.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(articles[position])
    }


    inner class ViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(article: Article){
            // Falls back to the raw feed date when it cannot be parsed
            var d = article.pubDate
            try {
                // The parse pattern expects weekday, day, abbreviated month, year, time and zone
                // offset. It uses a fixed English locale so that weekday and month names in feed
                // text still match when the device language is different.
                val sdf = SimpleDateFormat(
                    "EEE, d MMM yyyy HH:mm:ss Z",
                    Locale.ENGLISH
                )
                // A null pubDate becomes an empty string, which throws ParseException. d then
                // stays null and the date view shows nothing.
                val date = sdf.parse(d ?: "")
                // The output uses the device locale, so the full month name appears in the user's
                // language.
                val sdf1 = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())
                d = sdf1.format(date)
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            val headlineText = itemView.findViewById<TextView>(R.id.txt_title)
            headlineText.text = article.title

            // Shows the placeholder while the image loads and the launcher icon if loading fails.
            // DiskCacheStrategy.ALL keeps both source and resized data on disk.
            GlideApp.with(activity).load(article.image)
                .placeholder(R.drawable.placeholder)
                .error(R.mipmap.ic_launcher)
                .priority(Priority.NORMAL)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(itemView.findViewById<ImageView>(R.id.news_image))

            val datetv = itemView.findViewById<TextView>(R.id.txt_date)
            datetv.text = d

            var category = ""
            for (i in article.categories.indices) {
                if (i == article.categories.size - 1) {
                    category = category + article.categories[i]
                } else {
                    category = category + article.categories[i] + ", "
                }
            }

            // The listener is replaced on every bind so that it captures the article now in this
            // recycled row. If the link is null, tapping does nothing.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    var articleURL = article.link
                    if (articleURL != null) {
                        FinestWebView.Builder(activity).show(articleURL)
                    }
                }
            })
        }
    }
}
