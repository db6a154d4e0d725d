/*
 * Turns manifest JSON text into processed manifest data entirely inside the constructor, so a
 * built instance already holds its results and the getters only return them. Jackson first reads
 * the text into an untyped map. Its @context must be an array that lists the schema URI before the
 * publication context URI, or before the older context URI, which is accepted with a warning. The
 * last direction and language strings found in context objects become defaults in a ManifestSchema
 * of four descriptors, which ManifestDeserializer uses to decode the map. ManifestValidator then
 * checks the decoded manifest, and fatal problems throw PublicationException with
 * INVALID_MANIFEST.
 */
package app.manifest

import android.net.Uri
import com.telnetro.core.io.ResourceProvider
import com.telnetro.readingsystem.formatadapter.wpaudiobook.WpManifest
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import manifestdata.ManifestData
import manifestdata.ValidationError
import reader.publication.BaseUrlResourceProvider
import app.webbridge.WebViewLogger
import java.util.regex.Pattern

/**
 * resourceProvider and manifestUrl are kept for the getters. manifestJson and ignoredItems are
 * used only during construction, and ignoredItems is passed unchanged to ManifestValidator.
 */
internal class WpManifestParser(
    private val resourceProvider: BaseUrlResourceProvider,
    private val manifestUrl: Uri,
    manifestJson: String,
    ignoredItems: ManifestEntry?,
) : WpManifest {

    /**
     * Assigned once, at the end of init, from the validator's result.
     */
    private val processedManifestData: ManifestData
    /**
     * Holds a fresh ArrayList copied from the validator's errors and is exposed as a List by
     * getValidationErrors.
     */
    private val validationErrors: ArrayList<ValidationError>

    init {
        // Everything sent to logger is a warning; none of the logged problems stops parsing.
        val logger = WebViewLogger

        val mapper = ObjectMapper()

        // A document that is the JSON literal null yields null here and reaches the throw below.
        val rawJson = mapper.readValue(manifestJson, object : TypeReference<Map<*, *>>() {})
            ?: throw PublicationException(PublicationErrorCode.INVALID_MANIFEST, "Failed parsing the JSON manifest")

        // @context
        val jsonContext = rawJson["@context"]
            ?: throw PublicationException(PublicationErrorCode.INVALID_MANIFEST, "Invalid JSON-LD, missing @context")
        // Jackson decodes untyped JSON arrays as ArrayList, so this is true only for an array
        // @context. A single-string context fails both checks below and is rejected.
        val jsonLDisArray = jsonContext is ArrayList<*>
        val compliantObject = jsonLDisArray && run {
            val indexOfSchema = jsonContext.indexOf("https://schema.org")
            val indexOfPubContext = jsonContext.indexOf("https://www.w3.org/ns/pub-context")
            // indexOf finds the first match, and both URIs must be present with the publication
            // one later. For example, schema at 0 and pub-context at 1 passes, while the reverse
            // order compares 0 > 1 and fails.
            indexOfSchema != -1 && indexOfPubContext != -1 && indexOfPubContext > indexOfSchema
        }
        // Declared var because the lenient check below may still set it to true.
        var validContext = compliantObject

        // Be lenient and accept old versions of the manifest context URI
        if (!validContext && jsonLDisArray) {
            // Applies the same ordering rule to the older context URI; a match is accepted and
            // only logged as a warning.
            val indexOfSchema = jsonContext.indexOf("https://schema.org")
            val indexOfOldWpContext = jsonContext.indexOf("https://www.w3.org/ns/wp-context")
            validContext = indexOfSchema != -1 && indexOfOldWpContext != -1 && indexOfOldWpContext > indexOfSchema
            if (validContext) {
                logger.warn("WpPublication - Old version of manifest @context: https://www.w3.org/ns/wp-context Expected: https://www.w3.org/ns/pub-context")
            }
        }
        // Reached when neither context form matched or @context was not an array.
        if (!validContext) {
            throw PublicationException(PublicationErrorCode.INVALID_MANIFEST, "Invalid JSON-LD @context, it must include \"https://www.w3.org/ns/pub-context\" and \"https://schema.org\"")
        }

        // @context.direction
        val jsonDirection = (if (jsonLDisArray) jsonContext.filterIsInstance<Map<*, *>>() else listOf())
            .mapNotNull { it["direction"] }
            .filterIsInstance<String>()
            .lastOrNull()
            ?.takeIf {
                // Only the last direction string among the context objects is checked, and an
                // earlier valid one is not used as a fallback. For example, objects giving rtl and
                // then up yield up, which logs a warning and leaves jsonDirection null.
                val isValid = it == "ltr" || it == "rtl"
                if (!isValid) {
                    logger.warn("WpPublication - Invalid manifest base direction specified in @context: Must be ltr or rtl.")
                }
                isValid
            }

        // @context.language
        val jsonLanguage = (if (jsonLDisArray) jsonContext.filterIsInstance<Map<*, *>>() else listOf())
            .mapNotNull { it["language"] }
            .filterIsInstance<String>()
            .lastOrNull()

        // jsonLanguage is the last language string among the context objects, or null when there
        // is none, in which case no check runs.
        if (jsonLanguage != null) {
            // Check the language tag against a BCP 47 pattern to catch obvious errors; a mismatch is only logged.
            val its20BCP47Pattern =
                Pattern.compile("^(?:(en-GB-oed|i-ami|i-bnn|i-default|i-enochian|i-hak|i-klingon|i-lux|i-mingo|i-navajo|i-pwn|i-tao|i-tay|i-tsu|sgn-BE-FR|sgn-BE-NL|sgn-CH-DE)|(art-lojban|cel-gaulish|no-bok|no-nyn|zh-guoyu|zh-hakka|zh-min|zh-min-nan|zh-xiang))$|^((?:[a-z]{2,3}(?:(?:-[a-z]{3}){1,3})?)|[a-z]{4}|[a-z]{5,8})(?:-([a-z]{4}))?(?:-([a-z]{2}|\\d{3}))?((?:-(?:[\\da-z]{5,8}|\\d[\\da-z]{3}))*)?((?:-[\\da-wy-z](?:-[\\da-z]{2,8})+)*)?(-x(?:-[\\da-z]{1,8})+)?\$|^(x(?:-[\\da-z]{1,8})+)\$",
                    Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE)
            // matches() requires the whole tag to fit, case-insensitively. A failing tag is still
            // used below as the language default.
            if (!its20BCP47Pattern.matcher(jsonLanguage).matches()) {
                logger.warn("Invalid BCP 47 language tag: $jsonLanguage")
            }
        }

        // Descriptors refer to each other through referencedContext, a ContextType key rather than
        // a descriptor object. Each type referenced below is registered in contexts.
        val eventBuffer = ManifestSchema()
        // Each descriptor that has a context type is registered under it
        val contexts = eventBuffer.contexts

        // The language and direction defaults come from @context. They are null when absent, and
        // direction is also null when it was invalid. Only value is required.
        val localizableStringDescriptor = PropertyDescriptor(
            contextType = ContextType.LOCALIZABLE_STRING,
            properties = mapOf(
                "language" to PropertyDescriptor(default = jsonLanguage, jsonType = JsonType.STRING),
                "value" to PropertyDescriptor(jsonType = JsonType.STRING),
                "direction" to PropertyDescriptor(default = jsonDirection, jsonType = JsonType.STRING),
            ),
            requiredProperties = listOf("value"),
            jsonType = JsonType.OBJECT,
            primaryProperty = "value",
        )
        // Registers the descriptor under the ContextType it was built with; the same step follows
        // each descriptor below.
        localizableStringDescriptor.contextType?.let { contexts[it] = localizableStringDescriptor }

        // An entity needs a name, given as an array of localizable strings. Unknown properties
        // fall under KEEP_AND_WARN.
        val entityDescriptor = PropertyDescriptor(
            contextType = ContextType.ENTITY,
            allowUnknownPropertiesPolicy = AllowUnknownPropertiesPolicy.KEEP_AND_WARN,
            properties = mapOf(
                "id" to PropertyDescriptor(jsonType = JsonType.STRING),
                "identifier" to PropertyDescriptor(jsonType = JsonType.ARRAY, innerDescriptor = PropertyDescriptor(jsonType = JsonType.STRING)),
                "name" to PropertyDescriptor(jsonType = JsonType.ARRAY, innerDescriptor = PropertyDescriptor(referencedContext = ContextType.LOCALIZABLE_STRING)),
                "type" to PropertyDescriptor(jsonType = JsonType.ARRAY, innerDescriptor = PropertyDescriptor(jsonType = JsonType.STRING)),
                "url" to PropertyDescriptor(jsonType = JsonType.STRING)
            ),
            requiredProperties = listOf("name"),
            jsonType = JsonType.OBJECT,
            primaryProperty = "name",
        )
        entityDescriptor.contextType?.let { contexts[it] = entityDescriptor }

        // A linked resource needs only url. alternate refers back to LINKED_RESOURCE, so
        // alternates are described by this same descriptor.
        val linkedResourceDescriptor = PropertyDescriptor(
            contextType = ContextType.LINKED_RESOURCE,
            allowUnknownPropertiesPolicy = AllowUnknownPropertiesPolicy.KEEP_AND_WARN,
            properties = mapOf(
                "alternate" to PropertyDescriptor(referencedContext = ContextType.LINKED_RESOURCE),
                "description" to PropertyDescriptor(referencedContext = ContextType.LOCALIZABLE_STRING),
                "encodingFormat" to PropertyDescriptor(jsonType = JsonType.STRING),
                "duration" to PropertyDescriptor(jsonType = JsonType.STRING),
                "integrity" to PropertyDescriptor(jsonType = JsonType.STRING),
                "name" to PropertyDescriptor(jsonType = JsonType.ARRAY, innerDescriptor = PropertyDescriptor(referencedContext = ContextType.LOCALIZABLE_STRING)),
                "rel" to PropertyDescriptor(jsonType = JsonType.ARRAY, innerDescriptor = PropertyDescriptor(jsonType = JsonType.STRING)),
                "type" to PropertyDescriptor(jsonType = JsonType.ARRAY, innerDescriptor = PropertyDescriptor(jsonType = JsonType.STRING)),
                "url" to PropertyDescriptor(jsonType = JsonType.STRING)
            ),
            requiredProperties = listOf("url"),
            jsonType = JsonType.OBJECT,
            primaryProperty = "url",
        )
        linkedResourceDescriptor.contextType?.let { contexts[it] = linkedResourceDescriptor }

        // The top-level descriptor requires no properties, has no primaryProperty and uses the
        // KEEP policy for unknown ones. conformsTo, links and resources are the only entries
        // marked requiresSet, and accessModeSufficient alone uses ITEMLIST.
        val manifestDescriptor = PropertyDescriptor(
            contextType = ContextType.MANIFEST,
            allowUnknownPropertiesPolicy = AllowUnknownPropertiesPolicy.KEEP,
            properties = mapOf(
                "abridged" to PropertyDescriptor(jsonType = JsonType.BOOLEAN),
                "accessibilityFeature" to PropertyDescriptor(jsonType = JsonType.ARRAY, innerDescriptor = PropertyDescriptor(jsonType = JsonType.STRING)),
                "accessibilityHazard" to PropertyDescriptor(jsonType = JsonType.ARRAY, innerDescriptor = PropertyDescriptor(jsonType = JsonType.STRING)),
                "accessibilitySummary" to PropertyDescriptor(referencedContext = ContextType.LOCALIZABLE_STRING),
                "accessMode" to PropertyDescriptor(jsonType = JsonType.ARRAY, innerDescriptor = PropertyDescriptor(jsonType = JsonType.STRING)),
                "accessModeSufficient" to PropertyDescriptor(jsonType = JsonType.ITEMLIST, innerDescriptor = PropertyDescriptor(jsonType = JsonType.STRING)),
                "artist" to PropertyDescriptor(jsonType = JsonType.ARRAY, innerDescriptor = PropertyDescriptor(referencedContext = ContextType.ENTITY)),
                "author" to PropertyDescriptor(jsonType = JsonType.ARRAY, innerDescriptor = PropertyDescriptor(referencedContext = ContextType.ENTITY)),
                "colorist" to PropertyDescriptor(jsonType = JsonType.ARRAY, innerDescriptor = PropertyDescriptor(referencedContext = ContextType.ENTITY)),
                "conformsTo" to PropertyDescriptor(jsonType = JsonType.ARRAY, requiresSet = true, innerDescriptor = PropertyDescriptor(jsonType = JsonType.STRING)),
                "contributor" to PropertyDescriptor(jsonType = JsonType.ARRAY, innerDescriptor = PropertyDescriptor(referencedContext = ContextType.ENTITY)),
                "creator" to PropertyDescriptor(jsonType = JsonType.ARRAY, innerDescriptor = PropertyDescriptor(referencedContext = ContextType.ENTITY)),
                "dateModified" to PropertyDescriptor(jsonType = JsonType.STRING),
                "datePublished" to PropertyDescriptor(jsonType = JsonType.STRING),
                "direction" to PropertyDescriptor(jsonType = JsonType.STRING),
                "duration" to PropertyDescriptor(jsonType = JsonType.STRING),
                "editor" to PropertyDescriptor(jsonType = JsonType.ARRAY, innerDescriptor = PropertyDescriptor(referencedContext = ContextType.ENTITY)),
                "id" to PropertyDescriptor(jsonType = JsonType.STRING),
                "illustrator" to PropertyDescriptor(jsonType = JsonType.ARRAY, innerDescriptor = PropertyDescriptor(referencedContext = ContextType.ENTITY)),
                "inker" to PropertyDescriptor(jsonType = JsonType.ARRAY, innerDescriptor = PropertyDescriptor(referencedContext = ContextType.ENTITY)),
                "inLanguage" to PropertyDescriptor(jsonType = JsonType.ARRAY, innerDescriptor = PropertyDescriptor(jsonType = JsonType.STRING)),
                "letterer" to PropertyDescriptor(jsonType = JsonType.ARRAY, innerDescriptor = PropertyDescriptor(referencedContext = ContextType.ENTITY)),
                "links" to PropertyDescriptor(jsonType = JsonType.ARRAY, requiresSet = true, innerDescriptor = PropertyDescriptor(referencedContext = ContextType.LINKED_RESOURCE)),
                "name" to PropertyDescriptor(jsonType = JsonType.ARRAY, innerDescriptor = PropertyDescriptor(referencedContext = ContextType.LOCALIZABLE_STRING)),
                "penciler" to PropertyDescriptor(jsonType = JsonType.ARRAY, innerDescriptor = PropertyDescriptor(referencedContext = ContextType.ENTITY)),
                "publisher" to PropertyDescriptor(jsonType = JsonType.ARRAY, innerDescriptor = PropertyDescriptor(referencedContext = ContextType.ENTITY)),
                "readBy" to PropertyDescriptor(jsonType = JsonType.ARRAY, innerDescriptor = PropertyDescriptor(referencedContext = ContextType.ENTITY)),
                "readingOrder" to PropertyDescriptor(jsonType = JsonType.ARRAY, innerDescriptor = PropertyDescriptor(referencedContext = ContextType.LINKED_RESOURCE)),
                "readingProgression" to PropertyDescriptor(jsonType = JsonType.STRING),
                "resources" to PropertyDescriptor(jsonType = JsonType.ARRAY, requiresSet = true, innerDescriptor = PropertyDescriptor(referencedContext = ContextType.LINKED_RESOURCE)),
                "translator" to PropertyDescriptor(jsonType = JsonType.ARRAY, innerDescriptor = PropertyDescriptor(referencedContext = ContextType.ENTITY)),
                "type" to PropertyDescriptor(jsonType = JsonType.ARRAY, innerDescriptor = PropertyDescriptor(jsonType = JsonType.STRING)),
                "uniqueResources" to PropertyDescriptor(jsonType = JsonType.ARRAY, innerDescriptor = PropertyDescriptor(referencedContext = ContextType.LINKED_RESOURCE)),
                "url" to PropertyDescriptor(jsonType = JsonType.ARRAY, innerDescriptor = PropertyDescriptor(jsonType = JsonType.STRING)),
            ),
            requiredProperties = emptyList(),
            jsonType = JsonType.OBJECT,
        )
        manifestDescriptor.contextType?.let { contexts[it] = manifestDescriptor }

        // The cast assumes string keys, which holds for a map read from a JSON object. The
        // deserializer is created only after all four descriptors are registered.
        @Suppress("UNCHECKED_CAST")
        val decodeResult = ManifestDeserializer(eventBuffer).parse(rawJson as Map<String, Any?>)

        // Deserialization issues are only logged; construction goes on as long as data was
        // produced.
        if(decodeResult.issues.isNotEmpty()) {
            logger.warn("WP Manifest JSON errors")
            logger.warn(decodeResult.issues.toString())
        }

        // Null data means decoding failed, and it is reported as missing required properties.
        val decodedManifest = decodeResult.data
            ?: throw PublicationException(PublicationErrorCode.INVALID_MANIFEST, "Failed to normalize the Manifest, required properties are missing")

        // ignoredItems may be null and is passed through unchanged.
        val manifestProcessor = ManifestValidator(
            decodedManifest,
            manifestUrl,
            ignoredItems
        )

        val processorResult = manifestProcessor.validate()
        processedManifestData = processorResult.processedManifestData
        // toCollection builds a new ArrayList, so the stored list is separate from the one in the
        // result object.
        validationErrors = processorResult.validationErrors.toCollection(ArrayList())
    }

    /**
     * These getters only return values fixed during construction; no parsing happens here.
     */
    override fun getManifestResourceProvider(): ResourceProvider = resourceProvider
    override fun getManifestUrl(): Uri = manifestUrl
    override fun getProcessedManifestData(): ManifestData = processedManifestData
    override fun getValidationErrors(): List<ValidationError> = validationErrors
}
