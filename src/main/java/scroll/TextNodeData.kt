package scroll

import com.fasterxml.jackson.core.JsonGenerator

/** A text node and its character data. */
class TextNodeData(val data: String) : NodeData(NodeType.TEXT) {
    override fun writeTo(generator: JsonGenerator) {
        super.writeTo(generator)
        generator.writeStringField("data", data)
    }
}
