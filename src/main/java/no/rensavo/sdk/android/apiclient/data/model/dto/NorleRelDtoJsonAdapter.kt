/*
 * Turns a JSON object into NorleRelDto and back in one pass over its keys. Required strings go
 * through stringAdapter and are checked for null twice: once for a JSON null while reading, and
 * once for absence after endObject. The banner list is handled by an adapter resolved for
 * List<BannerDto>. toJson writes id, name and banners in that order.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * Reads and writes a `NorleRelDto` object, where "id" and "name" are required and "banners" may
 * be absent or null.
 */
class NorleRelDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NorleRelDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "banners")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * The parameterized list type lets Moshi choose the element adapter for BannerDto. It is
     * declared nullable to match the unchecked banners field.
     */
    private val bannersAdapter: JsonAdapter<List<BannerDto>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                BannerDto::class.java,
            ),
            emptySet(),
            "banners",
        )

    override fun fromJson(reader: JsonReader): NorleRelDto {
        var id: String? = null
        var name: String? = null
        var banners: List<BannerDto>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    id =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "id",
                            "id",
                            reader,
                        )

                1 ->
                    name =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "name",
                            "name",
                            reader,
                        )

                // Unlike id and name, there is no elvis check here, so a JSON null and a missing
                // key both give banners = null, while [] gives an empty list.
                2 -> banners = bannersAdapter.fromJson(reader)

                -1 -> {
                    // An unmatched name is still pending after selectName, so it is skipped before
                    // its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"name":"Top","id":"g1"} gives NorleRelDto("g1","Top",null) regardless of
        // key order, while {"id":"g1"} throws missingProperty for "name".
        return NorleRelDto(
            id = id ?: throw missingProperty("id", "id", reader),
            name = name ?: throw missingProperty("name", "name", reader),
            banners = banners,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        dto: NorleRelDto?,
    ) {
        if (dto == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, dto.id)
        writer.name("name")
        stringAdapter.toJson(writer, dto.name)
        // A null banners value is passed to the adapter as is. Whether the key then appears in the
        // output depends on the writer's serializeNulls setting.
        writer.name("banners")
        bannersAdapter.toJson(writer, dto.banners)
        writer.endObject()
    }

    /**
     * Returns a fixed label that is used when the adapter is printed.
     */
    override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(NorleRelDto)") }
}
