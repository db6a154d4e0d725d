/*
 * Starts each block as an async job in the given scope and returns all results in block order.
 */
package app.user.profile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class AwaitAllTasks(
    private val scope: CoroutineScope,
    private val blocks: Array<suspend () -> Any>
) {
    suspend fun run(): List<Any> {
        val deferreds = blocks.map { scope.async { it() } }
        return deferreds.awaitAll()
    }
}
