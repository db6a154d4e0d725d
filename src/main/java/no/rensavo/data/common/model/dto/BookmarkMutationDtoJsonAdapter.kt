/*
 * Converts BookmarkMutationDto to and from JSON and tracks which optional keys were present, so
 * that the data class's own defaults apply to the absent ones. fromJson records presence in a
 * bitmask. It calls the constructor directly when all five optional keys appeared, and otherwise
 * calls Kotlin's defaults constructor by reflection and passes it the mask. That constructor is
 * looked up once and cached in a field that later calls share. toJson ignores the mask and writes
 * every key.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

internal class BookmarkMutationDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookmarkMutationDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("entity_type", "entity_id", "note", "position_type",
      "position", "reader_position_selector", "reader_position_ratio")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "entityType")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "note")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "position")

  private val nullableFloatAdapter: JsonAdapter<Float?> =
      moshi.adapter<Float?>(Float::class.javaObjectType, emptySet(), "readerPositionRatio")

  /**
   * Volatile, so a constructor found on one thread is seen by other threads. If two threads race,
   * each looks it up and stores an equivalent value.
   */
  @Volatile
  private var constructorRef: Constructor<BookmarkMutationDto>? = null

  override fun fromJson(reader: JsonReader): BookmarkMutationDto? {
    var entityType: String? = null
    var entityId: String? = null
    var note: String? = null
    var positionType: String? = null
    var position: Int? = null
    var readerPositionSelector: String? = null
    var readerPositionRatio: Float? = null
    // Starts with every bit set, which means use the default. Bits 2 to 6 stand for note,
    // positionType, position, readerPositionSelector and readerPositionRatio, in parameter order.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          entityType = stringAdapter.fromJson(reader)
          if (entityType == null) {
            throw Util.unexpectedNull("entityType", "entity_type", reader)
          }
        }
        1 -> {
          entityId = stringAdapter.fromJson(reader)
          if (entityId == null) {
            throw Util.unexpectedNull("entityId", "entity_id", reader)
          }
        }
        2 -> {
          note = nullableStringAdapter.fromJson(reader)
          // Clearing the bit marks the key as present even when its value is null, so an explicit
          // null is passed on rather than replaced by a default.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          positionType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          position = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          readerPositionSelector = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          readerPositionRatio = nullableFloatAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff83 keeps only bits 0, 1 and 7 upward set, which means bits 2 to 6 are all cleared.
    // For example, {"entity_type":"a","entity_id":"b","note":null} leaves mask0 at 0xfffffffb,
    // which differs, so the reflective path runs with bits 3 to 6 still set.
    return if (mask0 == 0xffffff83.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      BookmarkMutationDto(
          entityType = entityType ?: throw Util.missingProperty("entityType", "entity_type", reader),
          entityId = entityId ?: throw Util.missingProperty("entityId", "entity_id", reader),
          note = note,
          positionType = positionType,
          position = position,
          readerPositionSelector = readerPositionSelector,
          readerPositionRatio = readerPositionRatio
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (includes DefaultConstructorMarker)
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<BookmarkMutationDto> = this.constructorRef ?:
          BookmarkMutationDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
          String::class.java, Float::class.javaObjectType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // Required fields are still checked before the call. mask0 tells the constructor which
      // trailing arguments to replace with defaults, and the final null fills the marker slot.
      localConstructor.newInstance(
          entityType ?: throw Util.missingProperty("entityType", "entity_type", reader),
          entityId ?: throw Util.missingProperty("entityId", "entity_id", reader),
          note,
          positionType,
          position,
          readerPositionSelector,
          readerPositionRatio,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all seven keys without checking the defaults. Null values are kept or dropped according
   * to the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: BookmarkMutationDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("entity_type")
    stringAdapter.toJson(writer, value_.entityType)
    writer.name("entity_id")
    stringAdapter.toJson(writer, value_.entityId)
    writer.name("note")
    nullableStringAdapter.toJson(writer, value_.note)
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

  override fun toString(): String = "GeneratedJsonAdapter(BookmarkMutationDto)"
}
