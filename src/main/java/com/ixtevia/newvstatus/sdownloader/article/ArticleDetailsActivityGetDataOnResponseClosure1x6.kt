/*
 * Callback that may trigger loadInterstitialFB after a download, but only while the host activity
 * is not finishing.
 */
package com.ixtevia.newvstatus.sdownloader.article

import com.ixtevia.newvstatus.utils.Utils

class ArticleDetailsActivityGetDataOnResponseClosure1x6 internal constructor(
    private val outer: ArticleDetailsActivityGetDataClosure,
) : ArticleAdapterById.KamaoListaner {

    override fun kmaijLo() {
        if (!outer.activity.activity!!.isFinishing) {
            // Checks are nested, so each later Utils lookup runs only if the earlier one passes,
            // ending with checkLastTimeShow.
            if (Utils(outer.activity.activity).showAdAtDownload) {
                if (Utils(outer.activity.activity!!).fbadId() != null) {
                    if (Utils(outer.activity.activity).checkLastTimeShow()) outer.activity.loadInterstitialFB()
                }
            }
        }
    }
}
