/*
 * Removes one release from finished by passing its id to the view model's finishedRepository.
 */
package presentation.editable

internal class RemoveFromFinishedAction(val viewModel: EditableReleaseCollectionViewModel, val releaseId: String) {
        suspend operator fun invoke() {
                viewModel.finishedRepository.remove(releaseId)
        }
}
