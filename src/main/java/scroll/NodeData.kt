package scroll

import com.fasterxml.jackson.core.JsonGenerator

/** A node of an XML tree sent by the web engine (for example an encryption.xml entry). */
abstract class NodeData(val nodeType: NodeType) {
    /** Writes fields only; the caller opens and closes the enclosing object. */
    open fun writeTo(generator: JsonGenerator) {
        generator.writeFieldName("nodeType")
        nodeType.serialize(generator)
    }
}
