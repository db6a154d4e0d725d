/*
 * Reads and writes CanStreamFeature as a JSON object with "allowed" and "reason". allowed is
 * required, and reason may be null or absent. Unknown keys are skipped. Required checks follow the
 * same pattern as the other DTO adapters: an explicit null fails inside the loop, and absence
 * fails after the object closes.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class CanStreamFeatureJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CanStreamFeature>() {
  private val options: JsonReader.Options = JsonReader.Options.of("allowed", "reason")

  /**
   * Uses the primitive boolean class. The local in fromJson is nullable so that a missing key can
   * be told apart from false.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "allowed")

  /**
   * Nullable, so a JSON null reason is accepted.
   */
  private val stringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "reason")

  override fun fromJson(reader: JsonReader): CanStreamFeature? {
    reader.beginObject()
    var allowed: Boolean? = null
    var reason: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          allowed = booleanAdapter.fromJson(reader)
          if (allowed == null) {
            throw Util.unexpectedNull("allowed", "allowed", reader)
          }
        }
        1 -> reason = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CanStreamFeature(
        allowed = allowed ?: throw Util.missingProperty("allowed", "allowed", reader),
        reason = reason
    )
  }

  override fun toJson(writer: JsonWriter, value_: CanStreamFeature?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("allowed")
    booleanAdapter.toJson(writer, value_.allowed)
    writer.name("reason")
    stringAdapter.toJson(writer, value_.reason)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(CanStreamFeature)"
}
