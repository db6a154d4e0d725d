/*
 * Turns a JSON object with a single "group" member into SingleReleaseGroupResultDto and back. The
 * nested value is passed to a ReleaseGroupDto adapter resolved from Moshi once. Reading ignores
 * other members and requires a non-null "group"; writing emits only "group".
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import no.rensavo.data.common.model.dto.ReleaseGroupDto
import com.squareup.moshi.internal.Util

/**
 * Json adapter for [SingleReleaseGroupResultDto] objects
 */
internal class SingleReleaseGroupResultDtoJsonAdapter(
        moshi: Moshi) : JsonAdapter<SingleReleaseGroupResultDto>() {

    private val options = JsonReader.Options.of("group")

    private val groupAdapter = moshi.adapter<ReleaseGroupDto>(ReleaseGroupDto::class.java, kotlin.collections.emptySet<Annotation>(), "group")

    override fun fromJson(reader: JsonReader): SingleReleaseGroupResultDto {
        reader.beginObject()

        var group: ReleaseGroupDto? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    group = groupAdapter.fromJson(reader) ?: throw Util.unexpectedNull("group", "group", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Both {} and {"other": 1} end the loop with group still null, so construction fails with
        // a missing-property error.
        return SingleReleaseGroupResultDto(
                group ?: throw Util.missingProperty("group", "group", reader)
        )
    }

    override fun toJson(writer: JsonWriter, resultDto: SingleReleaseGroupResultDto?) {
        if (resultDto == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            // The key written here matches the one in options, so output from toJson parses back
            // through fromJson.
            writer.name("group")
            groupAdapter.toJson(writer, resultDto.group)
            writer.endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SingleReleaseGroupResultDto)"
    }
}
