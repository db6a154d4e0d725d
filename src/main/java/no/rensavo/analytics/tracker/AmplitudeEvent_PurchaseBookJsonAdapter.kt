/*
 * Converts AmplitudeEvent.PurchaseBook to and from a JSON object with ten snake_case keys. Eight
 * are optional strings, and release_id and release_title are required strings. fromJson collects
 * values into locals, rejects a null or absent required field, and builds the event. toJson writes
 * all ten keys in a fixed order using the two string adapters obtained from Moshi.
 */
package no.rensavo.analytics.tracker

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AmplitudeEvent_PurchaseBookJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AmplitudeEvent.PurchaseBook>() {
    /**
     * With no playback keys, isbn sits at index 8 and genres at 9, and the when branches in
     * fromJson follow these indices.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "author_id",
        "author_name",
        "narrator_id",
        "narrator_name",
        "release_id",
        "release_title",
        "series_id",
        "series_title",
        "isbn",
        "genres"
    )

    /**
     * Shared by every optional field in both fromJson and toJson.
     */
    private val authorIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "authorId")

    /**
     * Used only for release_id and release_title; the null checks around its results enforce that
     * those fields are required.
     */
    private val releaseIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "releaseId")

    /**
     * Unknown keys are ignored and a repeated key keeps its last value, so extra fields in the
     * input do not cause failures.
     */
    override fun fromJson(reader: JsonReader): AmplitudeEvent.PurchaseBook {
        var authorId: String? = null
        var authorName: String? = null
        var narratorId: String? = null
        var narratorName: String? = null
        var releaseId: String? = null
        var releaseTitle: String? = null
        var seriesId: String? = null
        var seriesTitle: String? = null
        var isbn: String? = null
        var genres: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Each index here maps to the name at the same position in options.
            when (reader.selectName(options)) {
                0 -> {
                    authorId = authorIdAdapter.fromJson(reader)
                }
                1 -> {
                    authorName = authorIdAdapter.fromJson(reader)
                }
                2 -> {
                    narratorId = authorIdAdapter.fromJson(reader)
                }
                3 -> {
                    narratorName = authorIdAdapter.fromJson(reader)
                }
                4 -> {
                    releaseId = releaseIdAdapter.fromJson(reader)
                    // This rejects "release_id": null; an absent key gets through the loop and is
                    // caught after endObject.
                    if (releaseId == null) {
                        throw Util.unexpectedNull("releaseId", "release_id", reader)
                    }
                }
                5 -> {
                    releaseTitle = releaseIdAdapter.fromJson(reader)
                    if (releaseTitle == null) {
                        throw Util.unexpectedNull("releaseTitle", "release_title", reader)
                    }
                }
                6 -> {
                    seriesId = authorIdAdapter.fromJson(reader)
                }
                7 -> {
                    seriesTitle = authorIdAdapter.fromJson(reader)
                }
                8 -> {
                    isbn = authorIdAdapter.fromJson(reader)
                }
                9 -> {
                    genres = authorIdAdapter.fromJson(reader)
                }
                -1 -> {
                    // The name is skipped before the value because selectName leaves an unmatched
                    // name in the reader.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"release_id":"r1"} passes this check and then fails the next one with
        // missingProperty for releaseTitle and release_title.
        if (releaseId == null) {
            throw Util.missingProperty("releaseId", "release_id", reader)
        }
        if (releaseTitle == null) {
            throw Util.missingProperty("releaseTitle", "release_title", reader)
        }
        // Both required locals are smart-cast to non-null by the checks above.
        return AmplitudeEvent.PurchaseBook(
            authorId = authorId,
            authorName = authorName,
            narratorId = narratorId,
            narratorName = narratorName,
            releaseId = releaseId,
            releaseTitle = releaseTitle,
            seriesId = seriesId,
            seriesTitle = seriesTitle,
            isbn = isbn,
            genres = genres
        )
    }

    override fun toJson(writer: JsonWriter, value_: AmplitudeEvent.PurchaseBook?) {
        // Null events are refused; nullSafe() is the wrapper for callers that need null written.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in options order, and null optional values pass through the nullable
        // adapter.
        writer.beginObject()
        writer.name("author_id")
        authorIdAdapter.toJson(writer, value_.authorId)
        writer.name("author_name")
        authorIdAdapter.toJson(writer, value_.authorName)
        writer.name("narrator_id")
        authorIdAdapter.toJson(writer, value_.narratorId)
        writer.name("narrator_name")
        authorIdAdapter.toJson(writer, value_.narratorName)
        writer.name("release_id")
        releaseIdAdapter.toJson(writer, value_.releaseId)
        writer.name("release_title")
        releaseIdAdapter.toJson(writer, value_.releaseTitle)
        writer.name("series_id")
        authorIdAdapter.toJson(writer, value_.seriesId)
        writer.name("series_title")
        authorIdAdapter.toJson(writer, value_.seriesTitle)
        writer.name("isbn")
        authorIdAdapter.toJson(writer, value_.isbn)
        writer.name("genres")
        authorIdAdapter.toJson(writer, value_.genres)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 49 is the exact result length: 21 for the prefix, 27 for the class name
        // and 1 for the parenthesis.
        val sb = StringBuilder(49)
        sb.append("GeneratedJsonAdapter(")
        sb.append("AmplitudeEvent.PurchaseBook")
        sb.append(')')
        return sb.toString()
    }
}
