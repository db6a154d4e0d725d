/*
 * Maps a JSON actor object to EntityActorDto and back. "id", "name" and "role" must be present and
 * non-null, while "sort_name" may be absent or null. fromJson collects each key into a nullable
 * local and checks the three required locals only after endObject. toJson writes all four keys in
 * declaration order.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class EntityActorDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EntityActorDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "sort_name", "role")

    /**
     * The non-null fields share this adapter. A JSON null read through it is rejected below with
     * unexpectedNull, which names both the property and the JSON key.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * This is a separate nullable-typed adapter, so a null "sort_name" is kept instead of
     * rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "sortName",
        )

    override fun fromJson(reader: JsonReader): EntityActorDto {
        var id: String? = null
        var name: String? = null
        var sortName: String? = null
        var role: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // The index follows the order in options: 0 is id, 1 is name, 2 is sort_name and 3 is
            // role. -1 means an unknown key.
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

                2 -> sortName = nullableStringAdapter.fromJson(reader)

                3 -> role = stringAdapter.fromJson(reader) ?: throw unexpectedNull("role", "role", reader)

                -1 -> {
                    // Unknown keys are skipped name first and then value, because selectName
                    // leaves an unmatched name unread.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked only here, after the whole object is read, so key order in
        // the JSON does not matter. {"id":"a","name":"B"} fails with missingProperty for "role",
        // while leaving out "sort_name" gives sortName = null.
        return EntityActorDto(
            id = id ?: throw missingProperty("id", "id", reader),
            name = name ?: throw missingProperty("name", "name", reader),
            sortName = sortName,
            role = role ?: throw missingProperty("role", "role", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        dto: EntityActorDto?,
    ) {
        // Null DTOs are refused. Callers that need to write null must wrap the adapter with
        // nullSafe(), as the message says.
        if (dto == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, dto.id)
        writer.name("name")
        stringAdapter.toJson(writer, dto.name)
        writer.name("sort_name")
        nullableStringAdapter.toJson(writer, dto.sortName)
        writer.name("role")
        stringAdapter.toJson(writer, dto.role)
        writer.endObject()
    }

    /**
     * The initial capacity of 36 is the exact length of the label.
     */
    override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(EntityActorDto)") }
}
