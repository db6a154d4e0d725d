package reader

import kotlinx.coroutines.flow.first
import app.livedata.postUnit

/**
 * Represents an action to check user role and then execute [action] block.
 *
 * @property viewModel The [ReaderViewModel] instance.
 * @property action The lambda to invoke.
 */
class CheckUserRoleAction(
    private val viewModel: ReaderViewModel,
    private val action: suspend () -> Unit
) {
    /**
     * Invokes the action to check credential and then execute [action] block.
     *
     * Without the credential, the login event is posted instead.
     */
    suspend operator fun invoke() {
        // first() suspends until the flow emits, keeps that one value and stops collecting.
        val credential = viewModel.bookmarkStore
            .toModel()
            .first()

        // A false credential posts loginEvent and skips action.
        if (credential) action() else viewModel.loginEvent.postUnit()
    }
}
