/*
 * Converts Finish events to and from JSON objects that carry release, contributor and series
 * strings plus a BigDecimal playback rate. Three properties are required: release_id,
 * release_title and playback_rate. fromJson fails on a required key that is present with null as
 * soon as it is read, or on one that is absent once the object has been closed. Keys are matched
 * by name through the options table, whose order also sets toJson's output order, with
 * playback_rate placed between series_title and isbn. Three adapters, resolved from Moshi at
 * construction, do all value conversion.
 */
package no.rensavo.analytics.tracker

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

class AmplitudeEvent_FinishJsonAdapter(moshi: Moshi) : JsonAdapter<AmplitudeEvent.Finish>() {
    /**
     * Branch numbers in fromJson follow this order. playback_rate is index 8, so adding a key
     * before it would shift the rate's branch and every later one.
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
        "playback_rate",
        "isbn",
        "genres",
    )

    /**
     * A nullable String adapter shared by authorId, authorName, narratorId, narratorName,
     * seriesId, seriesTitle, isbn and genres.
     */
    private val authorIdAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "authorId"
    )

    /**
     * A non-null String adapter for the two required release properties.
     */
    private val releaseIdAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "releaseId"
    )

    /**
     * The rate adapter comes from the Moshi instance, which determines how the JSON value is
     * converted to and from BigDecimal.
     */
    private val playbackRateAdapter: JsonAdapter<BigDecimal> = moshi.adapter(
        BigDecimal::class.java,
        emptySet(),
        "playbackRate"
    )

    /**
     * Locals collect values as keys arrive, and a repeated key overwrites the earlier value.
     * Trace: {"release_id":"r","release_title":"T","playback_rate":2} takes branches 4, 5 and 8
     * and returns a Finish with every optional string null.
     */
    override fun fromJson(reader: JsonReader): AmplitudeEvent.Finish? {
        var releaseId: String? = null
        var releaseTitle: String? = null
        var playbackRate: BigDecimal? = null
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
                    playbackRate = playbackRateAdapter.fromJson(reader)
                    // A null rate is rejected here, mid-object, and the error names both
                    // playbackRate and playback_rate.
                    if (playbackRate == null) {
                        throw Util.unexpectedNull(
                            "playbackRate",
                            "playback_rate",
                            reader
                        )
                    }
                }
                9 -> {
                    isbn = authorIdAdapter.fromJson(reader)
                }
                10 -> {
                    genres = authorIdAdapter.fromJson(reader)
                }
                -1 -> {
                    // selectName leaves unmatched names unconsumed, so both the name and the value
                    // must be skipped to reach the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The check order is release id, then title, then rate, so {"playback_rate":1} reports
        // release_id missing first. Only the final branch returns and the others throw, so the
        // expression's value is always a Finish with all three required properties set.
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
        } else if (playbackRate == null) {
            throw Util.missingProperty(
                "playbackRate",
                "playback_rate",
                reader
            )
        } else {
            AmplitudeEvent.Finish(
                authorId = authorId,
                authorName = authorName,
                narratorId = narratorId,
                narratorName = narratorName,
                releaseId = releaseId,
                releaseTitle = releaseTitle,
                seriesId = seriesId,
                seriesTitle = seriesTitle,
                playbackRate = playbackRate,
                isbn = isbn,
                genres = genres
            )
        }
    }

    /**
     * Writes eleven keys in options order. The rate goes through playbackRateAdapter, and unset
     * optional strings are passed through as null.
     */
    override fun toJson(writer: JsonWriter, value_: AmplitudeEvent.Finish?) {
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
        writer.name("playback_rate")
        playbackRateAdapter.toJson(writer, value_.playbackRate)
        writer.name("isbn")
        authorIdAdapter.toJson(writer, value_.isbn)
        writer.name("genres")
        authorIdAdapter.toJson(writer, value_.genres)
        writer.endObject()
    }

    override fun toString(): String {
        // 43 = 21 + 15 + 6 ("Finish") + 1, the exact length of the label.
        val sb: StringBuilder = StringBuilder(43)

        sb.append(
            "GeneratedJsonAdapter(AmplitudeEvent.Finish)"
        )
        val result = sb.toString()
        return result
    }
}
