package snowplowapi

import android.content.Context
import deviceinfo.DeviceInfoProvider
import tracking.consent.ConsentSource
import velvotor.VelvoTorProvider

/** What the Snowplow tracker of the tracking SDK is built from: the consent, the App Set id and the device. */
class SnowplowApiFactory(
    val consentReader: ConsentSource,
    val velvoTorProvider: VelvoTorProvider,
    context: Context,
) {
    val deviceContext = Device(DeviceInfoProvider(context))

    /** The device part: who tells the device facts. */
    class Device(val deviceInfoProvider: DeviceInfoProvider)
}

/** The focal meter's user id: the App Set id when known, else the id Snowplow gives. */
class FocalMeterCallback(private val factory: SnowplowApiFactory) {
    fun processUserId(userId: String): String = factory.velvoTorProvider.velvoTor ?: userId
}

/** [FocalMeterCallback] as the function the focal meter configuration takes. */
class FocalMeterCallbackAdapter(private val callback: FocalMeterCallback) : (String) -> String {
    override fun invoke(userId: String): String = callback.processUserId(userId)
}
