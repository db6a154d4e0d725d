/*
 * Maps {"releases": [...]} to ReleasesEntriesCollectionResultDto and back, leaving each element to
 * Moshi's adapter for ReleaseEntryDto. fromJson must start at an object. beginObject and endObject
 * bracket a loop that keeps the last "releases" array seen and skips all other keys. If the array
 * is absent or null, the method throws, so the resulting list is never null.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

public class ReleasesEntriesCollectionResultDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ReleasesEntriesCollectionResultDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("releases")

    private val listOfReleaseEntryDtoAdapter: JsonAdapter<List<ReleaseEntryDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ReleaseEntryDto::class.java),
            emptySet(), "releases")

    @Suppress("UNCHECKED_CAST")
    public override fun fromJson(reader: JsonReader): ReleasesEntriesCollectionResultDto {
        // Null here means "not yet seen", which is how a missing key is told apart after the loop.
        var releases: List<ReleaseEntryDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> releases =
                    listOfReleaseEntryDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("releases", "releases", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject checks that the object is closed before the DTO is built.
        reader.endObject()
        return ReleasesEntriesCollectionResultDto(
            releases = releases ?: throw Util.missingProperty("releases", "releases", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: ReleasesEntriesCollectionResultDto?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The output always holds exactly one key, even if the source JSON carried extra keys that
        // were skipped on reading.
        writer.name("releases")
        listOfReleaseEntryDtoAdapter.toJson(writer, value_.releases)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(ReleasesEntriesCollectionResultDto)"
}
