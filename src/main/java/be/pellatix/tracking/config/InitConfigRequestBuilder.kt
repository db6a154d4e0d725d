/*
 * Assembles the init config request from the SDK version provider, this app's package info and the
 * device info.
 */
package be.pellatix.tracking.config

import android.content.Context
import device.DeviceInfo
import velvotor.AppVersionProvider
import velvotor.SdkVersionProvider

internal object InitConfigRequestBuilder {

    /**
     * appVersion is read from the package manager for the app's own package. When versionName is
     * null, it falls back to an empty string.
     */
    fun build(
        context: Context,
        deviceInfo: DeviceInfo,
        sdkVersionProvider: SdkVersionProvider = SdkVersionProvider,
        appVersionProvider: AppVersionProvider = AppVersionProvider
    ) = InitConfigRequest(
        sdkVersion = sdkVersionProvider.version,
        appVersion = context.packageManager.getPackageInfo(context.packageName, 0)?.versionName ?: "",
        osVersion = deviceInfo.osVersionInfo().version,
        deviceType = deviceInfo.deviceType(context),
        os = deviceInfo.os
    )
}
