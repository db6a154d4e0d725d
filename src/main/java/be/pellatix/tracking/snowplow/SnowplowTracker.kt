/*
 * Turns app event data into Snowplow context entries and sends events through the tracker
 * controller passed in. buildContexts collects, in this order, an optional user context, contexts
 * decoded from JSON attributes, the consent state and a device and SDK description. JSON that
 * fails to decode becomes an error context built by the context converter's errorFactory. track
 * derives the app id from the consent state, writes it into the tracker settings and the tracker
 * instance, then hands the event over.
 */
package be.pellatix.tracking.snowplow

import analytics.EventData
import analytics.UserLoginEvent
import be.pellatix.tracking.config.TrackingConfig
import tracking.consent.ConsentSource
import app.device.DeviceContext
import org.json.JSONObject
import com.snowplowanalytics.core.tracker.Logger
import com.snowplowanalytics.core.tracker.TrackerControllerImpl
import com.snowplowanalytics.snowplow.event.Event
import com.snowplowanalytics.snowplow.payload.SelfDescribingJson

/**
 * Snowplow-specific tracker implementation. Handles building contexts and routing events
 */
class SnowplowTracker(
    private val tracker: TrackerControllerImpl,
    private val config: TrackingConfig.Snowplow,
    private val consentReader: ConsentSource,
    private val deviceContext: DeviceContext,
) {
    /**
     * Its payloads carry the configured tracking-error schema.
     */
    val errorFactory = ErrorFactory(config.schema.trackingError)
    private val contextConverter = ContextConverter(errorFactory)

    /**
     * Builds Snowplow contexts from event data. Handles user context, parsed JSON contexts, consent
     * context, and device/SDK contexts
     */
    fun buildContexts(c: EventData): ArrayList<SelfDescribingJson> {
        val contexts = mutableListOf<SelfDescribingJson>()

        // User context
        if (c is UserLoginEvent) {
            // A login event with empty headers adds no user context, so the returned list can lack
            // one.
            if (c.headers.isNotEmpty()) {
                contexts.add(SelfDescribingJson(config.schema.userContext, c.headers))
            }
        }

        // JSON-encoded contexts from attributes whose key ends in "Context"; unparsable ones
        // become an error context
        contexts.addAll(
            c.attributes
                .filterKeys { it.endsWith("Context") }
                .values
                .mapNotNull { it as? String }
                .mapNotNull { json ->
                    try {
                        val jsonObject = JSONObject(json)
                        val data = jsonObject.optJSONObject("data")
                        // getString throws when "schema" is absent, and the catch turns that into
                        // an error context, whereas optJSONObject just yields null for a missing
                        // or non-object "data".
                        val schema = jsonObject.getString("schema")
                        // For {"schema":"s","data":{}} the data is empty, so this yields null and
                        // mapNotNull drops the entry without adding an error context.
                        data?.takeIf { it.length() != 0 }?.let { SelfDescribingJson(schema, it) }
                    } catch (e: Exception) {
                        // The error carries the whole attribute map plus the "method" attribute; a
                        // missing or non-string method becomes empty and is therefore omitted by
                        // createError.
                        val error =
                            contextConverter.errorFactory.createError(
                                ErrorFactory.ErrorType.JsonParsingError,
                                (c.attributes["method"] as? String).orEmpty(),
                                c.attributes,
                            )
                        SelfDescribingJson(error.schema, error.content)
                    }
                },
        )

        // Consent context
        contexts.add(
            SelfDescribingJson(
                config.schema.jsonConsent,
                consentReader.getConsentMap(),
            ),
        )

        // Device and SDK context
        contexts.add(
            SelfDescribingJson(
                config.schema.trackingSdk,
                mapOf(
                    "sdkVersion" to "3.1.4",
                    "os" to deviceContext.osType,
                    "deviceType" to deviceContext.deviceType,
                    "appVersion" to deviceContext.currentAppVersion,
                    "osVersion" to deviceContext.systemVersion,
                    "configType" to deviceContext.configType,
                ),
            ),
        )

        return ArrayList(contexts)
    }

    /**
     * Tracks an event to Snowplow. Without identifiable consent the app id gets the anonymous suffix
     */
    fun track(event: Event) {
        // With appIdAndroid "app" and anonymousSuffix "-anon", a user without identifiable consent
        // gives "app-anon", while one with consent gives "app".
        val tokenSuffix =
            if (consentReader.hasIdentifiableConsent()) "" else config.trackerConfiguration.anonymousSuffix
        val appId = config.trackerConfiguration.appIdAndroid + tokenSuffix

        val trackerProvider = tracker.serviceProvider
        val trackerSettings = trackerProvider.trackerConfiguration
        // An empty app id leaves the id already in the settings untouched.
        if (appId.isNotEmpty()) {
            trackerSettings.appId = appId
        }
        if (!trackerProvider.isTrackerInitialized) {
            Logger.e(
                "z",
                "Recreating tracker instance after it was removed. This will not be supported in future versions.",
            )
        }
        if (appId.isNotEmpty()) {
            // The id is also set on the tracker instance itself, which getOrMakeTracker returns,
            // making a new one when none is initialized, as the logged message warns.
            trackerProvider.getOrMakeTracker().appId = appId
        }
        if (!trackerProvider.isTrackerInitialized) {
            Logger.e(
                "z",
                "Recreating tracker instance after it was removed. This will not be supported in future versions.",
            )
        }
        // Tracking runs after the app id is set, so the event goes out under the id matching the
        // current consent state.
        trackerProvider.getOrMakeTracker().track(event)
    }
}
