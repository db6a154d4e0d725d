/*
 * Maps UserTrackingIdResultDto to and from a JSON object with one field, tracking. The nested
 * object is parsed and written by the adapter that Moshi supplies for UserTrackingIdDto. That
 * nested adapter applies its own identifier rules inside this adapter's read loop.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserTrackingIdResultDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserTrackingIdResultDto?>() {
  private val options: JsonReader.Options = JsonReader.Options.of("tracking")


  /**
   * Resolved from the Moshi instance at construction, so any UserTrackingIdDto adapter registered
   * there is the one used.
   */
  private val trackingAdapter: JsonAdapter<UserTrackingIdDto> = moshi.adapter<UserTrackingIdDto>(UserTrackingIdDto::class.java, emptySet(), "tracking")
  override fun toString(): String = "GeneratedJsonAdapter(UserTrackingIdResultDto)"

  override fun fromJson(reader: JsonReader): UserTrackingIdResultDto? {
    reader.beginObject()
    var tracking_: UserTrackingIdDto? = null
    while(reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          tracking_ = trackingAdapter.fromJson(reader)
          if (tracking_  == null) {
            throw Util.unexpectedNull("tracking", "tracking", reader)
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
    // For {"tracking":{"identifier":"a"},"x":1}, the x entry is skipped and the result holds
    // identifier a; without tracking, this line throws.
    return UserTrackingIdResultDto(
        tracking = tracking_ ?: throw Util.missingProperty("tracking", "tracking", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value: UserTrackingIdResultDto?) {
      if (value == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
    writer.beginObject()
    writer.name("tracking")
    trackingAdapter.toJson(writer, value.tracking)
    writer.endObject()
  }
}
