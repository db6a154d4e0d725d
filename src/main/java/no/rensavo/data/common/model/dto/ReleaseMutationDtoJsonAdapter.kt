/*
 * Maps a JSON object with an optional "favourite" boolean to ReleaseMutationDto and back. Unlike
 * the adapters for required lists, reading never fails on a missing or null key; favorite simply
 * stays null. Unknown keys and their values are skipped.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

public class ReleaseMutationDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ReleaseMutationDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("favourite")

    /**
     * javaObjectType asks Moshi for the boxed Boolean adapter, so JSON null can be read and
     * written.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(java.lang.Boolean::class.javaObjectType, emptySet(), "favorite")

    @Suppress("UNCHECKED_CAST")
    public override fun fromJson(reader: JsonReader): ReleaseMutationDto {
        var favorite: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If "favourite" appears twice, the last value wins.
                0 -> favorite = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ReleaseMutationDto(
            favorite = favorite,
        )
    }

    public override fun toJson(writer: JsonWriter, value_: ReleaseMutationDto?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The key is written on every call; whether a null favorite appears as null or is dropped
        // depends on the writer's serializeNulls setting.
        writer.name("favourite")
        nullableBooleanAdapter.toJson(writer, value_.favorite)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(ReleaseMutationDto)"
}
