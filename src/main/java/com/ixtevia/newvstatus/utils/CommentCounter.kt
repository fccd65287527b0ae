/*
 * Pushes a new comment count for one post, found by Id, into the in-memory lists behind several
 * screens and refreshes their RecyclerViews. The constructor picks a starting screen from
 * whereFrom, and each per-screen method updates its own list and then hands on to the next one. A
 * call therefore runs down the chain MyUpload, User, CategoryTag, OtherCategory, popular feed,
 * with the popular feed always last. Each step first trusts the given position; when that row
 * holds another id, it scans the list for Id and passes the found index on as the next screen's
 * starting guess. setEveryThing does the actual write, records the changed row through Utils and
 * notifies the adapter.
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
 * The constructor does all the work; `like` is not kept as a field and is only passed down the
 * chain. Id is compared with each row's id at every step, so a stale position can never write to
 * the wrong post.
 */
class CommentCounter(
    val activity: Context,
    val whereFrom: Int,
    val position: Int,
    like: Int,
    val Id: Int
) {

    init {
        // These whereFrom codes are not the same as the whereFromInside codes used by
        // setEveryThing. For example, MyUpload is 5 here but 4 there, and CategoryTag is 4 here
        // but 2 there. Any value not listed, such as 1 or 3, starts at the OtherCategory step.
        when (whereFrom) {
            0 -> setLikeFragment(position, like)
            5 -> setLikeMyUpload(position, like)
            2 -> setLikeUser(position, like)
            4 -> setLikeCategoryTag(position, like)
            else -> setLike(position, like)

        }
    }


    /**
     * Last link of every chain, so it updates only the popular feed list and calls nothing
     * further. An exception from a bad position, a failed cast or a missing adapter is printed and
     * swallowed here.
     */
    fun setLikeFragment(position: Int, like: Int) {
        try {
            var setposition = 0

            if (TabPopularFeedFaragment.getdata.size >= position) {
                val data = TabPopularFeedFaragment.getdata[position] as ActionHelp
                // A matching id means the caller's position is still valid in this list, so no
                // search is needed.
                if (data.id == Id) {
                    Logger.e("setLikeFragment--------")
                    setEveryThing(
                        TabPopularFeedFaragment.recycler_view,
                        position,
                        TabPopularFeedFaragment.getdata,
                        0,
                        like
                    )
                } else {
                    // The item moved: look it up by id, falling back to the first row
                    try {
                        // Unlike the other steps there is no found flag here: if Id is absent,
                        // setposition simply stays 0.
                        for (i in 0 until TabPopularFeedFaragment.getdata.size) {
                            val data = TabPopularFeedFaragment.getdata[i] as ActionHelp
                            if (data.id == Id) {
                                setposition = i
                                break
                            }
                        }

                    } catch (e: Exception) {
                        setposition = 0
                    } finally {
                        Logger.e("finally------")
                        // Runs whether the search finished or threw. With the fallback row 0,
                        // setEveryThing re-checks the id, so nothing changes unless row 0 really
                        // is this post.
                        setEveryThing(
                            TabPopularFeedFaragment.recycler_view,
                            setposition,
                            TabPopularFeedFaragment.getdata,
                            0,
                            like
                        )

                    }
                }

            } else {
                Logger.e("size less----_+++++++++++++++++++++++++")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * OtherCategory step: it updates that screen's list and always ends by calling
     * setLikeFragment, including when the list is null or empty.
     */
    fun setLike(position: Int, like: Int) {
        try {


            var setposition = 0
            var breake = false

            if (!OtherCategoryActivity.getVideoList.isNullOrEmpty()) {
                if (OtherCategoryActivity.getVideoList!!.size >= position) {
                    // The list is a nullable static field read several times, so each read is
                    // checked again with ?. or !!.
                    val data = OtherCategoryActivity.getVideoList?.get(position) as ActionHelp
                    if (data.id == Id) {
                        Logger.e("setLike--------")
                        setEveryThing(
                            OtherCategoryActivity.recyclerView,
                            position,
                            OtherCategoryActivity.getVideoList!!,
                            1,
                            like
                        )
                        // Keep the popular feed in sync as well
                        setLikeFragment(position, like)
                    } else {


                        Logger.e("ID------$Id\n\n data.id-------${data.id}")

                        try {
                            // Example: with Id 42 found at row 5, setposition becomes 5 and the
                            // flag stops the fallback below. If 42 is absent, setposition becomes
                            // 0.
                            for (i in 0 until OtherCategoryActivity.getVideoList!!.size) {
                                val data = OtherCategoryActivity.getVideoList!![i] as ActionHelp
                                if (data.id == Id) {
                                    setposition = i
                                    breake = true
                                    break
                                }
                            }
                            if (breake) {
                                Logger.e("breakkk------")
                            } else {
                                setposition = 0
                            }

                        } catch (e: Exception) {
                            setposition = 0
                        } finally {
                            Logger.e("finally------")
                            // An exception thrown here is caught by the outer catch, so
                            // setLikeFragment below is then skipped.
                            setEveryThing(
                                OtherCategoryActivity.recyclerView,
                                setposition,
                                OtherCategoryActivity.getVideoList!!,
                                1,
                                like
                            )
                            // The index found in this list is only a guess for the popular feed.
                            // setLikeFragment searches again by id if that guess is wrong.
                            setLikeFragment(setposition, like)

                        }


                    }

                } else {
                    Logger.e("size less----_+++++++++++++++++++++++++")

                }
            } else {
                Logger.e("isNullOrEmpty isNullOrEmpty----_+++++++++++++++++++++++++")
                // With nothing to update on this screen, the given position is passed straight on.
                setLikeFragment(position, like)

            }


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * CategoryTag step: it follows the same pattern as setLike on the TagCategory list and then
     * continues the chain through setLike.
     */
    fun setLikeCategoryTag(position: Int, like: Int) {
        try {


            var setposition = 0
            var breake = false

            if (!TagCategoryActivity.getVideoList.isNullOrEmpty()) {
                if (TagCategoryActivity.getVideoList!!.size >= position) {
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
                        // Passes on the original position, because the row matched there.
                        setLike(position, like)
                    } else {
                        Logger.e("ID------$Id\n\n data.id-------${data.id}")

                        try {
                            for (i in 0 until TagCategoryActivity.getVideoList!!.size) {
                                val data = TagCategoryActivity.getVideoList!![i] as ActionHelp
                                if (data.id == Id) {
                                    setposition = i
                                    breake = true
                                    break
                                }
                            }
                            if (breake) {
                                Logger.e("breakkk------")
                            } else {
                                setposition = 0
                            }

                        } catch (e: Exception) {
                            setposition = 0
                        } finally {
                            Logger.e("finally------")
                            setEveryThing(
                                TagCategoryActivity.recyclerView,
                                setposition,
                                TagCategoryActivity.getVideoList!!,
                                2,
                                like
                            )
                            // Example: Id 42 sits at row 2 here, so setLike gets 2 and checks
                            // OtherCategory's row 2 before it searches.
                            setLike(setposition, like)

                        }
                    }

                } else {
                    Logger.e("size less----_+++++++++++++++++++++++++")

                }
            } else {
                Logger.e("isNullOrEmpty isNullOrEmpty----_+++++++++++++++++++++++++")
                setLike(position, like)

            }


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * User step, on the UserPost list; the chain continues through setLikeCategoryTag.
     */
    fun setLikeUser(position: Int, like: Int) {
        try {


            var setposition = 0
            var breake = false

            if (!UserPostActivity.getVideoList.isNullOrEmpty()) {
                if (UserPostActivity.getVideoList!!.size >= position) {
                    val data = UserPostActivity.getVideoList!![position] as ActionHelp
                    if (data.id == Id) {
                        Logger.e("setLikeUser--------")
                        setEveryThing(
                            UserPostActivity.recyclerView,
                            position,
                            UserPostActivity.getVideoList!!,
                            3,
                            like
                        )
                        // Hands on to the CategoryTag step, which in turn reaches OtherCategory
                        // and then the popular feed.
                        setLikeCategoryTag(position, like)
                    } else {

                        Logger.e("ID------$Id\n\n data.id-------${data.id}")
                        try {
                            for (i in 0 until UserPostActivity.getVideoList!!.size) {
                                val data = UserPostActivity.getVideoList!![i] as ActionHelp
                                if (data.id == Id) {
                                    setposition = i
                                    breake = true
                                    break
                                }
                            }
                            if (breake) {
                                Logger.e("breakkk------")
                            } else {
                                setposition = 0
                            }

                        } catch (e: Exception) {
                            setposition = 0
                        } finally {
                            Logger.e("finally------")
                            setEveryThing(
                                UserPostActivity.recyclerView,
                                setposition,
                                UserPostActivity.getVideoList!!,
                                3,
                                like
                            )
                            setLikeCategoryTag(setposition, like)

                        }

                    }

                } else {
                    Logger.e("size less----_+++++++++++++++++++++++++")

                }
            } else {
                Logger.e("isNullOrEmpty isNullOrEmpty----_+++++++++++++++++++++++++")
                setLikeCategoryTag(position, like)

            }


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * MyUpload step and the head of the longest chain. It is private, so it is reached only
     * through the constructor when whereFrom is 5.
     */
    private fun setLikeMyUpload(position: Int, like: Int) {
        try {


            var setposition = 0
            var breake = false

            if (!MyUploadActivity.getVideoList.isNullOrEmpty()) {
                if (MyUploadActivity.getVideoList!!.size >= position) {
                    val data = MyUploadActivity.getVideoList!![position] as ActionHelp
                    if (data.id == Id) {
                        Logger.e("setLikeMyUpload--------")
                        setEveryThing(
                            MyUploadActivity.recyclerView,
                            position,
                            MyUploadActivity.getVideoList!!,
                            4,
                            like
                        )
                        // Example: whereFrom 5, position 3, Id 42 matches row 3 here, so
                        // setLikeUser(3) runs next. If the User list has id 17 at row 3, it finds
                        // 42 at row 1 and passes 1 to the CategoryTag step.
                        setLikeUser(position, like)
                    } else {

                        Logger.e("ID------$Id\n\n data.id-------${data.id}")
                        try {
                            for (i in 0 until MyUploadActivity.getVideoList!!.size) {
                                val data = MyUploadActivity.getVideoList!![i] as ActionHelp
                                if (data.id == Id) {
                                    setposition = i
                                    breake = true
                                    break
                                }
                            }
                            if (breake) {
                                Logger.e("breakkk------")
                            } else {
                                setposition = 0
                            }

                        } catch (e: Exception) {
                            setposition = 0
                        } finally {
                            Logger.e("finally------")
                            setEveryThing(
                                MyUploadActivity.recyclerView,
                                setposition,
                                MyUploadActivity.getVideoList!!,
                                4,
                                like
                            )
                            setLikeUser(setposition, like)

                        }

                    }

                } else {
                    Logger.e("size less----_+++++++++++++++++++++++++")

                }
            } else {
                Logger.e("isNullOrEmpty isNullOrEmpty----_+++++++++++++++++++++++++")
                // When this list is null or empty, the User step is skipped and the chain resumes
                // at CategoryTag.
                setLikeCategoryTag(position, like)

            }


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Writes the count into one row and refreshes it. Callers pass either a matching position or
     * the fallback 0, so this method does its own id check and silently does nothing on a
     * mismatch. Failures from the index, the cast or a null adapter are not caught here; they go
     * to the caller's try.
     */
    fun setEveryThing(
        recyclerView: RecyclerView,
        position: Int,
        arrayList: ArrayList<Any>,
        whereFromInside: Int,
        like: Int
    ) {
        val data = arrayList[position] as ActionHelp
        if (data.id == Id) {
            // The incoming count replaces the stored comment value; it is not added to it.
            data.comment = like
            // Remember which row changed on the screen the update came from
            when (whereFromInside) {
                // Each screen code stores its last changed row through its own Utils setter. A
                // code outside 0 to 4 records nothing but still refreshes the adapter.
                0 -> Utils(activity).setLastLikePositionFragment(position)
                4 -> Utils(activity).setLastLikePositionMyUploadActivity(position)
                3 -> Utils(activity).setLastLikePositionUserPostActivity(position)
                2 -> Utils(activity).setLastLikePositionTagCategoryActivity(
                    position
                )
                1 -> Utils(activity).setLastLikePositionOtherCategoryActivity(
                    position
                )
            }

            // notifyItemChanged rebinds the updated row. notifyItemRangeChanged below then also
            // rebinds the rows after it, starting at the same position and using the list size as
            // the count.
            recyclerView.adapter!!.notifyItemChanged(position)
            recyclerView.adapter!!.notifyItemRangeChanged(position, arrayList.size)
        }
    }


}
