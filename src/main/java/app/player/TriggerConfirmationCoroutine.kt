/*
 * Posts the fetched release name to the confirmation channel, and posts nothing when it is null.
 */
package app.player

import app.event.ActorEventChannel

internal class TriggerConfirmationCoroutine(
    private val viewModel: PlayerViewModel2,
    private val confirmation: ActorEventChannel<String>
) {
    suspend operator fun invoke() {
        viewModel.fetchReleaseName()?.let {
            confirmation.postValue(it)
        }
    }
}
