/*
 * Wraps a fixed error text in a function that returns it on each call.
 */
package app.download

import kotlin.jvm.internal.Lambda

object AddProcessingItemsError : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return "Unable to add processing download items to queue"
    }
}
