/*
 * Captures Array<String> as a type token for Gson deserialization.
 */
package com.ixtevia.newvstatus.sdownloader

import com.google.gson.reflect.TypeToken

class SearchActivityGetHistoryListTypeStrClosure :  TypeToken<Array<String>>()
