/* Snowplow v5 stand-in (see com.snowplowanalytics.snowplow.Snowplow). */
package com.snowplowanalytics.snowplow.util

import java.util.concurrent.TimeUnit

/** A duration. */
class TimeMeasure(val value: Long, val unit: TimeUnit) {
    constructor(value: Int, unit: TimeUnit) : this(value.toLong(), unit)

    fun convert(toUnit: TimeUnit): Long = toUnit.convert(value, unit)
}
