/*
 * Holds a tracking setup as kotlinx.serialization data classes that can be decoded from serialized
 * config: an optional Snowplow block that nests default event values, tracker switches, session
 * timeouts, schema strings and an optional focal meter block. Fields without defaults must appear
 * in the input.
 */
package be.pellatix.tracking.config

import kotlinx.serialization.Serializable

/**
 * If snowplow is absent from the input, decoding yields an InitConfig whose snowplow is null.
 */
@Serializable
data class InitConfig(
	val snowplow: Snowplow? = null,
) {
	@Serializable
	data class DefaultValues(
		val pageUrl: String,
		val pageTitle: String,
		val eventCategory: String,
		val eventAction: String,
		val eventLabel: String? = null,
		val eventProperty: String? = null,
		val eventValue: Double? = null,
	)

	@Serializable
	data class FocalMeterConfiguration(
		val focalMeterEnabledAndroid: Boolean,
		val focalMeterEndpoint: String,
	)

	@Serializable
	data class Schema(
		val userContext: String,
		val customData: String,
		val screenViewId: String,
		val trackingError: String,
		val trackingSdk: String,
		val jsonConsent: String,
		val pipedConsent: String,
	)

	/**
	 * No range check is made here, so zero or negative minutes decode unchanged.
	 */
	@Serializable
	data class SessionConfig(
		val foregroundTimeoutMinutes: Int,
		val backgroundTimeoutMinutes: Int,
	)

	@Serializable
	data class Snowplow(
		val namespace: String,
		val endpoint: String,
		val defaultValues: DefaultValues,
		val trackerConfiguration: TrackerConfiguration,
		val focalMeterConfiguration: FocalMeterConfiguration? = null,
		val sessionConfig: SessionConfig,
		val schema: Schema,
		val consentStructure: String,
	)

	/**
	 * screenEngagementAutotracking is the only flag with a default, so input lacking it decodes as
	 * false, while every other flag is required.
	 */
	@Serializable
	data class TrackerConfiguration(
		val appIdAndroid: String,
		val anonymousSuffix: String,
		val applicationContext: Boolean,
		val sessionContext: Boolean,
		val platformContext: Boolean,
		val geoLocationContext: Boolean,
		val screenContext: Boolean,
		val base64Encoding: Boolean,
		val lifecycleAutotracking: Boolean,
		val screenViewAutotracking: Boolean,
		val screenEngagementAutotracking: Boolean = false,
		val exceptionAutotracking: Boolean,
		val installAutotracking: Boolean,
		val deepLinkContext: Boolean,
	)
}
