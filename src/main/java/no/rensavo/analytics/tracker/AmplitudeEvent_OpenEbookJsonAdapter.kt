/*
 * Maps an OpenEbook event to and from a JSON object of eight snake_case keys. Reading collects
 * each recognised key into a nullable local, skips unknown keys and builds the event once the
 * object closes, so key order in the input does not matter. release_id and release_title are
 * required and non-null. The author, series, isbn and genres fields may be missing or null.
 * Writing emits all eight keys in options order and refuses a null event.
 */
package no.rensavo.analytics.tracker

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AmplitudeEvent_OpenEbookJsonAdapter(moshi: Moshi) : JsonAdapter<AmplitudeEvent.OpenEbook>() {

    /**
     * Each name's position is the index fromJson switches on; "release_id" is 2 and "genres" is 7,
     * so this list and the when must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "author_id",
        "author_name",
        "release_id",
        "release_title",
        "series_id",
        "series_title",
        "isbn",
        "genres"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "authorId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "releaseId")

    override fun fromJson(reader: JsonReader): AmplitudeEvent.OpenEbook {
        var authorId: String? = null
        var authorName: String? = null
        var releaseId: String? = null
        var releaseTitle: String? = null
        var seriesId: String? = null
        var seriesTitle: String? = null
        var isbn: String? = null
        var genres: String? = null
        // Locals stay null until their key is read; a key that appears twice keeps its last value.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> authorId = nullableStringAdapter.fromJson(reader)
                1 -> authorName = nullableStringAdapter.fromJson(reader)
                // A JSON null for release_id fails immediately with unexpectedNull, naming both
                // the Kotlin property and the JSON key.
                2 -> releaseId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("releaseId", "release_id", reader)
                3 -> releaseTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("releaseTitle", "release_title", reader)
                4 -> seriesId = nullableStringAdapter.fromJson(reader)
                5 -> seriesTitle = nullableStringAdapter.fromJson(reader)
                6 -> isbn = nullableStringAdapter.fromJson(reader)
                7 -> genres = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Runs before the event is built so the reader has consumed this whole object, including
        // its closing brace.
        reader.endObject()
        // Example: {"release_id":"r","release_title":"T","isbn":null,"genres":"g"} gives an event
        // with a null isbn and genres "g"; any absent required key throws from its missingProperty
        // call here.
        return AmplitudeEvent.OpenEbook(
            authorId = authorId,
            authorName = authorName,
            releaseId = releaseId ?: throw Util.missingProperty("releaseId", "release_id", reader),
            releaseTitle = releaseTitle ?: throw Util.missingProperty("releaseTitle", "release_title", reader),
            seriesId = seriesId,
            seriesTitle = seriesTitle,
            isbn = isbn,
            genres = genres,
        )
    }

    /**
     * A null event throws here; after this check value is smart-cast to non-null for the writes
     * below.
     */
    override fun toJson(writer: JsonWriter, value: AmplitudeEvent.OpenEbook?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("author_id")
        nullableStringAdapter.toJson(writer, value.authorId)
        writer.name("author_name")
        nullableStringAdapter.toJson(writer, value.authorName)
        writer.name("release_id")
        stringAdapter.toJson(writer, value.releaseId)
        writer.name("release_title")
        stringAdapter.toJson(writer, value.releaseTitle)
        writer.name("series_id")
        nullableStringAdapter.toJson(writer, value.seriesId)
        writer.name("series_title")
        nullableStringAdapter.toJson(writer, value.seriesTitle)
        writer.name("isbn")
        nullableStringAdapter.toJson(writer, value.isbn)
        writer.name("genres")
        nullableStringAdapter.toJson(writer, value.genres)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AmplitudeEvent.OpenEbook)"
}
