package com.ixtevia.newvstatus.videodownloader.Models

import java.io.File

/** Where the files saved for one downloader service live. */
class SaveDataModel(val rootDirectory: File)
