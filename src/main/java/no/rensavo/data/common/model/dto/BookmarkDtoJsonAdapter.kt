/*
 * Reads and writes BookmarkDto as a flat JSON object with nine keys. Each field type gets one
 * sub-adapter from the Moshi instance, once, at construction, and all fields of that type share
 * it. fromJson collects values into local nullable variables and builds the object only after the
 * closing brace, checking the required fields at that point. toJson writes all nine keys in a
 * fixed order.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.time.OffsetDateTime

internal class BookmarkDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookmarkDto>() {
  /**
   * The order of these names fixes the indices that selectName returns, so it must stay in step
   * with the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "entity_type", "entity_id", "note", "added",
      "position_type", "position", "reader_position_selector", "reader_position_ratio")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "note")

  /**
   * This adapter is fetched at construction, so the Moshi instance must already provide an
   * OffsetDateTime adapter. The nullable type lets an explicit JSON null become a null added.
   */
  private val offsetDateTimeAdapter: JsonAdapter<OffsetDateTime?> =
      moshi.adapter<OffsetDateTime?>(OffsetDateTime::class.java, emptySet(), "added")

  /**
   * javaObjectType asks for the boxed Integer, which can hold null, instead of the primitive int.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "position")

  private val nullableFloatAdapter: JsonAdapter<Float?> =
      moshi.adapter<Float?>(Float::class.javaObjectType, emptySet(), "readerPositionRatio")

  override fun fromJson(reader: JsonReader): BookmarkDto? {
    reader.beginObject()
    var id: String? = null
    var entityType: String? = null
    var entityId: String? = null
    var note: String? = null
    var added: OffsetDateTime? = null
    var positionType: String? = null
    var position: Int? = null
    var readerPositionSelector: String? = null
    var readerPositionRatio: Float? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader)
          if (id == null) {
            // An explicit null for a required key fails at once, naming both the property and the
            // JSON key. For example, {"id":null} fails here rather than when the object is built.
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        1 -> {
          entityType = stringAdapter.fromJson(reader)
          if (entityType == null) {
            throw Util.unexpectedNull("entityType", "entity_type", reader)
          }
        }
        2 -> {
          entityId = stringAdapter.fromJson(reader)
          if (entityId == null) {
            throw Util.unexpectedNull("entityId", "entity_id", reader)
          }
        }
        // Optional keys accept null, and a repeated key keeps the last value read.
        3 -> note = nullableStringAdapter.fromJson(reader)
        4 -> added = offsetDateTimeAdapter.fromJson(reader)
        5 -> positionType = nullableStringAdapter.fromJson(reader)
        6 -> position = nullableIntAdapter.fromJson(reader)
        7 -> readerPositionSelector = nullableStringAdapter.fromJson(reader)
        8 -> readerPositionRatio = nullableFloatAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing required keys are found only now. For example, an object with only entity_type and
    // entity_id fails on id, the first check reached.
    return BookmarkDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        entityType = entityType ?: throw Util.missingProperty("entityType", "entity_type", reader),
        entityId = entityId ?: throw Util.missingProperty("entityId", "entity_id", reader),
        note = note,
        added = added,
        positionType = positionType,
        position = position,
        readerPositionSelector = readerPositionSelector,
        readerPositionRatio = readerPositionRatio
    )
  }

  override fun toJson(writer: JsonWriter, value_: BookmarkDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("entity_type")
    stringAdapter.toJson(writer, value_.entityType)
    writer.name("entity_id")
    stringAdapter.toJson(writer, value_.entityId)
    // Null optional values are still passed to the writer. Whether the key appears in the output
    // depends on the writer's serializeNulls setting.
    writer.name("note")
    nullableStringAdapter.toJson(writer, value_.note)
    writer.name("added")
    offsetDateTimeAdapter.toJson(writer, value_.added)
    writer.name("position_type")
    nullableStringAdapter.toJson(writer, value_.positionType)
    writer.name("position")
    nullableIntAdapter.toJson(writer, value_.position)
    writer.name("reader_position_selector")
    nullableStringAdapter.toJson(writer, value_.readerPositionSelector)
    writer.name("reader_position_ratio")
    nullableFloatAdapter.toJson(writer, value_.readerPositionRatio)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(BookmarkDto)"
}
