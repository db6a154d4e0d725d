/*
 * Removes one release from favorites by passing its id to the view model's favoritesRepository.
 */
package presentation.editable

internal class RemoveFromFavoritesAction(val viewModel: EditableReleaseCollectionViewModel, val releaseId: String) {
        suspend operator fun invoke() {
                viewModel.favoritesRepository.sendEvent(releaseId)
        }
}
