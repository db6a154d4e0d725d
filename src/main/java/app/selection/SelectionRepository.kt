package app.selection

import app.navigation.Destination
import deeplink.DeepLinkSource

/** Gives access to the pending deep link. */
class SelectionRepository(val repository: DeepLinkRepository) {
    fun setDeepLink(destination: Destination?) {
        repository.deepLinkSource.source.value = destination
    }
}

class DeepLinkRepository(val deepLinkSource: DeepLinkSource)
