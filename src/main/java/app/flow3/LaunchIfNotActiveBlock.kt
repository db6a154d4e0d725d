/*
 * Holds a suspending block and runs it with whichever scope is passed in as its receiver.
 */
package app.flow3

import kotlinx.coroutines.CoroutineScope

class LaunchIfNotActiveBlock(private val block: suspend CoroutineScope.() -> Unit) {
    suspend operator fun invoke(scope: CoroutineScope) {
        scope.block()
    }
}
