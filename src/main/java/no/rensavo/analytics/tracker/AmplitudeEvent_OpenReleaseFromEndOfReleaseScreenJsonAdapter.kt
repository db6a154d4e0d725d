/*
 * Converts an OpenReleaseFromEndOfReleaseScreen event to and from a JSON object with eleven
 * snake_case keys. fromJson reads keys in any order into nullable locals, skips unknown ones, and
 * constructs the event after the closing brace. toJson writes all eleven keys in options order.
 * release_id, release_title and index_in_collection are required non-null strings: a JSON null
 * fails while reading, and an absent key fails after the object is read. The author, narrator,
 * series, isbn and genres fields are optional and come through as null.
 */
package no.rensavo.analytics.tracker

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AmplitudeEvent_OpenReleaseFromEndOfReleaseScreenJsonAdapter(moshi: Moshi) : JsonAdapter<AmplitudeEvent.OpenReleaseFromEndOfReleaseScreen>() {
    /**
     * Each name's position is the index matched in fromJson, e.g. "index_in_collection" is 8 and
     * "isbn" 9; reordering here without updating the when would route values into the wrong
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "author_id", "author_name", "narrator_id", "narrator_name", "release_id",
        "release_title", "series_id", "series_title", "index_in_collection", "isbn", "genres"
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "authorId")
    /**
     * All three required fields share this adapter, so each is read and written as a string.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "releaseId")

    override fun fromJson(reader: JsonReader): AmplitudeEvent.OpenReleaseFromEndOfReleaseScreen {
        var authorId: String? = null
        var authorName: String? = null
        var narratorId: String? = null
        var narratorName: String? = null
        var releaseId: String? = null
        var releaseTitle: String? = null
        var seriesId: String? = null
        var seriesTitle: String? = null
        // Held as a String rather than a number, matching the string adapter used for it in both
        // directions.
        var indexInCollection: String? = null
        var isbn: String? = null
        var genres: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> authorId = nullableStringAdapter.fromJson(reader)
                1 -> authorName = nullableStringAdapter.fromJson(reader)
                2 -> narratorId = nullableStringAdapter.fromJson(reader)
                3 -> narratorName = nullableStringAdapter.fromJson(reader)
                4 -> releaseId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("releaseId", "release_id", reader)
                5 -> releaseTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("releaseTitle", "release_title", reader)
                6 -> seriesId = nullableStringAdapter.fromJson(reader)
                7 -> seriesTitle = nullableStringAdapter.fromJson(reader)
                // Moshi's reader returns a number token in string form, so an input of 3 becomes
                // "3"; an explicit null throws here.
                8 -> indexInCollection = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("indexInCollection", "index_in_collection", reader)
                9 -> isbn = nullableStringAdapter.fromJson(reader)
                10 -> genres = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so the reader is left after this object before the event is
        // built.
        reader.endObject()
        // Example: {"release_id":"r","release_title":"T","index_in_collection":"2"} gives an event
        // with those three set and the eight optional fields null; omitting index_in_collection
        // throws from missingProperty here.
        return AmplitudeEvent.OpenReleaseFromEndOfReleaseScreen(
            authorId = authorId,
            authorName = authorName,
            narratorId = narratorId,
            narratorName = narratorName,
            releaseId = releaseId ?: throw Util.missingProperty("releaseId", "release_id", reader),
            releaseTitle = releaseTitle ?: throw Util.missingProperty("releaseTitle", "release_title", reader),
            seriesId = seriesId,
            seriesTitle = seriesTitle,
            indexInCollection = indexInCollection ?: throw Util.missingProperty("indexInCollection", "index_in_collection", reader),
            isbn = isbn,
            genres = genres
        )
    }

    /**
     * A null event throws instead of writing JSON null; wrap with nullSafe() to allow it.
     */
    override fun toJson(writer: JsonWriter, value_: AmplitudeEvent.OpenReleaseFromEndOfReleaseScreen?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("author_id")
            nullableStringAdapter.toJson(writer, value_.authorId)
            writer.name("author_name")
            nullableStringAdapter.toJson(writer, value_.authorName)
            writer.name("narrator_id")
            nullableStringAdapter.toJson(writer, value_.narratorId)
            writer.name("narrator_name")
            nullableStringAdapter.toJson(writer, value_.narratorName)
            writer.name("release_id")
            stringAdapter.toJson(writer, value_.releaseId)
            writer.name("release_title")
            stringAdapter.toJson(writer, value_.releaseTitle)
            writer.name("series_id")
            nullableStringAdapter.toJson(writer, value_.seriesId)
            writer.name("series_title")
            nullableStringAdapter.toJson(writer, value_.seriesTitle)
            // Written through the string adapter, so an index read from the number 3 comes back
            // out as "3".
            writer.name("index_in_collection")
            stringAdapter.toJson(writer, value_.indexInCollection)
            writer.name("isbn")
            nullableStringAdapter.toJson(writer, value_.isbn)
            writer.name("genres")
            nullableStringAdapter.toJson(writer, value_.genres)
            writer.endObject()
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(AmplitudeEvent.OpenReleaseFromEndOfReleaseScreen)"
}
