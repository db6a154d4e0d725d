/*
 * Reads and writes UserTrackingIdDto as a JSON object with a single string field, identifier, and
 * passes the string itself to Moshi's String adapter. Names other than identifier are skipped. A
 * null or missing identifier raises an error instead of building the object.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserTrackingIdDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserTrackingIdDto?>() {
  private val options: JsonReader.Options = JsonReader.Options.of("identifier")


  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "identifier")
  override fun toString(): String = "GeneratedJsonAdapter(UserTrackingIdDto)"

  override fun fromJson(reader: JsonReader): UserTrackingIdDto? {
    reader.beginObject()
    var identifier_: String? = null
    while(reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A duplicate identifier key overwrites the earlier value, and a JSON null throws right
          // away.
          identifier_ = stringAdapter.fromJson(reader)
          if (identifier_  == null) {
            throw Util.unexpectedNull("identifier", "identifier", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UserTrackingIdDto(identifier = identifier_ ?: throw Util.missingProperty("identifier", "identifier", reader))
  }

  override fun toJson(writer: JsonWriter, value: UserTrackingIdDto?) {
      // A null value cannot be written here; callers wrap this adapter with nullSafe() to emit a
      // JSON null.
      if (value == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
    writer.beginObject()
    writer.name("identifier")
    stringAdapter.toJson(writer, value.identifier)
    writer.endObject()
  }
}
