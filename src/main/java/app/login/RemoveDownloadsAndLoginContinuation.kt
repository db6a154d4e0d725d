package app.login

import common.result.Result

/**
 * Syncs downloads, runs the login repository's download removal and then either
 * continues with session routing or reports the error.
 */
class RemovedDownloadsAndLoginContinuation(private val viewmodel: BaseLoginViewModel, private val enforceRestart: Boolean) {
    suspend fun invoke() {
        viewmodel.downloadRepository.syncSongs()
        val result = viewmodel.loginRepository.removeDownloads()
        when (result) {
            is Result.Success -> {
                // Reached only when removal succeeds; with enforceRestart set, routing goes
                // straight home without resuming downloads or checking profiles.
                viewmodel.checkSessionAndRoute(enforceRestart)
            }

            is Result.Error -> viewmodel.handleError(result.error)
        }
    }
}
