/*
 * Holds one context entry, a schema string paired with arbitrary JSON data, serializable through
 * kotlinx.serialization.
 */
package be.pellatix.tracking.snowplow

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class ContextObject(
    val schema: String,
    val data: JsonElement,
)
