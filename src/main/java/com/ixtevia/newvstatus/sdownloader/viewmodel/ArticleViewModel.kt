package com.ixtevia.newvstatus.sdownloader.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel

// The articleModel variable of db_activity_article; ArticleFragment creates it through
// ViewModelProvider.AndroidViewModelFactory.
class ArticleViewModel(application: Application) : AndroidViewModel(application)
