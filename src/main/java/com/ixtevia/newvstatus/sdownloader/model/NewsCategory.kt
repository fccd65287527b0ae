/*
 * Pairs a category name with a type and an API URL; an unset lateinit field throws when read.
 */
package com.ixtevia.newvstatus.sdownloader.model

class NewsCategory {

    lateinit var category: String

    var type: Int = 0

    lateinit var newsApiUrl: String

}
