package com.ixtevia.newvstatus.sdownloader.article

// The card click listener TabArticleExplorFragmentGetCategoryClosure sets on the explore cards;
// the tag-sheet closure reaches the fragment through it (outer.outer).
abstract class TabArticleExplorFragmentGetCategoryOnResponseClosure1x1(internal val outer: TabArticleExplorFragmentGetCategoryClosure) :
    TabExploreAdapter.CardviewClickListener
