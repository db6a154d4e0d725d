/*
 * Sends the view model's release id as an event to the session store.
 */
package reader

class RemoveFromFavorites(
    val viewModel: ReaderViewModel
){
    suspend fun invoke() {
        viewModel.sessionStore.sendEvent(viewModel.releaseId)
    }
}
