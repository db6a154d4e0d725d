package be.pellatix.tracking

import events.ValueSerialiser

import androidx.annotation.Keep

import be.pellatix.tracking.config.InitConfigHandler
import be.pellatix.tracking.snowplow.ContextObject
import be.pellatix.tracking.snowplow.ManifestEntry
import be.pellatix.tracking.snowplow.schema.SchemaFallback

import kotlinx.serialization.json.Json

import velvotor.toJsonElement

import tracking.TrackingFacade

/**
 * [ValueSerialiser] that creates a JSON-encoded [ContextObject] from the specified [parameters].
 */
@Keep
open class SerialisedContextEventsTransmitter(
    private val sdk: TrackingFacade? = InitConfigHandler.INSTANCE?.trackingSDK,
) : ValueSerialiser {
    /**
     * @param parameters May contain a 'schema' entry with a [String] value holding the schema of the context object.
     * The remaining entries form the data of the context object.
     */
    override fun getValue(parameters: Map<String, Any?>): String {
        // If the SDK, its holder or the manifest entry is missing, the result is an empty string
        // rather than JSON.
        val manifestEntry = sdk?.authRepositoryHolder?.manifestEntry
        return manifestEntry?.resolveSerialisedContextObject(parameters) ?: ""
    }
}

/**
 * Builds a [ContextObject] from the 'schema' entry and the remaining entries of [parameters]
 * (or from the resolver when no schema is given) and serialises it to JSON.
 */
private fun ManifestEntry.resolveSerialisedContextObject(parameters: Map<String, Any?>): String {
    // A non-String 'schema' value counts as absent and sends the parameters through the resolver.
    val schema = parameters["schema"] as? String
    // The schema entry is removed so it does not also appear inside the context data.
    val contextObject = parameters.filterKeys { key -> key != "schema" }
    // An empty schema string is handled like a missing one.
    val objectToBeSerialised = if (!schema.isNullOrEmpty()) {
        ContextObject(
            schema = schema,
            data = contextObject.toJsonElement()
        )
    } else {
        // The resolver gets the full parameters, including any non-String 'schema' entry, as
        // context and no data.
        resolver.resolve(
            schemaFallback = SchemaFallback.Default,
            data = null,
            context = parameters
        ).let { (schema, data) ->
            ContextObject(
                schema = schema,
                data = data.toJsonElement()
            )
        }
    }
    return Json.d.b(
        ContextObject.serializer(),
        objectToBeSerialised
    )
}
