/*
 * Wraps a fixed error text in a function that returns it on each call.
 */
package app.download

import kotlin.jvm.internal.Lambda

object AddPendingItemsError : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return "Unable to add pending download items to queue"
    }
}
