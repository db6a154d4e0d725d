package deviceinfo

import android.content.Context
import device.DeviceInfo

/** The device facts the tracking SDK's device context sends: OS name and version, device type. */
class DeviceInfoProvider(context: Context, private val deviceInfo: DeviceInfo = DeviceInfo()) {

    fun operatingSystemName(context: Context): String = deviceInfo.os

    val osVersionHolder: Lazy<OperatingSystemVersion> = lazy { deviceInfo.osVersionInfo() }

    /** "phone" or "tablet". */
    val deviceModel: String = deviceInfo.deviceType(context)
}
