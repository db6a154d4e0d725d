/* Snowplow v5 stand-in (see com.snowplowanalytics.snowplow.Snowplow): the tracker's configurations. */
package com.snowplowanalytics.snowplow.configuration

import com.snowplowanalytics.snowplow.network.HttpMethod
import com.snowplowanalytics.snowplow.network.Protocol
import com.snowplowanalytics.snowplow.util.TimeMeasure

/** One part of a tracker's setup. */
interface Configuration

/** Where and how events are sent: the collector's endpoint, the HTTP method and the protocol. */
class NetworkConfiguration : Configuration {
    var endpoint: String? = null
    var method: HttpMethod = HttpMethod.POST
    var protocol: Protocol? = null

    /** The collector's base URL: the endpoint with the protocol's scheme when it has none. */
    val collectorUrl: String
        get() {
            val e = endpoint ?: ""
            if (e.startsWith("http://") || e.startsWith("https://")) return e.trimEnd('/')
            return (if (protocol == Protocol.HTTP) "http://" else "https://") + e.trimEnd('/')
        }
}

/** The tracker's identity and which contexts/auto-tracking it adds. */
class TrackerConfiguration(var appId: String = "") : Configuration {
    var base64encoding = true
    var sessionContext = true
    var applicationContext = true
    var platformContext = true
    var deepLinkContext = true
    var screenContext = true
    var screenViewAutotracking = true
    var screenEngagementAutotracking = true
    var lifecycleAutotracking = false
    var installAutotracking = true
    var exceptionAutotracking = true
    var diagnosticAutotracking = false
}

/** Client sessions: a new session starts after this long in the foreground/background without events. */
class SessionConfiguration(val foregroundTimeout: TimeMeasure, val backgroundTimeout: TimeMeasure) : Configuration

/** The Kantar focal meter: its endpoint and an optional mapping of the user id sent to it. */
class FocalMeterConfiguration(val kantarEndpoint: String, val processUserId: ((String) -> String)? = null) : Configuration
