/*
 * Replays a shared Render animation twice on the UI thread. The Render is read from the
 * AtomicReference at each start, and a null there throws.
 */
package com.ixtevia.newvstatus.sdownloader.fragment

import com.unity3d.services.core.misc.Utilities
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import render.animations.Render

// Starts the animation after 2 s, then once more 2.5 s later.
internal class StatusWallFragmentOnCreateViewClosure5(private val render: AtomicReference<Render?>) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(2000L)
        Utilities.runOnUiThread(object : Runnable {
            override fun run() {
                render.get()!!.start()
            }
        })
        // This runs in GlobalScope, so it is not cancelled with the caller's scope. The second
        // start comes about 4500 ms after invoke begins.
        GlobalScope.launch {
            delay(2500L)

            Utilities.runOnUiThread(object : Runnable {
                override fun run() {
                    render.get()!!.start()
                }
            })
        }
    }
}
