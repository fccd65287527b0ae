/*
 * Applies a like or unlike to one post, found by id, across the in-memory lists that several
 * screens keep in static fields, and redraws the matching rows. Building a LikeCounter does all
 * the work. The constructor picks an entry method from whereFrom. Each entry method updates its
 * own screen's list and then calls the next one, so a like can flow from MyUploadActivity through
 * UserPostActivity, TagCategoryActivity and OtherCategoryActivity to the popular feed. Each entry
 * method first trusts the given position, then searches by id when that slot holds another post or
 * lies past the list end, and setEveryThing makes the change and records the last liked position
 * through Utils.
 */
package com.ixtevia.newvstatus.utils

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.orhanobut.logger.Logger
import com.ixtevia.newvstatus.sdownloader.MyUploadActivity
import com.ixtevia.newvstatus.sdownloader.OtherCategoryActivity
import com.ixtevia.newvstatus.sdownloader.TagCategoryActivity
import com.ixtevia.newvstatus.sdownloader.UserPostActivity
import com.ixtevia.newvstatus.sdownloader.fragment.TabPopularFeedFaragment
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp

/**
 * Constructed only for its side effects. All fields are read-only and set before any list is
 * touched.
 */
class LikeCounter {

    /**
     * Context handed to Utils when the last liked position is saved; only setEveryThing reads it.
     */
    val activity :Context
    /**
     * Neither whereFrom nor the position field is read after the constructor's dispatch; the
     * methods use their own position parameter, which shadows the field.
     */
    val whereFrom :Int
    val position :Int
    /**
     * Post id that every lookup compares against; setEveryThing never changes an item whose id
     * differs.
     */
    val Id :Int

    /**
     * Id must be assigned before the when below, because every set method reads it while the
     * constructor is still running.
     */
    constructor(activity: Context,whereFrom: Int,position: Int,like: Boolean,Id: Int){
        this.activity = activity
        this.whereFrom = whereFrom
        this.position = position
        this.Id = Id

        // These codes differ from the whereFromInside codes given to setEveryThing: 0 is the feed
        // (0), 4 is TagCategoryActivity (2), 2 is UserPostActivity (3), 5 is MyUploadActivity (4),
        // and any other value is OtherCategoryActivity (1).
        when(whereFrom){
            0 -> {
              setLikeFragment(position,like)
            }
            4 -> {
               setLikeCategoryTag(position,like)
            }
            2 -> {
                setLikeUser(position,like)
            }
            5 -> {
                setLikeMyUpload(position, like)
            }
            else -> {
                setLike(position,like)
            }
        }

    }

    /**
     * Last step of every chain: it updates only the popular feed list and calls nothing further.
     * When position is past the list end and the id is absent, nothing changes.
     */
    fun setLikeFragment(position: Int, like: Boolean) {
        try {
            if (TabPopularFeedFaragment.getdata.size> position){
                val data = TabPopularFeedFaragment.getdata[position] as ActionHelp
                // Fast path where the slot still holds this post. For example, with ids [7, 9,
                // 12], position 2 and Id 12, the item matches at once.
                if (data.id == Id) {
                    Logger.e("setLikeFragment--------")
                    setEveryThing(
                        TabPopularFeedFaragment.recycler_view,
                        position, TabPopularFeedFaragment.getdata, 0, like
                    )
                } else {
                    Logger.e("ID------$Id\n\n data.id-------${data.id}")
                    // The item moved: look it up by id, falling back to the first item
                    var position1 = 0
                    // With ids [7, 9, 12], position 0 and Id 12, the scan stops at i = 2. If Id is
                    // absent, the loop ends with position1 still 0, and setEveryThing leaves item
                    // 0 alone because its id differs.
                    try {
                        for (i in 0 until TabPopularFeedFaragment.getdata.size) {
                            val data = TabPopularFeedFaragment.getdata[i] as ActionHelp
                            if (data.id == Id) {
                                position1 = i
                                Logger.e("breakkk------")
                                break
                            }
                        }


                    } catch (e: Exception) {
                        position1 = 0
                    } finally {
                        Logger.e("finally------")
                        // Placed in finally so the update still runs if the scan threw, for
                        // example on a failed cast to ActionHelp. An exception thrown here reaches
                        // the outer catch.
                        setEveryThing(
                            TabPopularFeedFaragment.recycler_view,
                            position1, TabPopularFeedFaragment.getdata, 0, like
                        )
                    }


                }
            }else{
                Logger.e("size less----_+++++++++++++++++++++++++")
                // Position is past the end, so the whole list is searched. indexOfFirst yields -1
                // when no item matches, and the update is then skipped.
                val position1 = TabPopularFeedFaragment.getdata.indexOfFirst { (it as ActionHelp).id == Id }
                if (position1 >= 0) {
                    setEveryThing(
                        TabPopularFeedFaragment.recycler_view,
                        position1, TabPopularFeedFaragment.getdata, 0, like
                    )
                }
            }
        } catch (e: java.lang.Exception) {
            // Any failure, including a missing adapter, is only printed, and the like is then not
            // applied to this list.
            e.printStackTrace()
        }

    }

    /**
     * Handles OtherCategoryActivity's list, then passes the like to the feed. It forwards the
     * index where the post was found here, or the caller's position when it was not found.
     */
    fun setLike(position: Int, like: Boolean) {
        try {
            // A null or empty list skips this screen but still forwards the like, so the feed list
            // is updated anyway.
            if (!OtherCategoryActivity.getVideoList.isNullOrEmpty()){
                if (OtherCategoryActivity.getVideoList!!.size > position){
                    val data = OtherCategoryActivity.getVideoList?.get(position) as ActionHelp
                    if (data.id == Id) {
                        Logger.e("setLike--------")
                        setEveryThing(
                            OtherCategoryActivity.recyclerView,
                            position, OtherCategoryActivity.getVideoList!!, 1, like
                        )
                        // Also update the popular feed list
                        setLikeFragment(position,like)
                    } else {
                        Logger.e("ID------$Id\n\n data.id-------${data.id}")
                        var position1 = 0
                        try {
                            for (i in 0 until OtherCategoryActivity.getVideoList!!.size) {
                                val data = OtherCategoryActivity.getVideoList!![i] as ActionHelp
                                if (data.id == Id) {
                                    position1 = i
                                    Logger.e("breakkk------")
                                    break
                                }
                            }


                        } catch (e: Exception) {
                            position1 = 0
                        } finally {
                            Logger.e("finally------")
                            setEveryThing(
                                OtherCategoryActivity.recyclerView,
                                position1, OtherCategoryActivity.getVideoList!!, 1, like
                            )
                            // The feed receives position1, an index in this list. setLikeFragment
                            // checks the id at that index and searches its own list if it differs.
                            setLikeFragment(position1,like)
                        }


                    }
                } else{
                    Logger.e("size less----_+++++++++++++++++++++++++")
                    // Same search as in the feed. When it yields -1, the caller's position is
                    // forwarded unchanged instead.
                    val position1 = OtherCategoryActivity.getVideoList!!.indexOfFirst { (it as ActionHelp).id == Id }
                    if (position1 >= 0) {
                        setEveryThing(
                            OtherCategoryActivity.recyclerView,
                            position1, OtherCategoryActivity.getVideoList!!, 1, like
                        )
                        setLikeFragment(position1,like)
                    } else {
                        setLikeFragment(position,like)
                    }
                }
            } else{
                Logger.e("isNullOrEmpty isNullOrEmpty----_+++++++++++++++++++++++++")
                setLikeFragment(position,like)
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Handles TagCategoryActivity's list and forwards to setLike, which in turn reaches the feed.
     */
    fun setLikeCategoryTag(position: Int, like: Boolean) {
        try {
            if (!TagCategoryActivity.getVideoList.isNullOrEmpty()){
                if (TagCategoryActivity.getVideoList!!.size> position){

                    val data = TagCategoryActivity.getVideoList?.get(position) as ActionHelp
                    if (data.id == Id) {
                        Logger.e("setLikeCategoryTag--------")
                        setEveryThing(
                            TagCategoryActivity.recyclerView,
                            position,
                            TagCategoryActivity.getVideoList!!,
                            2,
                            like
                        )
                        // The next screen starts from this list's index, which may not match its
                        // own order; its id check and search correct that.
                        setLike(
                            position,
                            like
                        )
                    } else {
                        Logger.e("ID------$Id\n\n data.id-------${data.id}")
                        var position1 = 0
                        try {
                            for (i in 0 until TagCategoryActivity.getVideoList!!.size) {
                                val data = TagCategoryActivity.getVideoList!![i] as ActionHelp
                                if (data.id == Id) {
                                    position1 = i
                                    Logger.e("breakkk------")
                                    break
                                }
                            }


                        } catch (e: Exception) {
                            position1 = 0
                        } finally {
                            Logger.e("finally------")
                            setEveryThing(
                                TagCategoryActivity.recyclerView,
                                position1, TagCategoryActivity.getVideoList!!, 2, like
                            )
                            setLike(position1,like)
                        }


                    }
                }
                else{
                    Logger.e("size less----_+++++++++++++++++++++++++")
                    val position1 = TagCategoryActivity.getVideoList!!.indexOfFirst { (it as ActionHelp).id == Id }
                    if (position1 >= 0) {
                        setEveryThing(
                            TagCategoryActivity.recyclerView,
                            position1, TagCategoryActivity.getVideoList!!, 2, like
                        )
                        setLike(position1,like)
                    } else {
                        // The post is not in this list, so the caller's position goes on
                        // unchanged.
                        setLike(position,like)
                    }
                }
            } else{
                Logger.e("isNullOrEmpty isNullOrEmpty----_+++++++++++++++++++++++++")
                setLike(position,like)
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Handles UserPostActivity's list, then forwards to setLikeCategoryTag with the found index or
     * the caller's position.
     */
    fun setLikeUser(position: Int, like: Boolean) {
        try {
            if (!UserPostActivity.getVideoList.isNullOrEmpty()){
                if (UserPostActivity.getVideoList.size> position){
                    val data = UserPostActivity.getVideoList[position] as ActionHelp
                    if (data.id == Id) {
                        Logger.e("setLikeUser--------")
                        setEveryThing(
                            UserPostActivity.recyclerView,
                            position, UserPostActivity.getVideoList, 3, like
                        )
                        setLikeCategoryTag(position,
                            like)
                    } else {
                        Logger.e("ID------$Id\n\n data.id-------${data.id}")
                        var position1 = 0
                        try {
                            for (i in 0 until UserPostActivity.getVideoList.size) {
                                val data = UserPostActivity.getVideoList[i] as ActionHelp
                                if (data.id == Id) {
                                    position1 = i
                                    Logger.e("breakkk------")
                                    break
                                }
                            }


                        } catch (e: Exception) {
                            position1 = 0
                        } finally {
                            Logger.e("finally------")
                            setEveryThing(
                                UserPostActivity.recyclerView,
                                position1, UserPostActivity.getVideoList, 3, like
                            )
                            // In finally, so the chain continues even when the scan above threw.
                            setLikeCategoryTag(position1,like)
                        }


                    }
                }
                else{
                    Logger.e("size less----_+++++++++++++++++++++++++")
                    val position1 = UserPostActivity.getVideoList.indexOfFirst { (it as ActionHelp).id == Id }
                    if (position1 >= 0) {
                        setEveryThing(
                            UserPostActivity.recyclerView,
                            position1, UserPostActivity.getVideoList, 3, like
                        )
                        setLikeCategoryTag(position1,like)
                    } else {
                        setLikeCategoryTag(position,like)
                    }
                }
            } else{
                Logger.e("isNullOrEmpty isNullOrEmpty----_+++++++++++++++++++++++++")
                setLikeCategoryTag(position,like)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Private entry for whereFrom 5. It handles MyUploadActivity's list and forwards to
     * setLikeUser, so this chain can touch all five lists.
     */
    private fun setLikeMyUpload(position: Int, like: Boolean) {
        try {
            if (!MyUploadActivity.getVideoList.isNullOrEmpty()){
                if (MyUploadActivity.getVideoList.size> position){
                    val data = MyUploadActivity.getVideoList[position] as ActionHelp
                    if (data.id == Id) {
                        Logger.e("setLikeMyUpload--------")
                        setEveryThing(
                            MyUploadActivity.recyclerView,
                            position, MyUploadActivity.getVideoList, 4, like
                        )
                        setLikeUser(position,
                            like)
                    } else {
                        Logger.e("ID------$Id\n\n data.id-------${data.id}")
                        var position1 = 0
                        try {
                            for (i in 0 until MyUploadActivity.getVideoList.size) {
                                val data = MyUploadActivity.getVideoList[i] as ActionHelp
                                if (data.id == Id) {
                                    position1 = i
                                    Logger.e("breakkk------")
                                    break
                                }
                            }


                        } catch (e: Exception) {
                            position1 = 0
                        } finally {
                            Logger.e("finally------")
                            setEveryThing(
                                MyUploadActivity.recyclerView,
                                position1, MyUploadActivity.getVideoList, 4, like
                            )
                            setLikeUser(position1,like)
                        }


                    }
                }
                else{
                    Logger.e("size less----_+++++++++++++++++++++++++")
                    val position1 = MyUploadActivity.getVideoList.indexOfFirst { (it as ActionHelp).id == Id }
                    if (position1 >= 0) {
                        setEveryThing(
                            MyUploadActivity.recyclerView,
                            position1, MyUploadActivity.getVideoList, 4, like
                        )
                        // The found index is passed down. Each later screen treats it only as a
                        // first guess.
                        setLikeUser(position1,like)
                    } else {
                        setLikeUser(position,like)
                    }
                }
            } else{
                Logger.e("isNullOrEmpty isNullOrEmpty----_+++++++++++++++++++++++++")
                setLikeCategoryTag(position,like)
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }



    /**
     * Changes the item only when arrayList[position] carries Id, so a stale or fallback index does
     * no harm. Position must be inside the list; otherwise the get throws to the caller's catch.
     */
    fun setEveryThing(recyclerView: RecyclerView, position: Int, arrayList: ArrayList<Any>, whereFromInside: Int, like: Boolean){
        val data = arrayList[position] as ActionHelp
        if (data.id == Id)
        {
            // The count moves by one on every call, whatever isLike held before. With like = 10, a
            // like gives 11 and an unlike gives 9.
            data.isLike = like
            if (like){
                data.like += 1
            }else{
                data.like -=1
            }


            // Remember the liked position for the screen that owns the list
            when(whereFromInside){
                // Codes 0 to 4 match the lists passed in by the five set methods; any other value
                // saves nothing.
                0 -> {Utils(activity).setLastLikePositionFragment(position)}
                1 -> {Utils(activity).setLastLikePositionOtherCategoryActivity(position)}
                2 -> {Utils(activity).setLastLikePositionTagCategoryActivity(position)}
                3 -> {Utils(activity).setLastLikePositionUserPostActivity(position)}
                4 -> {Utils(activity).setLastLikePositionMyUploadActivity(position)}
            }



            // Both calls redraw the same single row. A null adapter throws here, after the item
            // and the saved position have already changed.
            recyclerView.adapter!!.notifyItemChanged(position)
            recyclerView.adapter!!.notifyItemRangeChanged(position,1)


        }
    }

}
