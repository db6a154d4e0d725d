/*
 * Parses and writes SingleReleaseGroupWithReleasesResultDto as a JSON object whose "group" member
 * holds a ReleaseGroupWithReleasesDto. That value is converted by an adapter Moshi resolves once,
 * when this adapter is built. Other members are skipped, and a missing or null "group" makes
 * parsing fail.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Json adapter for [SingleReleaseGroupWithReleasesResultDto] objects
 */
internal class SingleReleaseGroupWithReleasesResultDtoJsonAdapter(
        moshi: Moshi) : JsonAdapter<SingleReleaseGroupWithReleasesResultDto>() {

    /**
     * This wrapper uses the same "group" key as SingleReleaseGroupResultDtoJsonAdapter; only the
     * adapter for the nested value differs.
     */
    private val options = JsonReader.Options.of("group")

    private val groupWithReleasesAdapter: JsonAdapter<ReleaseGroupWithReleasesDto> = moshi.adapter(ReleaseGroupWithReleasesDto::class.java, kotlin.collections.emptySet<Annotation>(), "group")

    override fun fromJson(reader: JsonReader): SingleReleaseGroupWithReleasesResultDto {
        reader.beginObject()

        var group: ReleaseGroupWithReleasesDto? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    group = groupWithReleasesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("group", "group", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        // endObject runs only after every member is consumed, so the reader then sits past this
        // object's closing brace.
        reader.endObject()

        return SingleReleaseGroupWithReleasesResultDto(
                group ?: throw Util.missingProperty("group", "group", reader)
        )
    }

    override fun toJson(writer: JsonWriter, resultDto: SingleReleaseGroupWithReleasesResultDto?) {
        if (resultDto == null) {
            // Writing null throws; nullSafe() is the route for emitting JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("group")
            groupWithReleasesAdapter.toJson(writer, resultDto.group)
            writer.endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SingleReleaseGroupWithReleasesResultDto)"
    }
}
