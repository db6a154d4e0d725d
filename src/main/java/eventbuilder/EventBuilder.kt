package eventbuilder

import analytics.EventData
import be.pellatix.tracking.config.TrackingConfig

/**
 * Reads one tracking event's fields from its parameters (as the tag sends them: strings), falling
 * back on the init config's default values. Its parameters are also the event's attributes, from
 * which the tracker builds the contexts.
 */
abstract class EventBuilder(
    val parameters: Map<String, Any>,
    protected val config: TrackingConfig.Snowplow,
) : EventData {

    override val attributes: Map<String, Any?> get() = parameters

    protected fun text(key: String): String? = (parameters[key] as? String)?.takeIf { it.isNotEmpty() }

    companion object Factory
}

/** A page (screen) view: its name and type. */
class PageViewEventBuilder(parameters: Map<String, Any>, config: TrackingConfig.Snowplow) : EventBuilder(parameters, config) {
    val pageName: String = text("pageTitle") ?: text("pageName") ?: config.defaultValues.pageTitle
    val pageType: String? = text("pageType")
    val pageUrl: String = text("pageUrl") ?: config.defaultValues.pageUrl
}

/** A structured event: category, action, label, property and value. */
class StructuredEventBuilder(parameters: Map<String, Any>, config: TrackingConfig.Snowplow) : EventBuilder(parameters, config) {
    val category: String = text("eventCategory") ?: config.defaultValues.eventCategory
    val action: String = text("eventAction") ?: config.defaultValues.eventAction
    val label: String? = text("eventLabel") ?: config.defaultValues.eventLabel
    val property: String? = text("eventProperty") ?: config.defaultValues.eventProperty
    val value: Double? = text("eventValue")?.toDoubleOrNull() ?: config.defaultValues.eventValue
}

/**
 * An unstructured event: its schema (the config's custom-data schema when none is given) and its
 * payload: the JSON object in "data", else the parameters that are no method, schema or context.
 */
class UnstructuredEventBuilder(parameters: Map<String, Any>, config: TrackingConfig.Snowplow) : EventBuilder(parameters, config) {
    val schema: String = text("schema") ?: config.schema.customData
    val payload: Map<String, Any?> = text("data")?.let { data ->
        runCatching { org.json.JSONObject(data) }.getOrNull()?.let { json -> json.keys().asSequence().associateWith { json.opt(it) } }
    } ?: parameters.filterKeys { it != "method" && it != "schema" && !it.endsWith("Context") }
}

/** A deep link the app was opened with: its URL (empty when none was given) and referrer. */
class DeepLinkEventBuilder(parameters: Map<String, Any>, config: TrackingConfig.Snowplow) : EventBuilder(parameters, config) {
    val url: String = text("url") ?: ""
    val referrer: String? = text("referrer")
}
