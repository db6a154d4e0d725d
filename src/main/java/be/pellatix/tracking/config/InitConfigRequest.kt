/*
 * Serializable init config request body made of version, OS and device-type strings.
 */
package be.pellatix.tracking.config

import kotlinx.serialization.Serializable

@Serializable
internal data class InitConfigRequest(
    val sdkVersion: String,
    val appVersion: String,
    val osVersion: String,
    val os: String,
    val deviceType: String
)
