package app.reader4

import app.webbridge.MessageChannel as NativeBridgeMessenger
import com.telnetro.nativebridge.message.view.ViewOutgoingNotification
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Keeps track of whether the content document's event handlers are enabled.
 * We inform the view about the changes by sending a notification over the native bridge.
 */
internal class ContentDocumentEventObserver(
    private val readerView: ReaderViewImpl,
) : ObservableProperty<Boolean>(true) {
    override fun afterChange(
        property: KProperty<*>,
        oldValue: Boolean,
        newValue: Boolean,
    ) {
        // Only real changes reach the view. The starting value true is assumed to match the view
        // and is not sent here.
        if (oldValue != newValue) {
            val viewChannel = readerView.viewChannel
            val notification = ViewOutgoingNotification.SetContentDocumentEventHandlersEnabled(newValue)
            (viewChannel.bridge as NativeBridgeMessenger).sendNotification(notification, viewChannel.channelId)
        }
    }
}
