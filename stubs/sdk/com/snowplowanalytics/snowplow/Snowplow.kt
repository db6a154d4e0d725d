/*
 * Stand-in for the Snowplow Android tracker v5 (com.snowplowanalytics:snowplow-android-tracker;
 * Maven Central serves it only up to 1.7.1, not the v5 API the app uses). Only the members the app
 * calls, doing the real work: events are built into Snowplow tracker-protocol payloads (with their
 * entities) and POSTed to the collector (endpoint/com.snowplowanalytics.snowplow/tp2).
 */
package com.snowplowanalytics.snowplow

import com.snowplowanalytics.core.tracker.ServiceProvider

/** The registry of tracker instances, one per namespace. */
object Snowplow {
    /** The first tracker ever registered. */
    @JvmStatic
    var defaultServiceProvider: ServiceProvider? = null

    /** Trackers by namespace. */
    @JvmStatic
    val serviceProviderInstances: MutableMap<String, ServiceProvider> = HashMap()
}
