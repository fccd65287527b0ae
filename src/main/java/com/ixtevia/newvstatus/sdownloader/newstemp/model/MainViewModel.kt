/*
 * fetchFeed parses a feed on a coroutine tied to this ViewModel and posts either the article list,
 * or an error text together with an empty list. Views observe both LiveData values and call
 * onSnackbarShowed once the text is shown. onCleared cancels the scope, which stops any fetch
 * still running.
 */
package com.ixtevia.newvstatus.sdownloader.newstemp.model

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixtevia.newvstatus.R
import com.prof.rssparser.Article
import com.prof.rssparser.Parser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

// Loads the articles of one RSS feed for a news tab; a failure is reported once through the snackbar text.
class MainViewModel : ViewModel() {

    private val viewModelJob = Job()
    /**
     * The Main dispatcher means the LiveData values are set on the main thread, as setValue
     * requires.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    private val articleListLive = MutableLiveData<List<Article>>()
    private val snackbar = MutableLiveData<String>()

    fun getArticleList(): LiveData<List<Article>> {
        return articleListLive
    }

    fun getSnackbar(): LiveData<String> {
        return snackbar
    }

    /**
     * Clearing to null keeps the same message from showing again when an observer re-attaches.
     */
    fun onSnackbarShowed() {
        snackbar.value = null
    }

    fun fetchFeed(url: String, context: Context) {
        // Resolved before launching, so the coroutine keeps only the string and not the Context.
        val errorText = context.getString(R.string.something_went_wrong)
        coroutineScope.launch {
            try {
                // Each call launches its own coroutine; when two calls are in flight, whichever
                // finishes last sets the list.
                articleListLive.value = ArrayList(Parser.Builder().build().getChannel(url).articles)
            } catch (e: Exception) {
                e.printStackTrace()
                snackbar.value = errorText
                articleListLive.value = ArrayList()
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        coroutineScope.cancel()
    }
}
