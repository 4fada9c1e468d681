/*
 * Runs a timed background task as a coroutine and reports its stages to an optional listener.
 * startTask launches on the main dispatcher under the shared job, runWorkInBackground switches to
 * the IO pool, calls onWorkProgress there, waits delayMillis and returns a fixed string, and
 * notifyComplete then calls onTaskComplete back on main.
 */
package com.ixrovel.themelibrary.coroutines

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Presenter(private val listener: Listener?, delayMillis: Long) : CoroutineScope {
    private var mJob: Job = Job()
    private val mDelayMillis: Long = delayMillis

    val delayMillis: Long
        get() = mDelayMillis

    fun startTask(): Job {
        return launch {
            listener?.onTaskStart()
            val result = runWorkInBackground()
            notifyComplete(result)
        }

    }

    private fun notifyComplete(result: String) {
        listener?.onTaskComplete()
    }



    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + mJob


    interface Listener {
        fun onTaskStart()
        fun onTaskComplete()
        fun onWorkProgress()
    }

    suspend fun runWorkInBackground(): String {
        // Run work on an I/O pool thread
        return withContext(Dispatchers.IO) {
            // This callback runs on an IO thread rather than main, so a listener that updates
            // views must post back to the main thread.
            listener?.onWorkProgress()
            // Wait for the configured delay
            val delayMs: Long = delayMillis
            kotlinx.coroutines.delay(delayMs)
            "SomeResult"
        }
    }

}
