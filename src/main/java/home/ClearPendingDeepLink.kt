package home

/** Forgets the pending deep link once Home has opened it. */
class ClearPendingDeepLink(private val viewModel: HomeViewModel) {
    fun invoke() {
        viewModel.actionQueue.deepLinkSource.source.value = null
    }
}
