/*
 * Holds the SDK version string as a compile-time constant.
 */
package be.garnolin.privacy.privacygatesdk.observability

internal object SdkVersion {
    const val value = "2.4.2"
}
