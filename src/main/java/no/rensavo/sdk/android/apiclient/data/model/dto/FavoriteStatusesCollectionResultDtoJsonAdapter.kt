/*
 * Wraps a list of FavoriteStatusDto under the single JSON key "favourites". Each list element is
 * read and written by whatever adapter Moshi resolves for FavoriteStatusDto, so element-level
 * rules such as required fields apply inside the list. This class only enforces that the list
 * itself is present and non-null.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class FavoriteStatusesCollectionResultDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FavoriteStatusesCollectionResultDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("favourites")

    /**
     * Types.newParameterizedType builds the List<FavoriteStatusDto> type at runtime, so Moshi can
     * pick a collection adapter for that element type.
     */
    private val listAdapter: JsonAdapter<List<FavoriteStatusDto>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                FavoriteStatusDto::class.java,
            ),
            emptySet(),
            "favoriteStatuses",
        )

    override fun fromJson(reader: JsonReader): FavoriteStatusesCollectionResultDto {
        var favoriteStatuses: List<FavoriteStatusDto>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array is accepted and gives an empty list. Only JSON null is rejected
                // here.
                0 ->
                    favoriteStatuses =
                        listAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "favoriteStatuses",
                            "favourites",
                            reader,
                        )

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without "favourites", such as {}, fails with missingProperty instead of
        // producing an empty list.
        return FavoriteStatusesCollectionResultDto(
            favoriteStatuses = favoriteStatuses ?: throw missingProperty("favoriteStatuses", "favourites", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        dto: FavoriteStatusesCollectionResultDto?,
    ) {
        if (dto == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("favourites")
        listAdapter.toJson(writer, dto.favoriteStatuses)
        writer.endObject()
    }

    /**
     * The initial capacity of 57 matches the label length.
     */
    override fun toString(): String =
        buildString(57) { append("GeneratedJsonAdapter(FavoriteStatusesCollectionResultDto)") }
}
