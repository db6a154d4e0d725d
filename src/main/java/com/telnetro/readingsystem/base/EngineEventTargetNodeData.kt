/*
 * Represents one node in an event target's chain of parent nodes and converts it to and from JSON.
 * serialize writes nodeType, then the parent recursively as a nested object, ending with an
 * explicit null at the root. parse walks the same chain and picks the parser for each parent by
 * that parent's nodeType text.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

open class EngineEventTargetNodeData (
  val nodeType: EngineEventTargetNodeType = EngineEventTargetNodeType.UNKNOWN,
  val parent: EngineEventTargetNodeData?
) {
  /**
   * Emits fields only, so the caller wraps the call in an object, as this method itself does for
   * the parent.
   */
  @Throws(IOException::class)
  open fun serialize(generator: JsonGenerator) {
    generator.writeFieldName("nodeType")
    nodeType.serialize(generator)
    if (parent != null) {
      generator.writeFieldName("parent")
      generator.writeStartObject()
      parent.serialize(generator)
      generator.writeEndObject()
    } else {
      generator.writeNullField("parent")
    }
  }

  companion object {
    @Throws(IOException::class)
    fun parse(node: ObjectNode): EngineEventTargetNodeData {
      val nodeTypeNode = node["nodeType"]
      val nodeType = if (nodeTypeNode != null) {
        EngineEventTargetNodeType.parse(nodeTypeNode)
      } else {
        EngineEventTargetNodeType.UNKNOWN
      }

      // parent must be present even at the root, where it is JSON null. A missing key throws.
      val parentNode = node["parent"]
      if (parentNode == null) {
        throw IOException("JsonParser: Property missing when parsing EngineEventTargetNodeData: 'parent'")
      }
      val parent = if (parentNode.isNull) {
        null
      } else {
        if (parentNode !is ObjectNode) {
          throw IOException(
            "JsonParser: Expected an object when parsing EngineEventTargetNodeData. Actual: $parentNode"
          )
        }
        // The parent's own "nodeType" value selects the subtype to parse.
        when (parentNode["nodeType"]?.asText()) {
          // A parent with no nodeType key, or with "0", parses as this base type, while "1" and
          // "101" go to the element parsers. Any other text throws, including a JSON null
          // nodeType, whose asText is "null".
          null -> EngineEventTargetNodeData.parse(parentNode)
          "0" -> EngineEventTargetNodeData.parse(parentNode)
          "1" -> EngineEventTargetXmlElementNodeData.parse(parentNode)
          "101" -> SyncMediaEngineEventTargetXmlElementNodeData.parse(parentNode)
          else -> {
            throw IOException(
              "JsonParser: Unknown subtype value when parsing EngineEventTargetNodeData: '${parentNode["nodeType"].asText()}'"
            )
          }
        }
      }

      return EngineEventTargetNodeData(
        nodeType,
        parent
      )
    }
  }
}
