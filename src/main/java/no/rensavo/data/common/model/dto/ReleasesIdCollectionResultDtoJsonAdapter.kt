/*
 * Converts JSON {"releases": [...]} of IdDto objects to ReleasesIdCollectionResultDto and back.
 * The JSON key "releases" and the Kotlin property releasesIds have different names. The option
 * list and the written name use the JSON key, while the error helpers get both names so their
 * messages cite each. Other keys are skipped, and a null or missing array throws.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import no.rensavo.sdk.android.apiclient.data.model.dto.IdDto

public class ReleasesIdCollectionResultDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ReleasesIdCollectionResultDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("releases")

    /**
     * The third argument is the property name, which Moshi uses in its message if it cannot find
     * an adapter for the type.
     */
    private val listOfIdDtoAdapter: JsonAdapter<List<IdDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, IdDto::class.java), emptySet(),
            "releasesIds")

    @Suppress("UNCHECKED_CAST")
    public override fun fromJson(reader: JsonReader): ReleasesIdCollectionResultDto {
        var releasesIds: List<IdDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For {"releases":[{...},{...}]} the result holds two IdDto entries; for
                // {"releases":null} unexpectedNull is thrown.
                0 -> releasesIds =
                    listOfIdDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("releasesIds", "releases", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ReleasesIdCollectionResultDto(
            releasesIds = releasesIds ?: throw Util.missingProperty("releasesIds", "releases", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: ReleasesIdCollectionResultDto?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("releases")
        // The list is written under "releases", so a round trip restores the same key the reader
        // expects.
        listOfIdDtoAdapter.toJson(writer, value_.releasesIds)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(ReleasesIdCollectionResultDto)"
}
