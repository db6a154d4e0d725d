/*
 * Reads and writes the {"series": [...]} wrapper around SeriesDto elements. Moshi supplies a list
 * adapter for the elements, and this class only walks the outer object. It takes "series", skips
 * any other key and its value, and throws if the array is null or never appears. toJson mirrors
 * that layout with one key.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

public class SeriesCollectionResultDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SeriesCollectionResultDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("series")

    private val listOfSeriesDtoAdapter: JsonAdapter<List<SeriesDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SeriesDto::class.java), emptySet(),
            "series")

    @Suppress("UNCHECKED_CAST")
    public override fun fromJson(reader: JsonReader): SeriesCollectionResultDto {
        var series: List<SeriesDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A later duplicate "series" key replaces an earlier one.
                0 -> series = listOfSeriesDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("series",
                    "series", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {} the loop ends with series still null, so missingProperty is thrown here.
        return SeriesCollectionResultDto(
            series = series ?: throw Util.missingProperty("series", "series", reader)
        )
    }

    /**
     * A null value throws; wrap the adapter with nullSafe() for nullable output.
     */
    public override fun toJson(writer: JsonWriter, value_: SeriesCollectionResultDto?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("series")
        listOfSeriesDtoAdapter.toJson(writer, value_.series)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(SeriesCollectionResultDto)"
}
