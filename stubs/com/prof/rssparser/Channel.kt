// Stand-in for RSS-Parser (com.prof.rssparser.Channel): an RSS <channel> and its items.
package com.prof.rssparser

class Channel(
    val title: String?,
    val link: String?,
    val description: String?,
    val articles: MutableList<Article>
)
