/*
 * Takes the first navigation state from the holder and passes it to the balance repository's
 * resolve, returning that call's Result unchanged.
 */
package credits

import app.navigation2.SessionNavigationHolder
import balance.BalanceRepository
import common.result.Result
import kotlinx.coroutines.flow.first

class SessionResolver(
    private val remoteResolver: BalanceRepository,
    private val tokenProvider: SessionNavigationHolder
) {
    suspend fun resolve(): Result<Unit> {
        // first() suspends until the holder emits, so resolve waits until a state is available.
        val currentToken = tokenProvider.createNavigationState().first()
        return remoteResolver.resolve(currentToken)
    }
}
