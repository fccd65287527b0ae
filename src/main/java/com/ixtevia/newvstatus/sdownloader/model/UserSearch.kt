/*
 * Wraps AccountSearch: a type given at construction, a user id defaulting to 0, and a nullable
 * name and image.
 */
package com.ixtevia.newvstatus.sdownloader.model

class UserSearch {

    class AccountSearch(var type: String) {
        var userId: Int = 0
        var userName: String? = null
        var userImage: String? = null
    }
}
