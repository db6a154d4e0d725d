package app.reader4

import app.webbridge.MessageChannel as NativeBridgeMessenger
import com.telnetro.nativebridge.message.view.ViewOutgoingNotification
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Keeps track of whether content selection is enabled.
 * We inform the view about the changes by sending a notification over the native bridge.
 */
internal class ContentSelectionObserver(
    private val readerView: ReaderViewImpl,
) : ObservableProperty<Boolean>(true) {
    override fun afterChange(
        property: KProperty<*>,
        oldValue: Boolean,
        newValue: Boolean,
    ) {
        // Setting the current value again sends nothing. The initial true is never sent by this
        // observer, since construction does not trigger afterChange.
        if (oldValue != newValue) {
            val viewChannel = readerView.viewChannel
            val notification = ViewOutgoingNotification.SetContentSelectionEnabled(newValue)
            (viewChannel.bridge as NativeBridgeMessenger).sendNotification(notification, viewChannel.channelId)
        }
    }
}
