/*
 * Reads and writes the {"releases": [...]} wrapper for ReleaseAlternateDto lists. A list adapter
 * from Moshi converts the elements, so this class only handles the outer object. It picks out
 * "releases", skips every other key, and refuses a null or missing list.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

public class ReleasesAlternateCollectionResultDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ReleasesAlternateCollectionResultDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("releases")

    /**
     * The parameterized List<ReleaseAlternateDto> type lets Moshi combine its collection adapter
     * with whatever adapter it has for the element type.
     */
    private val listOfReleaseAlternateDtoAdapter: JsonAdapter<List<ReleaseAlternateDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ReleaseAlternateDto::class.java),
            emptySet(), "releases")

    @Suppress("UNCHECKED_CAST")
    public override fun fromJson(reader: JsonReader): ReleasesAlternateCollectionResultDto {
        var releases: List<ReleaseAlternateDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array is accepted and yields an empty list; only JSON null fails here.
                0 -> releases =
                    listOfReleaseAlternateDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("releases", "releases", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached after endObject. An input of {"other":1} leaves releases null, so
        // missingProperty is thrown.
        return ReleasesAlternateCollectionResultDto(
            releases = releases ?: throw Util.missingProperty("releases", "releases", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: ReleasesAlternateCollectionResultDto?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("releases")
        listOfReleaseAlternateDtoAdapter.toJson(writer, value_.releases)
        writer.endObject()
    }

    public override fun toString(): String =
        "GeneratedJsonAdapter(ReleasesAlternateCollectionResultDto)"
}
