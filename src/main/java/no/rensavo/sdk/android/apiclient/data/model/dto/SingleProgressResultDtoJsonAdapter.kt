/*
 * Maps SingleProgressResultDto to and from a JSON object carrying a single "progress" member. The
 * nested ProgressDto is handled by an adapter looked up from Moshi once per instance and reused on
 * every call. fromJson tolerates extra members but requires "progress" to be present and non-null.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Json adapter for [SingleProgressResultDto] objects
 */
internal class SingleProgressResultDtoJsonAdapter(
        moshi: Moshi) : JsonAdapter<SingleProgressResultDto>() {

    /**
     * The prepared name options let selectName match "progress" as index 0 without decoding each
     * key to a string.
     */
    private val options = JsonReader.Options.of("progress")

    private val progressAdapter = moshi.adapter<ProgressDto>(ProgressDto::class.java, kotlin.collections.emptySet<Annotation>(), "progress")

    override fun fromJson(reader: JsonReader): SingleProgressResultDto {
        reader.beginObject()

        var progress: ProgressDto? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    progress = progressAdapter.fromJson(reader) ?: throw Util.unexpectedNull("progress", "progress", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // When the loop ends without any "progress" member, the null fallback throws a
        // missing-property error, so no result is built with a null field.
        return SingleProgressResultDto(
                progress ?: throw Util.missingProperty("progress", "progress", reader)
        )
    }

    override fun toJson(writer: JsonWriter, resultDto: SingleProgressResultDto?) {
        if (resultDto == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("progress")
            progressAdapter.toJson(writer, resultDto.progress)
            writer.endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SingleProgressResultDto)"
    }
}
