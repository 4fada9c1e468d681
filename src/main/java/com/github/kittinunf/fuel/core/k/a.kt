/*
 * Deserializes a Response to a ByteArray by returning its b() result.
 */
package com.github.kittinunf.fuel.core.k

import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.fuel.core.d_2

class a : d_2<ByteArray> {
    override fun deserialize(response: Response) = response.b()
}
