package com.ixtevia.newvstatus.sdownloader.adapter

import com.ixtevia.newvstatus.wastickers.Interface.admobCloseEvent

// The ad-close callback of the "share to all" button of a GIF upload (MyUploadRedirectAdapterGifTypeViewHolderBindDataClosure8);
// its permission listeners reach the button, and through it the row, by `parent`.
internal abstract class GifShareAllAdmobListener(val parent: MyUploadRedirectAdapterGifTypeViewHolderBindDataClosure8) : admobCloseEvent
