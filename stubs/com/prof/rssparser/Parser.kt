// Stand-in for RSS-Parser (com.prof.rssparser.Parser): fetches an RSS feed with OkHttp and parses it with the platform XML pull parser.
package com.prof.rssparser

import android.util.Xml
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.xmlpull.v1.XmlPullParser
import java.io.IOException
import java.io.InputStream

class Parser private constructor(private val client: OkHttpClient) {

    class Builder {
        fun build(): Parser = Parser(OkHttpClient())
    }

    /** Downloads the feed at [url] and parses it, off the main thread. Throws on a network or parse failure. */
    suspend fun getChannel(url: String): Channel = withContext(Dispatchers.IO) {
        val request = Request.Builder().url(url).build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                throw IOException("HTTP " + response.code + " for " + url)
            }
            parse(response.body!!.byteStream())
        }
    }

    fun parse(input: InputStream): Channel {
        val parser = Xml.newPullParser()
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
        parser.setInput(input, null)

        var channelTitle: String? = null
        var channelLink: String? = null
        var channelDescription: String? = null
        val articles = mutableListOf<Article>()
        var article: Article? = null

        var event = parser.eventType
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                val name = parser.name
                val current = article
                when {
                    name.equals("item", ignoreCase = true) -> article = Article()
                    current == null -> when {
                        name.equals("title", true) && channelTitle == null -> channelTitle = text(parser)
                        name.equals("link", true) && channelLink == null -> channelLink = text(parser)
                        name.equals("description", true) && channelDescription == null -> channelDescription = text(parser)
                    }
                    name.equals("title", true) -> current.title = text(parser)
                    name.equals("link", true) -> current.link = text(parser)
                    name.equals("pubDate", true) -> current.pubDate = text(parser)
                    name.equals("category", true) -> text(parser)?.let { current.categories.add(it) }
                    name.equals("description", true) -> {
                        current.description = text(parser)
                        if (current.image == null) current.image = imageIn(current.description)
                    }
                    name.equals("enclosure", true) -> {
                        val type = parser.getAttributeValue(null, "type")
                        if (current.image == null && (type == null || type.startsWith("image"))) {
                            current.image = parser.getAttributeValue(null, "url")
                        }
                    }
                    name.equals("media:content", true) || name.equals("media:thumbnail", true) -> {
                        val medium = parser.getAttributeValue(null, "medium")
                        if (current.image == null && (medium == null || medium == "image")) {
                            current.image = parser.getAttributeValue(null, "url")
                        }
                    }
                }
            } else if (event == XmlPullParser.END_TAG && parser.name.equals("item", true)) {
                article?.let { articles.add(it) }
                article = null
            }
            event = parser.next()
        }
        return Channel(channelTitle, channelLink, channelDescription, articles)
    }

    /** The text of the current element (CDATA included), trimmed; null when empty. */
    private fun text(parser: XmlPullParser): String? {
        val sb = StringBuilder()
        var depth = 1
        while (depth > 0) {
            when (parser.nextToken()) {
                XmlPullParser.START_TAG -> depth++
                XmlPullParser.END_TAG -> depth--
                XmlPullParser.TEXT, XmlPullParser.CDSECT, XmlPullParser.ENTITY_REF -> if (depth == 1) sb.append(parser.text)
                XmlPullParser.END_DOCUMENT -> depth = 0
            }
        }
        return sb.toString().trim().ifEmpty { null }
    }

    private fun imageIn(html: String?): String? {
        if (html == null) return null
        val match = Regex("<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"]", RegexOption.IGNORE_CASE).find(html)
        return match?.groupValues?.get(1)
    }
}
