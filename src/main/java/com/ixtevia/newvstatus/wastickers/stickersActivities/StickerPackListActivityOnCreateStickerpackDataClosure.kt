/*
 * Subclassing TypeToken<DataNew> records DataNew as a reflective Type that Gson can deserialize
 * JSON into.
 */
package com.ixtevia.newvstatus.wastickers.stickersActivities

import com.google.gson.reflect.TypeToken
import com.ixtevia.newvstatus.wastickers.Model.DataNew

class StickerPackListActivityOnCreateStickerpackDataClosure internal constructor() : TypeToken<DataNew>()
