/*
 * Turns a deep link URL into a Destination chosen by the resolved component's ordinal and
 * publishes it by assigning the deep link source value.
 */
package app.root

import android.net.Uri
import app.dispatch.error
import app.dispatch.log
import app.factory.ComponentNotSupportedError
import app.factory.ComponentResolved
import app.factory.DeepLinkEvent
import app.navigation.Destination

fun RootViewModel.handleDeepLink(url: Uri) {
    preferences.log(DeepLinkEvent(url))
    val provider = preferences.componentProvider.orElse(null)
    preferences.log(ComponentResolved(provider, 0))
    // The resolved component type is matched by its position
    val destination = when (provider?.createComponent()?.ordinal) {
        0 -> url.lastPathSegment?.let { segmentId ->
            Destination.ShowReleaseDetails(segmentId)
        }
        1 -> Destination.ShowWebView(url)
        2 -> {
            preferences.error(ComponentNotSupportedError)
            null
        }
        // With no provider, the last path segment is used as for ordinal 0; a URL with no path
        // segments gives no destination.
        null -> url.lastPathSegment?.let { segmentId ->
            Destination.ShowReleaseDetails(segmentId)
        }
        else -> throw NoWhenBranchMatchedException()
    }
    // Ordinal 2 and missing segments leave destination null, so nothing is published.
    if (destination != null) {
        dataCache.repository.deepLinkSource.source.value = destination
    }
}
