/*
 * Extends the node data with an XML element's attributes, namespace URI, name and prefix, and
 * converts it to and from JSON. serialize first lets the base class write nodeType and parent,
 * then appends the element fields to the same object. parse reads every field back and rebuilds
 * the parent chain by calling itself, so each ancestor is built as an element node.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException
import scroll.AttributeData
import scroll.AttributeDataParser

/**
 * nodeType defaults to XML_ELEMENT, and the parent is typed as an element, so a chain built
 * through this constructor holds element nodes only.
 */
open class EngineEventTargetXmlElementNodeData(
  nodeType: EngineEventTargetNodeType = EngineEventTargetNodeType.XML_ELEMENT,
  parent: EngineEventTargetXmlElementNodeData?,
  val attributes: List<AttributeData>,
  val namespaceURI: String?,
  val nodeName: String,
  val prefix: String?
) : EngineEventTargetNodeData(nodeType, parent) {

  @Throws(IOException::class)
  override fun serialize(generator: JsonGenerator) {
    // The base fields come first. The attribute and name fields follow in the same object the
    // caller opened.
    super.serialize(generator)
    generator.writeFieldName("attributes")
    // Each attribute becomes one object in the array. An empty list writes [], so parse still
    // finds the key.
    generator.writeStartArray()
    for (attribute in attributes) {
      generator.writeStartObject()
      attribute.writeTo(generator)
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

  companion object {
    @Throws(IOException::class)
    fun parse(node: ObjectNode): EngineEventTargetXmlElementNodeData {
      // A missing nodeType falls back to XML_ELEMENT rather than the base class default of
      // UNKNOWN.
      val nodeTypeNode = node["nodeType"]
      val nodeType = if (nodeTypeNode != null) {
        EngineEventTargetNodeType.parse(nodeTypeNode)
      } else {
        EngineEventTargetNodeType.XML_ELEMENT
      }

      val parentNode = node["parent"]
      if (parentNode == null) {
        throw IOException("JsonParser: Property missing when parsing EngineEventTargetXmlElementNodeData: 'parent'")
      }
      // The parent is parsed as an element whatever its nodeType says, and the recursion stops at
      // the first JSON null parent.
      val parent = if (parentNode.isNull) {
        null
      } else {
        if (parentNode !is ObjectNode) {
          throw IOException(
            "JsonParser: Expected an object when parsing EngineEventTargetXmlElementNodeData. Actual: $parentNode"
          )
        }
        val parent1 = parentNode
        EngineEventTargetXmlElementNodeData.parse(parent1)
      }

      val attributesNode = node["attributes"]
      if (attributesNode == null) {
        throw IOException("JsonParser: Property missing when parsing EngineEventTargetXmlElementNodeData: 'attributes'")
      }
      // The key must exist, and every array item must be an object or the whole parse throws. An
      // empty array, or a non-container node, yields an empty list.
      val attributes = attributesNode.iterator().asSequence().map { attributesNodeItem ->
        if (attributesNodeItem !is ObjectNode) {
          throw IOException(
            "JsonParser: Expected an object when parsing AttributeData. Actual: $attributesNodeItem"
          )
        }
        AttributeDataParser.parse(attributesNodeItem)
      }.toList()

      val namespaceURINode = node["namespaceURI"]
      if (namespaceURINode == null) {
        throw IOException("JsonParser: Property missing when parsing EngineEventTargetXmlElementNodeData: 'namespaceURI'")
      }
      // namespaceURI and prefix accept JSON null as null. nodeName has no null branch and is
      // always taken as text.
      val namespaceURI = if (namespaceURINode.isNull) {
        null
      } else {
        namespaceURINode.asText()
      }

      val nodeNameNode = node["nodeName"]
      if (nodeNameNode == null) {
        throw IOException("JsonParser: Property missing when parsing EngineEventTargetXmlElementNodeData: 'nodeName'")
      }
      val nodeName = nodeNameNode.asText()

      val prefixNode = node["prefix"]
      if (prefixNode == null) {
        throw IOException("JsonParser: Property missing when parsing EngineEventTargetXmlElementNodeData: 'prefix'")
      }
      val prefix = if (prefixNode.isNull) {
        null
      } else {
        prefixNode.asText()
      }

      return EngineEventTargetXmlElementNodeData(
        nodeType,
        parent,
        attributes,
        namespaceURI,
        nodeName,
        prefix
      )
    }
  }
}
