/*
 * Holds three device-identifying strings: the API level, the OS version text and a
 * manufacturer-plus-model label.
 */
package be.garnolin.privacy.privacygatesdk.observability

internal data class DeviceInfo(
    val androidApiLevel: String,
    val mobileOsVersion: String,
    val device: String
)
