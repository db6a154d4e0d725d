package app.reader4

import app.webbridge.MessageChannel as NativeBridgeMessenger
import com.telnetro.nativebridge.message.view.ViewOutgoingNotification
import com.telnetro.readingsystem.base.ReaderViewOptions
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 *  This class is responsible for listening to any changes to the view options.
 *  It sends every update of the view options over the native bridge.
 *
 */
internal class ViewOptionsObserver(
    initialViewOptions: ReaderViewOptions,
    private val readerView: ReaderViewImpl,
) : ObservableProperty<ReaderViewOptions>(initialViewOptions) {
    /**
     * Unlike the boolean observers, this sends on every assignment, even when the new options
     * equal the old ones.
     */
    override fun afterChange(
        property: KProperty<*>,
        oldValue: ReaderViewOptions,
        newValue: ReaderViewOptions,
    ) {
        // When the value of the property is changed, a notification is sent, setting the new view options.
        val viewChannel = readerView.viewChannel
        // The bridge must be a NativeBridgeMessenger, or this cast throws and nothing is sent.
        val notification = ViewOutgoingNotification.SetViewOptions(newValue)
        (viewChannel.bridge as NativeBridgeMessenger).sendNotification(notification, viewChannel.channelId)
    }
}
