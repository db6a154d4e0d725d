/* Snowplow v5 stand-in (see com.snowplowanalytics.snowplow.Snowplow): the events the app tracks. */
package com.snowplowanalytics.snowplow.event

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson
import java.util.UUID

/** A trackable event: its protocol fields (structured events) or its self-describing data, and its entities. */
interface Event {
    val entities: MutableList<SelfDescribingJson>

    /** Tracker-protocol fields of a primitive event ("e" and its own fields), or null for a self-describing event. */
    fun primitiveFields(): Map<String, Any?>?

    /** The self-describing data of an unstructured event, or null for a primitive event. */
    fun selfDescribingData(): SelfDescribingJson?
}

abstract class AbstractEvent : Event {
    override val entities: MutableList<SelfDescribingJson> = ArrayList()

    /** Adds entities (context objects) to the event. */
    fun entities(entities: List<SelfDescribingJson>): AbstractEvent {
        this.entities.addAll(entities)
        return this
    }

    override fun primitiveFields(): Map<String, Any?>? = null

    override fun selfDescribingData(): SelfDescribingJson? = null
}

/** An event with its own schema and payload (sent as an unstructured event). */
open class SelfDescribing(val schema: String, val payload: Map<String, Any?>) : AbstractEvent() {
    override fun selfDescribingData(): SelfDescribingJson? = SelfDescribingJson(schema, payload)
}

/** A structured event: category, action and the optional label, property and value. */
class Structured(val category: String, val action: String) : AbstractEvent() {
    var label: String? = null
    var property: String? = null
    var value: Double? = null

    override fun primitiveFields(): Map<String, Any?> = mapOf(
        "e" to "se", "se_ca" to category, "se_ac" to action, "se_la" to label, "se_pr" to property,
        "se_va" to value?.toString(),
    )
}

/** A screen view: the screen's name, an id and an optional type. */
class ScreenView @JvmOverloads constructor(val name: String, screenId: UUID? = null) : AbstractEvent() {
    val id: String = (screenId ?: UUID.randomUUID()).toString()
    var type: String? = null

    override fun selfDescribingData(): SelfDescribingJson? =
        SelfDescribingJson(SCHEMA, mapOf("name" to name, "id" to id, "type" to type).filterValues { it != null })

    companion object {
        const val SCHEMA = "iglu:com.snowplowanalytics.mobile/screen_view/jsonschema/1-0-0"
    }
}

/** An app opened from a deep link: its URL and referrer. */
class DeepLinkReceived(val url: String) : AbstractEvent() {
    var referrer: String? = null

    override fun selfDescribingData(): SelfDescribingJson? =
        SelfDescribingJson(SCHEMA, mapOf("url" to url, "referrer" to referrer).filterValues { it != null })

    companion object {
        const val SCHEMA = "iglu:com.snowplowanalytics.mobile/deep_link_received/jsonschema/1-0-0"
    }
}
