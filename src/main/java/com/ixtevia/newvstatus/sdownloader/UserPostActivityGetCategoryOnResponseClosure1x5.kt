package com.ixtevia.newvstatus.sdownloader

import com.ixtevia.newvstatus.sdownloader.adapter.UserPostRedirectAdapter

/**
 * Supplies UserPostRedirectAdapter.KamaoListaner with a kmaijLo that has an empty body, so
 * invoking it has no effect.
 */
class UserPostActivityGetCategoryOnResponseClosure1x5 internal constructor() : UserPostRedirectAdapter.KamaoListaner {

    override fun kmaijLo() {

    }
}
