/*
 * Converts a JSON error object to and from CommonErrorDto, where both "error" and
 * "error_description" are optional strings. fromJson walks the object key by key, matches each
 * name against the precomputed options and passes the value to the shared string adapter. toJson
 * writes the two keys in a fixed order through that same adapter.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CommonErrorDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CommonErrorDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("error", "error_description")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "error")

    override fun fromJson(reader: JsonReader): CommonErrorDto {
        var error: String? = null
        var errorDescription: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options (0 for "error", 1 for
            // "error_description") or -1. A repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> error = stringAdapter.fromJson(reader)

                1 -> errorDescription = stringAdapter.fromJson(reader)

                -1 -> {
                    // On -1 the unmatched name has not been consumed, so both the name and its
                    // value must be skipped. For example, {"error":"x","code":5} yields
                    // CommonErrorDto("x", null).
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No presence check is needed here, because an absent or JSON-null key leaves the field
        // null.
        return CommonErrorDto(
            error = error,
            errorDescription = errorDescription,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        dto: CommonErrorDto?,
    ) {
        if (dto == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("error")
        stringAdapter.toJson(writer, dto.error)
        writer.name("error_description")
        stringAdapter.toJson(writer, dto.errorDescription)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(CommonErrorDto)") }
}
