/*
 * Plain holder for a category's id, name and image, defaulting to 0 and empty strings.
 */
package com.ixtevia.newvstatus.sdownloader.model

class CateLangModel {

    var categoryId: Int = 0

    var categoryName: String = ""

    var categoryImage: String = ""

}
