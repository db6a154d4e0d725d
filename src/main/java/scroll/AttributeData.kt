/*
 * Holds one attribute as local name, optional namespace and prefix, and value, and converts it to
 * and from Jackson JSON. writeTo emits the four fields into an object the caller has already
 * opened, and AttributeDataParser.parse reads the same four keys back. A null namespaceURI or
 * prefix is written as an explicit JSON null rather than left out. This matters because the parser
 * requires every key to be present, so leaving a key out would break the round trip.
 */
package scroll

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

public data class AttributeData(
  public val localName: String,
  public val namespaceURI: String?,
  public val prefix: String?,
  public val `value`: String,
) {
  public companion object

  /**
   * Writes only field/value pairs with no start or end object, so the caller must wrap them, as
   * ElementNodeData.writeTo does for each attribute.
   */
  public fun writeTo(generator: JsonGenerator) {
    generator.writeFieldName("localName")
    generator.writeString(localName)
    if (namespaceURI != null) {
      generator.writeFieldName("namespaceURI")
      generator.writeString(namespaceURI)
    } else {
      generator.writeNullField("namespaceURI")
    }
    if (prefix != null) {
      generator.writeFieldName("prefix")
      generator.writeString(prefix)
    } else {
      generator.writeNullField("prefix")
    }
    generator.writeFieldName("value")
    generator.writeString(`value`)
  }
}

public object AttributeDataParser {
  public fun parse(node: ObjectNode): AttributeData {
    val localName: String
    val namespaceURI: String?
    val prefix: String?
    val `value`: String
    // A missing key throws IOException. For localName and value, an explicit JSON null is not
    // rejected: asText turns it into the text "null".
    val localNamemsgNode: JsonNode =
        node.get("localName") ?: throw
        IOException("JsonParser: Property missing when parsing AttributeData: 'localName'")
    localName = localNamemsgNode.asText()
    val namespaceURImsgNode: JsonNode =
        node.get("namespaceURI") ?: throw
        IOException("JsonParser: Property missing when parsing AttributeData: 'namespaceURI'")
    // Only here and for prefix does a JSON null become Kotlin null; a missing key still throws.
    namespaceURI = if (namespaceURImsgNode.isNull()) null else namespaceURImsgNode.asText()
    val prefixmsgNode: JsonNode =
        node.get("prefix") ?: throw
        IOException("JsonParser: Property missing when parsing AttributeData: 'prefix'")
    prefix = if (prefixmsgNode.isNull()) null else prefixmsgNode.asText()
    val valuemsgNode: JsonNode =
        node.get("value") ?: throw
        IOException("JsonParser: Property missing when parsing AttributeData: 'value'")
    `value` = valuemsgNode.asText()
    return AttributeData(localName, namespaceURI, prefix, `value`)
  }
}
