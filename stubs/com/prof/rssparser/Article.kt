// Stand-in for RSS-Parser (com.prof.rssparser.Article): one <item> of an RSS feed.
package com.prof.rssparser

class Article {
    var title: String? = null
    var link: String? = null
    var pubDate: String? = null
    var image: String? = null
    var description: String? = null
    var categories: MutableList<String> = mutableListOf()
}
