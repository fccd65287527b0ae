/*
 * Holds small helpers. originalURL escapes spaces and percent-encodes pattern-matched characters
 * in a URL's last path segment, and textReadMore configures a read-more option. The companion
 * picks a random colour, returns a shared folder under internal storage, and loads the saved
 * language list.
 */
package com.ixtevia.newvstatus.sdownloader.utils

import android.content.Context
import android.graphics.Color
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.model.Language
import com.ixtevia.newvstatus.sdownloader.utils.readmoretextview.ReadMoreOption
import com.ixtevia.newvstatus.utils.Common
import java.io.File
import java.net.URLEncoder
import java.util.ArrayList
import java.util.Random
import java.util.regex.Pattern

class KTUtils {

    fun originalURL(str: String): String {
        // Spaces become %20 before trimming, so the trim only strips other characters at or below
        // a space, such as tabs or newlines.
        val fr = str.replace(" ".toRegex(), "%20")
        val finalStr = fr.trim { it <= ' ' }
        try {
            val idx = finalStr.lastIndexOf("/") + 1
            val url = finalStr.substring(0, idx)
            var tempStr = finalStr.substring(finalStr.lastIndexOf("/") + 1)
            val p =
                Pattern.compile("([\\u20a0-\\u32ff\\ud83c\\udc00-\\ud83d\\udeff\\udbb9\\udce5-\\udbb9\\udcee])")
            val m = p.matcher(tempStr)
            while (m.find()) {
                val matchedString = m.group()
                // Each match is replaced with its UTF-8 percent-encoding, and every occurrence of
                // that text in the segment is replaced at once.
                val encodeurl = URLEncoder.encode(m.group(), "UTF-8")
                tempStr = tempStr.replace(matchedString, encodeurl)
            }
            return url + tempStr
        } catch (ex: Exception) {
            ex.printStackTrace()
            return finalStr
        }
    }

    fun textReadMore(mContext: Context): ReadMoreOption {
        return ReadMoreOption.Builder(mContext)
            .textLength(3, 1)
            .moreLabel(mContext.getString(R.string.readmore))
            .lessLabel(mContext.getString(R.string.less))
            .moreLabelColor(mContext.resources.getColor(R.color.dots13))
            .lessLabelColor(mContext.resources.getColor(R.color.dots13))
            .labelUnderLine(true)
            .expandAnimation(false)
            .build()
    }

    companion object {
        fun color(): Int {

            val rand = Random()
            // n runs from 0 to 7; 0 keeps the starting value, which equals the colour for 1.
            val n = rand.nextInt(8)
            var a = Color.argb(255, 132, 27, 44)
            when (n) {
                1 -> a = Color.argb(255, 132, 27, 44)
                2 -> a = Color.argb(255, 75, 83, 32)
                3 -> a = Color.argb(255, 46, 88, 148)
                4 -> a = Color.argb(255, 150, 113, 24)
                5 -> a = Color.argb(255, 0, 46, 98)
                6 -> a = Color.argb(255, 27, 125, 154)
                7 -> a = Color.argb(255, 255, 74, 74)
                8 -> a = Color.argb(255, 135, 191, 0)
                9 -> a = Color.argb(255, 125, 102, 76)
                10 -> a = Color.argb(255, 106, 113, 129)
            }
            return a
        }

        fun GetData(context: Context): String {
            val mfoldersavedir = File(
                context.filesDir.absolutePath + File.separator
                        + context.resources.getString(R.string.sharedir)
            )
            // mkdir creates only this last folder inside filesDir.
            if (!mfoldersavedir.exists()) {
                mfoldersavedir.mkdir()
            }
            // Ends with a separator so callers can append a file name directly.
            return mfoldersavedir.absolutePath + File.separator
        }

        fun languageList(context: Context): ArrayList<Language> {
            val preferences =
                context.getSharedPreferences(Common.pref_name, Context.MODE_PRIVATE)
            val gson = Gson()
            // Reads the list stored as JSON under languageArray in the app's private preferences.
            val json = preferences.getString("languageArray", null)
            val type = object : TypeToken<ArrayList<Language>>() {}.type
            return gson.fromJson(json, type)
        }
    }
}
