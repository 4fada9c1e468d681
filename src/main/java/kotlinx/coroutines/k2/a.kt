@file:JvmName("a")

package kotlinx.coroutines.k2

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

import kotlinx.coroutines.p0

/**
 * Starts coroutine in a cancellable way.
 *
 * A failure while starting resumes [completion] with the exception.
 */
public fun <R, T> (suspend R.() -> T).startCoroutineCancellable(receiver: R, completion: Continuation<T>) {
    try {
        // Creating, intercepting or first resuming the coroutine can throw. The failure goes to
        // completion instead of to the caller.
        p0.d(createCoroutineUnintercepted(receiver, completion).intercepted(), Unit)
    } catch (e: Throwable) {
        completion.resumeWith(Result.failure(e))
    }
}
