/* Snowplow v5 stand-in (see com.snowplowanalytics.snowplow.Snowplow). */
package com.snowplowanalytics.snowplow.network

enum class HttpMethod { GET, POST }

enum class Protocol { HTTP, HTTPS }
