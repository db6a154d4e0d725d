/*
 * Requests guest credentials through the handler's repository each time it is invoked.
 */
package auth

/** Coroutine-жолы: guest-аутентификация. */
class GuestAuthCoroutine internal constructor(
    private val holder: AutoCredentialsRefreshHandler
)  {
    suspend operator fun invoke() = holder.repository.authenticateGuest()
}
