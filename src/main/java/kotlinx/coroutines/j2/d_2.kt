@file:JvmName("d_2")

package kotlinx.coroutines.j2

/**
 * Builds a flow that runs [block] with a safe collector each time it is collected.
 */
public fun <T> a(block: suspend b_2<T>.() -> Unit): a<T> = e_2(block)
