/*
 * Represents an element node with its attributes and nested child nodes, and converts it to and
 * from Jackson JSON recursively. writeTo first lets NodeData write its own fields, then the
 * attribute array, then the child array, namespace, name and prefix. ElementNodeDataParser.parse
 * reads the same keys back. For each child it looks at "nodeType" to choose a type: "1" parses a
 * nested element by recursion and "3" builds a TextNodeData from "data". Every key is required, so
 * a missing one aborts the whole parse with IOException.
 */
package scroll

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

public class ElementNodeData(
  public val attributes: ArrayList<AttributeData>,
  public val childNodes: ArrayList<NodeData>,
  public val namespaceURI: String?,
  public val nodeName: String,
  public val prefix: String?,
) : NodeData(NodeType.XML_ELEMENT) {
  /**
   * Each attribute and child is wrapped in its own JSON object here, because their writeTo methods
   * emit only fields. Children dispatch through NodeData.writeTo, so nested elements recurse.
   */
  override fun writeTo(generator: JsonGenerator) {
    super.writeTo(generator)
    generator.writeFieldName("attributes")
    generator.writeStartArray()
    attributes.forEach {
      generator.writeStartObject()
      it.writeTo(generator)
      generator.writeEndObject()
    }
    generator.writeEndArray()
    generator.writeFieldName("childNodes")
    generator.writeStartArray()
    childNodes.forEach {
      generator.writeStartObject()
      it.writeTo(generator)
      generator.writeEndObject()
    }
    generator.writeEndArray()
    if (namespaceURI != null) {
      generator.writeFieldName("namespaceURI")
      generator.writeString(namespaceURI)
    } else {
      generator.writeNullField("namespaceURI")
    }
    generator.writeFieldName("nodeName")
    generator.writeString(nodeName)
    if (prefix != null) {
      generator.writeFieldName("prefix")
      generator.writeString(prefix)
    } else {
      generator.writeNullField("prefix")
    }
  }
}

public object ElementNodeDataParser {
  public fun parse(node: ObjectNode): ElementNodeData {
    val attributes: ArrayList<AttributeData>
    val childNodes: ArrayList<NodeData>
    val namespaceURI: String?
    val nodeName: String
    val prefix: String?
    val attributesmsgNode: JsonNode =
        node.get("attributes") ?: throw
        IOException("JsonParser: Property missing when parsing XmlElementNodeData: 'attributes'")
    // The 10 is only an initial capacity, and the list grows past it as needed.
    attributes = ArrayList<AttributeData>(10)
    for (attributesChild in attributesmsgNode) {
      // Every array element must be a JSON object. One bad entry fails the whole element, not just
      // that attribute.
      if (attributesChild !is ObjectNode) {
         throw
            IOException("JsonParser: Expected an object when parsing AttributeData. Actual: $attributesChild")
       }
      attributes.add(AttributeDataParser.parse(attributesChild))
    }
    val childNodesmsgNode: JsonNode =
        node.get("childNodes") ?: throw
        IOException("JsonParser: Property missing when parsing XmlElementNodeData: 'childNodes'")
    childNodes = ArrayList<NodeData>(10)
    for (childNodesChild in childNodesmsgNode) {
      if (childNodesChild !is ObjectNode) {
         throw
            IOException("JsonParser: Expected an object when parsing NodeData. Actual: $childNodesChild")
       }
      // The type is compared as text, so both a numeric 1 and a string "1" match the first branch,
      // because asText of the number 1 gives "1".
      val childNodesType = (childNodesChild.get("nodeType") ?: throw IOException("JsonParser: Property missing when parsing NodeData: 'nodeType'")).asText()
      val childNodesValue: NodeData = when (childNodesType) {
        "1" -> {
          val childNodesValue2 = childNodesChild
          // Recursion here has no depth limit beyond the call stack, so very deep nesting means
          // equally deep calls.
          ElementNodeDataParser.parse(childNodesValue2)
        }
        "3" -> {
          val childNodesValue3 = childNodesChild
          val dataSubTypeValuesdataMsgNode: JsonNode =
              childNodesValue3.get("data") ?: throw
              // A text child needs only "data"; any other keys on that object are ignored.
              IOException("JsonParser: Property missing when parsing TextNodeData: 'data'")
          val dataSubTypeValuesdata = dataSubTypeValuesdataMsgNode.asText()
          TextNodeData(dataSubTypeValuesdata)
        }
        else -> throw IOException("JsonParser: Unknown subtype value when parsing NodeData: '$childNodesType'")
      }
      // Children are appended in document order, which writeTo later reproduces.
      childNodes.add(childNodesValue)
    }
    val namespaceURImsgNode: JsonNode =
        node.get("namespaceURI") ?: throw
        IOException("JsonParser: Property missing when parsing XmlElementNodeData: 'namespaceURI'")
    namespaceURI = if (namespaceURImsgNode.isNull()) null else namespaceURImsgNode.asText()
    val nodeNamemsgNode: JsonNode =
        node.get("nodeName") ?: throw
        IOException("JsonParser: Property missing when parsing XmlElementNodeData: 'nodeName'")
    // nodeName may not be null in the constructor; a JSON null here becomes the text "null" rather
    // than failing.
    nodeName = nodeNamemsgNode.asText()
    val prefixmsgNode: JsonNode =
        node.get("prefix") ?: throw
        IOException("JsonParser: Property missing when parsing XmlElementNodeData: 'prefix'")
    prefix = if (prefixmsgNode.isNull()) null else prefixmsgNode.asText()
    return ElementNodeData(attributes, childNodes, namespaceURI, nodeName, prefix)
  }
}
