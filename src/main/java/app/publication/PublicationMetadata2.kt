/*
 * Keeps publication metadata as a flat list of entries plus three integer index lists, and writes
 * them as JSON arrays followed by the source type's value string.
 */
package app.publication

import app.metadata.MetadataSource
import metadata.MetadataEntry as PublicationMetadataItem
import com.fasterxml.jackson.core.JsonGenerator

public open class PublicationMetadata
public constructor(
  val all: ArrayList<PublicationMetadataItem>,
  val identifierIndexes: ArrayList<Int>,
  val languageIndexes: ArrayList<Int>,
  val titleIndexes: ArrayList<Int>,
  val metadataType: MetadataSource
) {

  // Writes only fields, so the caller opens the enclosing object. Each entry gets its own braces
  // because its writeJson also writes only fields. Indexes are written exactly as stored, with no
  // range checks.
  public open fun writeJson(json: JsonGenerator) {
    json.writeFieldName("all")
    json.writeStartArray()
    all.forEach {
      json.writeStartObject()
      it.writeJson(json)
      json.writeEndObject()
    }
    json.writeEndArray()

    json.writeFieldName("identifierIndexes")
    json.writeStartArray()
    identifierIndexes.forEach {
      json.writeNumber(it)
    }
    json.writeEndArray()

    json.writeFieldName("languageIndexes")
    json.writeStartArray()
    languageIndexes.forEach {
      json.writeNumber(it)
    }
    json.writeEndArray()

    json.writeFieldName("titleIndexes")
    json.writeStartArray()
    titleIndexes.forEach {
      json.writeNumber(it)
    }
    json.writeEndArray()

    json.writeFieldName("type")
    json.writeString(metadataType.value)
  }
}
