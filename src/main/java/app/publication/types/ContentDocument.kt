/*
 * Reads one spine document from a JSON object into a plain value class. parse looks up every
 * property through required, then turns layout, page spread slot and synthetic spread behavior
 * into their types through each type's own parse, which can also throw IOException.
 */
package app.publication.types

import app.reading.layout.PageSpreadSlot
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

/** One document of a publication's spine, as the reading system describes it. */
class ContentDocument(
    val contentUrl: String,
    val hasRemoteResources: Boolean,
    val inLinearContent: Boolean,
    val indexInSpine: Int,
    val layout: DefaultLayout,
    val mediaType: String?,
    val pageSpreadSlot: PageSpreadSlot,
    val scripted: Boolean,
    val syntheticSpreadBehavior: SyntheticSpreadBehavior,
) {
    companion object {
        /**
         * A missing key throws IOException naming it; a key set to JSON null still returns a node.
         */
        private fun ObjectNode.required(name: String): JsonNode =
            get(name) ?: throw IOException("JsonParser: Property missing when parsing ContentDocumentData: '$name'")

        /** Every key must be present; only "mediaType" may be JSON null. */
        @Throws(IOException::class)
        fun parse(node: ObjectNode): ContentDocument {
            // Kept as a node so that JSON null becomes Kotlin null rather than the text "null".
            val mediaType = node.required("mediaType")
            // The other values use Jackson's lenient as* conversions, so a wrong JSON type gives a
            // default (asInt on non-numeric text gives 0) instead of an error.
            return ContentDocument(
                contentUrl = node.required("contentUrl").asText(),
                hasRemoteResources = node.required("hasRemoteResources").asBoolean(),
                inLinearContent = node.required("inLinearContent").asBoolean(),
                indexInSpine = node.required("indexInSpine").asInt(),
                layout = DefaultLayout.parse(node.required("layout")),
                mediaType = if (mediaType.isNull) null else mediaType.asText(),
                pageSpreadSlot = PageSpreadSlot.parse(node.required("pageSpreadSlot")),
                scripted = node.required("scripted").asBoolean(),
                syntheticSpreadBehavior = SyntheticSpreadBehavior.parse(node.required("syntheticSpreadBehavior")),
            )
        }
    }
}
