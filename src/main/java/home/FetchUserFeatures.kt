/*
 * Resolves the navigation state's intent and returns once that call completes.
 */
package home

class FetchUserFeatures(private val viewModel: HomeViewModel) {
    suspend fun invoke(): Unit {
        this.viewModel.navigationState.resolveIntent()
        return Unit
    }
}
