package com.ixtevia.newvstatus.wastickers.Base

import androidx.appcompat.app.AppCompatActivity

/** Base of the sticker screens. */
open class BaseActivity : AppCompatActivity()
