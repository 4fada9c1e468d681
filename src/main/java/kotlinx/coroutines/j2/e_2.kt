/*
 * Each collection runs the stored block with the collector wrapped in a SafeCollector bound to the
 * current coroutine context.
 */
package kotlinx.coroutines.j2

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.internal.SafeCollector

internal class e_2<T>(private val block: suspend b_2<T>.() -> Unit) : a<T> {

    override suspend fun a(collector: b_2<T>) {
        block(SafeCollector(collector, coroutineContext))
    }
}
