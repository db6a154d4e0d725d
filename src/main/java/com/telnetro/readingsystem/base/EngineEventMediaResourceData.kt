/*
 * Converts a media resource description to and from Jackson JSON. serialize writes four fields
 * into an object the caller has already opened, and it always emits resourceUrl, as an explicit
 * null when absent. parse reads the same four keys back from an ObjectNode and requires every one
 * of them.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException
import mediatype.MediaTypeCategory

data class EngineEventMediaResourceData (
  val isDataUrl: Boolean,
  val isRemoteUrl: Boolean,
  val mediaTypeCategory: MediaTypeCategory,
  val resourceUrl: String?
) {

  /**
   * Writes only field name and value pairs, with no start or end object, so the caller must wrap
   * this call in writeStartObject and writeEndObject.
   */
  @Throws(IOException::class)
  fun serialize(generator: JsonGenerator) {
    generator.writeFieldName("isDataUrl")
    generator.writeBoolean(isDataUrl)
    generator.writeFieldName("isRemoteUrl")
    generator.writeBoolean(isRemoteUrl)
    generator.writeFieldName("mediaTypeCategory")
    generator.writeString(mediaTypeCategory.value)
    // resourceUrl is written as an explicit JSON null rather than left out, because parse rejects
    // an object that lacks the key.
    if (resourceUrl != null) {
      generator.writeFieldName("resourceUrl")
      generator.writeString(resourceUrl)
    } else {
      generator.writeNullField("resourceUrl")
    }
  }

  companion object {
    @Throws(IOException::class)
    fun parse(node: ObjectNode): EngineEventMediaResourceData {
      // Each key must be present, and a missing one throws IOException naming the property.
      // asBoolean does not reject non-boolean values: Jackson coerces them, so the string "true"
      // reads as true and unconvertible values read as false.
      val isDataUrlNode = node["isDataUrl"]
      if (isDataUrlNode == null) {
        throw IOException("JsonParser: Property missing when parsing EngineEventMediaResourceData: 'isDataUrl'")
      }
      val isDataUrl = isDataUrlNode.asBoolean()

      val isRemoteUrlNode = node["isRemoteUrl"]
      if (isRemoteUrlNode == null) {
        throw IOException("JsonParser: Property missing when parsing EngineEventMediaResourceData: 'isRemoteUrl'")
      }
      val isRemoteUrl = isRemoteUrlNode.asBoolean()

      val mediaTypeCategoryNode = node["mediaTypeCategory"]
      if (mediaTypeCategoryNode == null) {
        throw IOException("JsonParser: Property missing when parsing EngineEventMediaResourceData: 'mediaTypeCategory'")
      }
      // The text form is looked up in MediaTypeCategory.valueMap. An unmatched string throws
      // instead of producing a null category.
      val mediaTypeCategory = MediaTypeCategory.valueMap[mediaTypeCategoryNode.asText()]
        ?: throw IOException("JsonParser: Unexpected enum value for MediaTypeCategory: '$mediaTypeCategoryNode'")

      val resourceUrlNode = node["resourceUrl"]
      if (resourceUrlNode == null) {
        throw IOException("JsonParser: Property missing when parsing EngineEventMediaResourceData: 'resourceUrl'")
      }
      // An explicit JSON null gives a null resourceUrl. Any other node is taken as text, so a
      // number such as 5 becomes "5".
      val resourceUrl = if (resourceUrlNode.isNull) null else resourceUrlNode.asText()

      return EngineEventMediaResourceData(
        isDataUrl,
        isRemoteUrl,
        mediaTypeCategory,
        resourceUrl
      )
    }
  }
}
