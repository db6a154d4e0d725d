package scroll

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

/** A rectangle in CSS pixels as the reading system's web engine reports it (DOMRect). */
data class Rect2(
    val x: Double,
    val y: Double,
    val width: Double,
    val height: Double,
) {
    /** Writes fields only; the caller opens and closes the object. */
    fun serialize(generator: JsonGenerator) {
        generator.writeNumberField("x", x)
        generator.writeNumberField("y", y)
        generator.writeNumberField("width", width)
        generator.writeNumberField("height", height)
    }

    companion object {
        @Throws(IOException::class)
        fun parse(node: ObjectNode): Rect2 {
            fun field(name: String) = (node.get(name) ?: throw IOException("JsonParser: Property missing when parsing Rect: '$name'")).asDouble()
            return Rect2(field("x"), field("y"), field("width"), field("height"))
        }
    }
}
