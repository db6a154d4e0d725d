package scroll

import com.fasterxml.jackson.core.JsonGenerator

/** The DOM node types the reading system exchanges; wireName is the DOM nodeType number. */
enum class NodeType(val wireName: String) {
    XML_ELEMENT("1"),
    TEXT("3"),
    ;

    fun serialize(generator: JsonGenerator) {
        generator.writeNumber(wireName.toInt())
    }
}
