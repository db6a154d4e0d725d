package credits

import app.navigation2.SessionNavigationHolder
import app.session.RemoteSessionResolver
import kotlinx.coroutines.flow.first

class SessionResolver(
    private val remoteResolver: RemoteSessionResolver,
    private val tokenProvider: SessionNavigationHolder
) {
    suspend fun resolve(): AuthTokenRecord {
        // Only the first emitted token is used, so a token change after this point does not affect
        // this call.
        val currentToken = tokenProvider.getAuthTokenFlow().first()
        return remoteResolver.resolve(currentToken)
    }
}
