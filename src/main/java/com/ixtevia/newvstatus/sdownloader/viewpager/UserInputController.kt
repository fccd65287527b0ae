/*
 * Logs disableBox and then applies it directly to the pager's swipe input when setUp runs: true
 * enables swiping, false blocks it.
 */
package com.ixtevia.newvstatus.sdownloader.viewpager

import androidx.viewpager2.widget.ViewPager2

import com.orhanobut.logger.Logger

class UserInputController(private val viewPager: ViewPager2, private val disableBox: Boolean) {
    fun setUp() {
        Logger.e("disableBox-->$disableBox")
        viewPager.isUserInputEnabled = disableBox
    }
}
