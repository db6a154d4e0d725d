package scroll

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/** A CSS length: a number and its unit. */
data class Length(val value: Double, val unit: LengthUnit) {
    /** Writes fields only; the caller opens and closes the object. */
    fun serialize(generator: JsonGenerator) {
        generator.writeNumberField("value", value)
        generator.writeFieldName("unit")
        unit.serialize(generator)
    }
}

/** The units of a Length, by their CSS names. */
enum class LengthUnit(val wireName: String) {
    PX("px"),
    PERCENT("%"),
    VW("vw"),
    VH("vh"),
    ;

    fun serialize(generator: JsonGenerator) {
        generator.writeString(wireName)
    }

    companion object {
        @Throws(IOException::class)
        fun parse(node: JsonNode): LengthUnit =
            LengthUnitValueIndex()[node.asText()] ?: throw IOException("JsonParser: Unexpected enum value for LengthUnit: '$node'")
    }
}
