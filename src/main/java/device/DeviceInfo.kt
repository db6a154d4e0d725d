package device

import android.content.Context
import android.os.Build
import deviceinfo.OperatingSystemVersion

/** What the tracking SDK tells its init-config server about the device. */
class DeviceInfo {
    val os: String = "android"

    fun osVersionInfo(): OperatingSystemVersion = OperatingSystemVersion(Build.VERSION.RELEASE)

    fun deviceType(context: Context): String = if (context.isTablet) "tablet" else "phone"
}
