package app.reader4

import app.webbridge.MessageChannel as NativeBridgeMessenger
import com.telnetro.nativebridge.message.view.ViewOutgoingNotification
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Keeps track of whether the content is refreshed on resize.
 * We inform the view about the changes by sending a notification over the native bridge.
 * The value is only changed when it differs from the current one.
 */
internal class RefreshOnResizeObserver(
    private val readerView: ReaderViewImpl,
) : ObservableProperty<Boolean>(true) {
    /**
     * Runs before the value is stored. Returning false vetoes the assignment, so an unchanged
     * value is neither stored nor sent.
     */
    override fun beforeChange(
        property: KProperty<*>,
        oldValue: Boolean,
        newValue: Boolean,
    ): Boolean {
        return if (oldValue != newValue) {
            val viewChannel = readerView.viewChannel
            val notification = ViewOutgoingNotification.SetRefreshOnResizeEnabled(newValue)
            (viewChannel.bridge as NativeBridgeMessenger).sendNotification(notification, viewChannel.channelId)
            // The notification goes out before the property holds the new value.
            true
        } else {
            false
        }
    }
}
