/*
 * Turns a JSON object of the form {"releases": [...]} into ReleasesCollectionResultDto and back.
 * The loop matches each key against the single option and hands the array to a Moshi list adapter
 * for ReleaseDto elements. Every unmatched key is discarded together with its value. A null array
 * and a missing key both throw, so the DTO always gets a non-null list.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

public class ReleasesCollectionResultDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ReleasesCollectionResultDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("releases")

    private val listOfReleaseDtoAdapter: JsonAdapter<List<ReleaseDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ReleaseDto::class.java), emptySet(),
            "releases")

    @Suppress("UNCHECKED_CAST")
    public override fun fromJson(reader: JsonReader): ReleasesCollectionResultDto {
        var releases: List<ReleaseDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // With one option, selectName can only return 0 for "releases" or -1 for any other
            // name.
            when (reader.selectName(options)) {
                0 -> releases =
                    listOfReleaseDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("releases", "releases", reader)
                -1 -> {
                    // Both the name and its value are consumed, so the next hasNext call sees the
                    // following key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ReleasesCollectionResultDto(
            releases = releases ?: throw Util.missingProperty("releases", "releases", reader)
        )
    }

    /**
     * A null input throws; callers that need null output wrap this adapter with nullSafe().
     */
    public override fun toJson(writer: JsonWriter, value_: ReleasesCollectionResultDto?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("releases")
        listOfReleaseDtoAdapter.toJson(writer, value_.releases)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(ReleasesCollectionResultDto)"
}
