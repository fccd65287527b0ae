/*
 * Keeps a search string as observable LiveData; setName assigns its value directly, so callers
 * must be on the main thread.
 */
package com.ixtevia.newvstatus.sdownloader.interfac

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SearchViewModel : ViewModel() {
    private val mSearchString: MutableLiveData<String> = MutableLiveData()
    fun setName(searchString: String) {
        mSearchString.value = searchString
    }
    fun getSearchString(): LiveData<String> {
        return mSearchString
    }
}
