/*
 * Converts between a JSON object carrying a required "release_id" string and a ReleaseIdDto, using
 * a String adapter taken from the supplied Moshi instance. fromJson scans every key, keeps only
 * "release_id" and skips the rest, and it fails if that key is absent or null. toJson writes the
 * single key back.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

public class ReleaseIdDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ReleaseIdDto>() {
    /**
     * selectName returns 0 for "release_id" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("release_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "releaseId")

    @Suppress("UNCHECKED_CAST")
    public override fun fromJson(reader: JsonReader): ReleaseIdDto {
        var releaseId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null is rejected here. A key that is absent is caught later,
                // when the DTO is built.
                0 -> releaseId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("releaseId",
                    "release_id", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"release_id":"a1","x":5}, x is skipped and the result holds "a1"; for {}
        // missingProperty is thrown.
        return ReleaseIdDto(
            releaseId = releaseId ?: throw Util.missingProperty("releaseId", "release_id", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: ReleaseIdDto?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("release_id")
        stringAdapter.toJson(writer, value_.releaseId)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(ReleaseIdDto)"
}
