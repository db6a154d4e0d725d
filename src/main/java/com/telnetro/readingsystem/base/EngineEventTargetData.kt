/*
 * Describes the target of an engine event and converts it to and from JSON. It holds a framework
 * component, an optional content locator, a media type, optional XML element node data, an object
 * type and an optional spine index. serialize writes fields into an object the caller opened,
 * nests the locator and nodeData in objects of their own, and writes absent values as explicit
 * nulls. parse reads the same keys back and requires every one except objectType. Both methods
 * hand each nested value to the parse or serialize method of its own type, so the JSON shape of
 * those parts is decided there.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException
import locator.ContentLocator

/**
 * The class and serialize are open, so a subclass can add fields. objectType defaults to
 * ENGINE_EVENT_TARGET when no value is passed.
 */
open class EngineEventTargetData (
  val frameworkComponent: EngineEventTargetFrameworkComponent,
  val locator: ContentLocator?,
  val mediaType: String,
  val nodeData: EngineEventTargetXmlElementNodeData?,
  val objectType: EngineEventTargetObjectType = EngineEventTargetObjectType.ENGINE_EVENT_TARGET,
  val readerDocumentIndexInSpine: Int?
) {
  @Throws(IOException::class)
  open fun serialize(generator: JsonGenerator) {
    generator.writeFieldName("frameworkComponent")
    frameworkComponent.serialize(generator)
    // The nested writers emit fields only, so the start and end object are written around them
    // here. The same holds for nodeData below.
    if (locator != null) {
      generator.writeFieldName("locator")
      generator.writeStartObject()
      locator.writeTo(generator)
      generator.writeEndObject()
    } else {
      generator.writeNullField("locator")
    }
    generator.writeFieldName("mediaType")
    generator.writeString(mediaType)
    if (nodeData != null) {
      generator.writeFieldName("nodeData")
      generator.writeStartObject()
      nodeData.serialize(generator)
      generator.writeEndObject()
    } else {
      generator.writeNullField("nodeData")
    }
    generator.writeFieldName("objectType")
    objectType.serialize(generator)
    // An absent index is written as null rather than omitted, since parse treats a missing key as
    // an error.
    if (readerDocumentIndexInSpine != null) {
      generator.writeFieldName("readerDocumentIndexInSpine")
      generator.writeNumber(readerDocumentIndexInSpine)
    } else {
      generator.writeNullField("readerDocumentIndexInSpine")
    }
  }

  companion object {
    @Throws(IOException::class)
    fun parse(node: ObjectNode): EngineEventTargetData {
      val frameworkComponentNode = node["frameworkComponent"]
      if (frameworkComponentNode == null) {
        throw IOException("JsonParser: Property missing when parsing EngineEventTargetData: 'frameworkComponent'")
      }
      val frameworkComponent = EngineEventTargetFrameworkComponent.parse(frameworkComponentNode)

      // locator must be present but may be JSON null. A non-null value that is not an object, such
      // as a string, throws before ContentLocator.parse runs.
      val locatorNode = node["locator"]
      if (locatorNode == null) {
        throw IOException("JsonParser: Property missing when parsing EngineEventTargetData: 'locator'")
      }
      val locator = if (locatorNode.isNull) {
        null
      } else {
        if (locatorNode !is ObjectNode) {
          throw IOException(
            "JsonParser: Expected an object when parsing SimpleLocatorData. Actual: $locatorNode"
          )
        }
        ContentLocator.parse(locatorNode)
      }

      val mediaTypeNode = node["mediaType"]
      if (mediaTypeNode == null) {
        throw IOException("JsonParser: Property missing when parsing EngineEventTargetData: 'mediaType'")
      }
      val mediaType = mediaTypeNode.asText()

      val nodeDataNode = node["nodeData"]
      if (nodeDataNode == null) {
        throw IOException("JsonParser: Property missing when parsing EngineEventTargetData: 'nodeData'")
      }
      // A non-null nodeData must be an object. It is read with the XML element parser, which does
      // not check nodeType to choose a subtype.
      val nodeData = if (nodeDataNode.isNull) {
        null
      } else {
        if (nodeDataNode !is ObjectNode) {
          throw IOException(
            "JsonParser: Expected an object when parsing EngineEventTargetXmlElementNodeData. Actual: $nodeDataNode"
          )
        }
        EngineEventTargetXmlElementNodeData.parse(nodeDataNode)
      }

      // objectType is the only optional key. When it is absent, the value falls back to
      // ENGINE_EVENT_TARGET, matching the constructor default, while an explicit value, even JSON
      // null, is handed to EngineEventTargetObjectType.parse.
      val objectTypeNode = node["objectType"]
      val objectType = if (objectTypeNode != null) {
        EngineEventTargetObjectType.parse(objectTypeNode)
      } else {
        EngineEventTargetObjectType.ENGINE_EVENT_TARGET
      }

      val readerDocumentIndexInSpineNode = node["readerDocumentIndexInSpine"]
      if (readerDocumentIndexInSpineNode == null) {
        throw IOException("JsonParser: Property missing when parsing EngineEventTargetData: 'readerDocumentIndexInSpine'")
      }
      // JSON null becomes a null index. asInt does not fail on non-numeric nodes: Jackson returns
      // 0 for them, and a numeric string such as "3" reads as 3.
      val readerDocumentIndexInSpine = if (readerDocumentIndexInSpineNode.isNull) {
        null
      } else {
        readerDocumentIndexInSpineNode.asInt()
      }

      return EngineEventTargetData(
        frameworkComponent,
        locator,
        mediaType,
        nodeData,
        objectType,
        readerDocumentIndexInSpine
      )
    }
  }
}
