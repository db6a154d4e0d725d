/*
 * Converts AddToWishlist events to and from JSON objects with snake_case keys, using Moshi's
 * streaming reader and writer. The options table, the when branches in fromJson and the write
 * order in toJson all follow one key order, so option index n stands for the nth key. Only
 * release_id and release_title are required; the other eight string properties may be absent or
 * null. The member adapters are resolved once in the constructor, and each call keeps its values
 * in locals, so one instance can be reused for many reads and writes.
 */
package no.rensavo.analytics.tracker

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AmplitudeEvent_AddToWishlistJsonAdapter(moshi: Moshi) : JsonAdapter<AmplitudeEvent.AddToWishlist>() {
    /**
     * selectName returns a key's position in this list, so the when branches in fromJson depend on
     * this exact order. Inserting a key shifts every later branch number. Matching is by name, so
     * input keys can still arrive in any order.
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
        "genres",
    )

    /**
     * One nullable String adapter is shared by all eight optional string properties, not only
     * authorId. Its String? type lets a JSON null pass through as a null property.
     */
    private val authorIdAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "authorId"
    )

    /**
     * This is the same String lookup as authorIdAdapter but typed non-null. The explicit null
     * checks after each read in fromJson are what reject a null for the required pair.
     */
    private val releaseIdAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "releaseId"
    )

    /**
     * Each property is collected into a local, and the required ones are validated only after
     * endObject. A repeated key overwrites the earlier value, so the last occurrence wins.
     * Example: {"release_id":"r1","release_title":"T","genres":null} yields releaseId "r1",
     * releaseTitle "T", and genres and every other optional property null.
     */
    override fun fromJson(reader: JsonReader): AmplitudeEvent.AddToWishlist? {
        var releaseId: String? = null
        var releaseTitle: String? = null
        var authorId: String? = null
        var authorName: String? = null
        var narratorId: String? = null
        var narratorName: String? = null
        var seriesId: String? = null
        var seriesTitle: String? = null
        var isbn: String? = null
        var genres: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when(reader.selectName(options)) {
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
                    // A present key holding JSON null fails here at once, before the rest of the
                    // object is read. An absent key is caught later by the missingProperty check.
                    if (releaseId == null) {
                        throw Util.unexpectedNull(
                            "releaseId",
                            "release_id",
                            reader
                        )
                    }
                }
                5 -> {
                    releaseTitle = releaseIdAdapter.fromJson(reader)
                    if (releaseTitle == null) {
                        throw Util.unexpectedNull(
                            "releaseTitle",
                            "release_title",
                            reader
                        )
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
                    // selectName returns -1 without consuming an unmatched name, so the name must
                    // be skipped before its value. skipValue drops a nested object or array whole.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required properties are checked in this order, so an input missing both reports only
        // release_id. For example, {} throws the release_id missing error.
        return if (releaseId == null) {
            throw Util.missingProperty(
                "releaseId",
                "release_id",
                reader
            )
        } else if (releaseTitle == null) {
            throw Util.missingProperty(
                "releaseTitle",
                "release_title",
                reader
            )
        } else {
            AmplitudeEvent.AddToWishlist(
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
    }

    /**
     * Writes all ten keys in the same order as options. Nullable properties are handed to
     * authorIdAdapter even when null rather than being skipped here.
     */
    override fun toJson(writer: JsonWriter, value_: AmplitudeEvent.AddToWishlist?) {
        // A null event is rejected instead of being written as JSON null, so the output of this
        // method is always an object.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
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
        // The capacity of 50 is the exact length of the label appended below: 21 characters up to
        // the opening parenthesis, plus 15 for "AmplitudeEvent.", 13 for the event name and 1 for
        // the closing parenthesis. The builder therefore never grows.
        val sb: StringBuilder = StringBuilder(50)

        sb.append(
            "GeneratedJsonAdapter(AmplitudeEvent.AddToWishlist)"
        )
        val result = sb.toString()
        return result
    }
}
