package app.reader4

import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.exception.toTelnetroException
import common.NavigationIndex

/**
 * Returns the index already stored in listener when there is one; otherwise fetches it once over
 * the channel and stores it.
 */
suspend fun ReaderPublicationImpl.fetchNavigationIndex(): TelnetroResult<NavigationIndex> {
    return try {
        var i = listener ?: run {
            val navigationIndexDef = readerPublicationChannel.fetchPublicationNavigation(publicationId)

            val newNavigationIndex = NavigationIndex.create(navigationIndexDef, publicationId)

            // Make sure we don't override a listener if that was set when we were waiting for the response.
            val currentListener = listener
            // Another call may have stored an index while this one was suspended; keeping that one
            // gives every caller the same instance.
            if (currentListener == null) {
                listener = newNavigationIndex
                newNavigationIndex
            } else {
                currentListener
            }
        }
        TelnetroResult.Success(i)
    } catch (cause: Throwable) {
        TelnetroResult.Error(cause.toTelnetroException())
    }
}
