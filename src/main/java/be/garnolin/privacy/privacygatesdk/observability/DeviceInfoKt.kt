/*
 * Builds one shared DeviceInfo from android.os.Build values when this file's class first loads;
 * JvmName fixes the class name Java callers see as DeviceInfoKt.
 */
@file:JvmName("DeviceInfoKt")

package be.garnolin.privacy.privacygatesdk.observability

import android.os.Build

internal val deviceInfo =
    DeviceInfo(
        androidApiLevel = Build.VERSION.SDK_INT.toString(),
        mobileOsVersion = "${Build.VERSION.RELEASE}.${Build.VERSION.SECURITY_PATCH}",
        device = "${Build.MANUFACTURER} ${Build.MODEL}"
    )
