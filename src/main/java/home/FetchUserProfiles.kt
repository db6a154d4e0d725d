package home

class FetchUserProfiles(private val viewModel: HomeViewModel) {
    suspend fun invoke(): Unit {
        // Delegates entirely to fetchProfiles (GET users); whatever it returns is discarded.
        this.viewModel.userIdProvider.fetchProfiles()
        return Unit
    }
}
