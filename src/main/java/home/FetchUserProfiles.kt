package home

class FetchUserProfiles(private val viewModel: HomeViewModel) {
    suspend fun invoke(): Unit {
        // Delegates entirely to execute; whatever it returns is discarded.
        this.viewModel.userIdProvider.execute()
        return Unit
    }
}
