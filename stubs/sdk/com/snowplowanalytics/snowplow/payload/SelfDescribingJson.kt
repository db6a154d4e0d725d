/* Snowplow v5 stand-in (see com.snowplowanalytics.snowplow.Snowplow). */
package com.snowplowanalytics.snowplow.payload

import org.json.JSONObject

/** A self-describing JSON: {"schema": schema, "data": data}; events carry their entities as these. */
open class SelfDescribingJson @JvmOverloads constructor(var schema: String, data: Any? = null) {
    private var payload: Any? = data

    open fun setData(data: Any?): SelfDescribingJson {
        payload = data
        return this
    }

    /** The JSON form sent to the collector. */
    fun toJson(): JSONObject = JSONObject().put("schema", schema).put("data", JSONObject.wrap(payload) ?: JSONObject.NULL)

    override fun toString(): String = toJson().toString()
}
