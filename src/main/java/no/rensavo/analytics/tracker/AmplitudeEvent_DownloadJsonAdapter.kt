/*
 * Turns Download events into JSON objects and back. Two strings are required, release_id and
 * release_title, and eight optional strings cover author, narrator, series, isbn and genres.
 * fromJson reads keys in any order into locals, matches them through the options table, and checks
 * the required pair only after the object closes. toJson writes all ten keys in table order. Two
 * String adapters do the value work: one typed nullable for the optional properties and one typed
 * non-null for the required pair.
 */
package no.rensavo.analytics.tracker

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AmplitudeEvent_DownloadJsonAdapter(moshi: Moshi) : JsonAdapter<AmplitudeEvent.Download>() {
    /**
     * The when in fromJson numbers its branches by this list: author_id is 0, release_id is 4 and
     * genres is 9. Keep the two in step when adding or moving a key.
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
     * A single nullable String adapter, reused for all eight optional properties.
     */
    private val authorIdAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "authorId"
    )

    /**
     * Used for release_id and release_title in both directions.
     */
    private val releaseIdAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "releaseId"
    )

    /**
     * Every local starts null, so any optional key that is not present leaves its property null in
     * the result. For example, {"release_title":"T","release_id":"r","isbn":"978"} gives releaseId
     * "r", releaseTitle "T", isbn "978" and the rest null.
     */
    override fun fromJson(reader: JsonReader): AmplitudeEvent.Download? {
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
                    // A release_id that is present but null fails immediately; an absent
                    // release_id is left for the check after endObject.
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
                    // The same rule applies to release_title, checked separately so the error
                    // names the right key.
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
                    // For an unmatched key, selectName has left the name unread, so the name is
                    // skipped first, then its value with any nested content.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // releaseId is checked before releaseTitle, so input lacking both reports release_id. Once
        // both checks pass, the locals are smart-cast to non-null for the constructor.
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
            AmplitudeEvent.Download(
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
     * Writes ten name/value pairs in options order. Optional values go to authorIdAdapter even
     * when null.
     */
    override fun toJson(writer: JsonWriter, value_: AmplitudeEvent.Download?) {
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
        // 45 = 21 + 15 + 8 ("Download") + 1, the label's exact length.
        val sb: StringBuilder = StringBuilder(45)

        sb.append(
            "GeneratedJsonAdapter(AmplitudeEvent.Download)"
        )
        val result = sb.toString()
        return result
    }
}
