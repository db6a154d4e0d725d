/*
 * Reads and writes FavoriteStatusDto, whose three fields are all required. The JSON keys
 * "entity_id", "entity_type" and "favourited" differ from the Kotlin property names, and both
 * spellings are passed to the error helpers so that failures report each. fromJson tracks values
 * in nullable locals and enforces presence only after the object closes. toJson emits the keys in
 * the same order as options.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class FavoriteStatusDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FavoriteStatusDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("entity_id", "entity_type", "favourited")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "entityId",
        )

    /**
     * The primitive boolean class is requested here. javaPrimitiveType is non-null for Boolean, so
     * the !! holds.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType!!,
            emptySet(),
            "favorited",
        )

    override fun fromJson(reader: JsonReader): FavoriteStatusDto {
        var entityId: String? = null
        var entityType: String? = null
        // The type is Boolean? rather than Boolean so that "not yet seen" can be told apart from
        // false.
        var favorited: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    entityId =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "entityId",
                            "entity_id",
                            reader,
                        )

                1 ->
                    entityType =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "entityType",
                            "entity_type",
                            reader,
                        )

                // The elvis branch handles the nullable return type of fromJson. A JSON null here
                // stops reading with unexpectedNull, citing "favourited".
                2 ->
                    favorited =
                        booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "favorited",
                            "favourited",
                            reader,
                        )

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"entity_id":"e1","entity_type":"t","favourited":true,"x":0} gives
        // FavoriteStatusDto("e1","t",true), with "x" skipped. Without "favourited", this throws
        // missingProperty.
        return FavoriteStatusDto(
            entityId = entityId ?: throw missingProperty("entityId", "entity_id", reader),
            entityType = entityType ?: throw missingProperty("entityType", "entity_type", reader),
            favorited = favorited ?: throw missingProperty("favorited", "favourited", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        dto: FavoriteStatusDto?,
    ) {
        // A null DTO cannot be written as an object, so it is refused before any output starts.
        if (dto == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("entity_id")
        stringAdapter.toJson(writer, dto.entityId)
        writer.name("entity_type")
        stringAdapter.toJson(writer, dto.entityType)
        // The key is written with the JSON spelling "favourited", so the output reads back through
        // fromJson.
        writer.name("favourited")
        booleanAdapter.toJson(writer, dto.favorited)
        writer.endObject()
    }

    /**
     * The initial capacity of 39 matches the label length.
     */
    override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(FavoriteStatusDto)") }
}
