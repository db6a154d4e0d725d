/*
 * Handles an engine navigation intent by asking the view to go to the event's locator with default
 * goto options.
 */
package app.reader4

import com.telnetro.nativebridge.message.common.WebClientLocation
import com.telnetro.nativebridge.message.view.ViewOutgoingRequest
import com.telnetro.readingsystem.base.NavigationIntentEngineEventData
import com.telnetro.readingsystem.base.ReaderViewGotoOptions

internal suspend fun ReaderViewImpl.runNavigationIntent(eventData: NavigationIntentEngineEventData) {
    // Suspends until the GoTo request is answered.
    viewChannel.requireInput().sendRequest(ViewOutgoingRequest.GoTo(WebClientLocation.Locator(eventData.locator), ReaderViewGotoOptions()), viewChannel.channelId).await()
}
