package locator

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

/**
 * A place in a publication: the URL of a resource and, optionally, selectors within it (for example a
 * CSS selector or a text-position fragment), as the web engine's "SimpleLocatorData".
 */
data class ContentLocator(val url: String, val selectors: List<String>? = null) {

    /** Writes fields only; the caller opens and closes the enclosing object. */
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeStringField("href", url)
        if (selectors != null) {
            generator.writeArrayFieldStart("selectors")
            selectors.forEach(generator::writeString)
            generator.writeEndArray()
        }
    }

    @Throws(IOException::class)
    fun writeTo(generator: JsonGenerator) = serialize(generator)

    companion object {
        @Throws(IOException::class)
        fun parse(node: ObjectNode): ContentLocator {
            val url = node.get("href")?.asText()
                ?: throw IOException("JsonParser: Property missing when parsing SimpleLocatorData: 'href'")
            val selectors = node.get("selectors")?.takeIf { it.isArray }?.map { it.asText() }
            return ContentLocator(url, selectors)
        }
    }
}
