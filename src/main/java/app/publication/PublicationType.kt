/*
 * Maps a publication's type text in JSON to one of three formats.
 */
package app.publication

import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/** The format of a loaded publication. */
enum class PublicationType(val value: String) {
    EPUB("epub"),
    PDF("pdf"),
    AUDIOBOOK("audiobook");

    companion object {
        /**
         * Built on the first parse through TypeLookupInitializer.
         */
        private val typeLookup by lazy(TypeLookupInitializer)

        /**
         * A text missing from the lookup throws IOException with the node.
         */
        @Throws(IOException::class)
        fun parse(node: JsonNode): PublicationType =
            typeLookup[node.asText()]
                ?: throw IOException("JsonParser: Unexpected enum value for PublicationType: '$node'")
    }
}
