package app.reader4

import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.exception.toTelnetroException
import common.NavigationIndex

/**
 * Returns the index already stored in cachedNavigationIndex when there is one; otherwise fetches it once over
 * the channel and stores it.
 */
suspend fun ReaderPublicationImpl.fetchNavigationIndex(): TelnetroResult<NavigationIndex> {
    return try {
        var i = cachedNavigationIndex ?: run {
            val navigationIndexDef = readerPublicationChannel.fetchPublicationNavigation(publicationId)

            val newNavigationIndex = NavigationIndex.create(navigationIndexDef, publicationId)

            // Make sure we don't override a cachedNavigationIndex if that was set when we were waiting for the response.
            val currentIndex = cachedNavigationIndex
            // Another call may have stored an index while this one was suspended; keeping that one
            // gives every caller the same instance.
            if (currentIndex == null) {
                cachedNavigationIndex = newNavigationIndex
                newNavigationIndex
            } else {
                currentIndex
            }
        }
        TelnetroResult.Success(i)
    } catch (cause: Throwable) {
        TelnetroResult.Error(cause.toTelnetroException())
    }
}
