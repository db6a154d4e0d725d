package app.publication.types

import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/** How a publication (or one spine document) is laid out: reflowing text or fixed pages. */
enum class DefaultLayout(val value: String) {
    REFLOWABLE("reflowable"),
    PRE_PAGINATED("pre-paginated");

    companion object {
        @Throws(IOException::class)
        fun parse(node: JsonNode): DefaultLayout =
            values().firstOrNull { it.value == node.asText() }
                ?: throw IOException("JsonParser: Unexpected enum value for DefaultLayout: '$node'")
    }
}
