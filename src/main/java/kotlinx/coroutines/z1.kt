/*
 * A Unit-result coroutine whose J passes an exception to a0.a with its context and always returns
 * true.
 */
package kotlinx.coroutines

import kotlin.coroutines.CoroutineContext

internal open class z1(
    parentContext: CoroutineContext,
    active: Boolean
) : a<Unit>(parentContext, active) {
    override fun J(exception: Throwable): Boolean {
        a0.a(context, exception)
        return true
    }
}
