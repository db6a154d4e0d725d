/*
 * Serializes SingleRadioProgramResultDto as a JSON object with one "program" member and parses it
 * back. The nested RadioProgramDto is handed to an adapter obtained from Moshi at construction.
 * Parsing skips unrecognized members and throws when "program" is absent or null.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Json adapter for [SingleRadioProgramResultDto] objects
 */
internal class SingleRadioProgramResultDtoJsonAdapter(
        moshi: Moshi) : JsonAdapter<SingleRadioProgramResultDto>() {

    private val options = JsonReader.Options.of("program")

    private val programAdapter = moshi.adapter<RadioProgramDto>(RadioProgramDto::class.java, kotlin.collections.emptySet<Annotation>(), "program")

    override fun fromJson(reader: JsonReader): SingleRadioProgramResultDto {
        reader.beginObject()

        var program: RadioProgramDto? = null

        while (reader.hasNext()) {
            // Each pass through the loop consumes one whole member. Index 0 means "program" and -1
            // means any other key.
            when (reader.selectName(options)) {
                0 -> {
                    program = programAdapter.fromJson(reader) ?: throw Util.unexpectedNull("program", "program", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return SingleRadioProgramResultDto(
                program ?: throw Util.missingProperty("program", "program", reader)
        )
    }

    override fun toJson(writer: JsonWriter, resultDto: SingleRadioProgramResultDto?) {
        // Passing null fails with a NullPointerException; wrap this adapter with nullSafe() to
        // write JSON null instead.
        if (resultDto == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("program")
            programAdapter.toJson(writer, resultDto.program)
            writer.endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SingleRadioProgramResultDto)"
    }
}
