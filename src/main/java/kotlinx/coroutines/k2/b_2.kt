@file:JvmName("b_2")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package kotlinx.coroutines.k2

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

import kotlinx.coroutines.a
import kotlinx.coroutines.internal.ThreadContextKt
import kotlinx.coroutines.p1
import kotlinx.coroutines.r

/**
 * Starts the coroutine in the current thread, within the thread context of [completion],
 * and resumes [completion] with the result unless the coroutine suspended.
 * A failure while starting resumes [completion] with the exception.
 */
public fun <R, T> (suspend R.() -> T).startCoroutineUndispatched(receiver: R, completion: Continuation<T>) {
    // From here on, completion is resumed through the probed continuation only, so it is seen on
    // every path.
    val actualCompletion = probeCoroutineCreated(completion)
    val coroutineResult = try {
        val context = completion.context
        // The thread context of completion is installed only while the block starts. The finally
        // restores it even when the block throws.
        val oldValue = ThreadContextKt.c(context, null)
        try {
            startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            ThreadContextKt.a(context, oldValue)
        }
    } catch (e: Throwable) {
        // The return stops the code below from resuming completion a second time.
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    // A suspended coroutine resumes completion by itself later, so only an immediate result is
    // delivered here.
    if (coroutineResult !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(coroutineResult as T))
    }
}

/**
 * Starts [block] in the current thread with this coroutine as its completion and returns the
 * coroutine's final value if it completed right away, or [COROUTINE_SUSPENDED] otherwise.
 * An exceptional completion is rethrown.
 */
public fun <T, R> a<T>.startUndispatchedOrReturn(receiver: R, block: suspend R.() -> T): Any? {
    r0()
    val result = try {
        // A throw from the block becomes the value r(e, false), so it follows the same path below
        // as a returned value.
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        r(e, false)
    }
    // A value is produced only when S accepts the result with mode 4. Otherwise
    // COROUTINE_SUSPENDED tells the caller to wait.
    return when {
        result === COROUTINE_SUSPENDED -> COROUTINE_SUSPENDED
        S(result, 4) -> {
            val state = I()
            if (state is r) throw kotlinx.coroutines.internal.r.a(this, state.b) else p1.e(state)
        }
        else -> COROUTINE_SUSPENDED
    }
}
