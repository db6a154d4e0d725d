/*
 * Converts AmplitudeEvent.Play to and from a JSON object with snake_case keys. The constructor
 * gets three delegate adapters from Moshi: one for nullable strings, one for required strings and
 * one for BigDecimal. fromJson reads keys in any order into locals, rejects a null or absent
 * release_id, release_title or playback_rate, and then builds the event. toJson writes all twelve
 * keys in a fixed order. No state is kept between calls beyond these delegates.
 */
package no.rensavo.analytics.tracker

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

class AmplitudeEvent_PlayJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AmplitudeEvent.Play>() {
    /**
     * The position of each name is the index selectName returns, so the when branches in fromJson
     * depend on this order; inserting or moving a name shifts every later branch.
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
        "playback_trigger",
        "isbn",
        "genres"
    )

    /**
     * Reused for every optional string field, not only author_id; a JSON null read through it just
     * leaves that field null.
     */
    private val authorIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "authorId")

    /**
     * Used for the required string fields; a JSON null still comes back as null here, which is why
     * fromJson checks each result.
     */
    private val releaseIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "releaseId")

    /**
     * Moshi has no built-in BigDecimal adapter, so the Moshi passed in must supply one, or this
     * lookup fails when the adapter is constructed.
     */
    private val playbackRateAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java, emptySet(),
        "playbackRate")

    override fun fromJson(reader: JsonReader): AmplitudeEvent.Play {
        // Every local starts as null, so after the loop a null required field means its key never
        // appeared.
        var authorId: String? = null
        var authorName: String? = null
        var narratorId: String? = null
        var narratorName: String? = null
        var releaseId: String? = null
        var releaseTitle: String? = null
        var seriesId: String? = null
        var seriesTitle: String? = null
        var playbackRate: BigDecimal? = null
        var playbackTrigger: String? = null
        var isbn: String? = null
        var genres: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unmatched name yields -1 and is left unconsumed; if a key repeats, the last value
            // read wins.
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
                    // An explicit null fails here with unexpectedNull, while an absent key is
                    // caught only after the loop with missingProperty, so the two errors stay
                    // distinct.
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
                    playbackRate = playbackRateAdapter.fromJson(reader)
                    if (playbackRate == null) {
                        throw Util.unexpectedNull("playbackRate", "playback_rate", reader)
                    }
                }
                9 -> {
                    playbackTrigger = authorIdAdapter.fromJson(reader)
                }
                10 -> {
                    isbn = authorIdAdapter.fromJson(reader)
                }
                11 -> {
                    genres = authorIdAdapter.fromJson(reader)
                }
                -1 -> {
                    // skipName must come before skipValue because selectName did not consume the
                    // unknown name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"release_id":"r1","release_title":"T"} passes the first two checks but fails
        // the third, naming playbackRate and playback_rate.
        if (releaseId == null) {
            throw Util.missingProperty("releaseId", "release_id", reader)
        }
        if (releaseTitle == null) {
            throw Util.missingProperty("releaseTitle", "release_title", reader)
        }
        if (playbackRate == null) {
            throw Util.missingProperty("playbackRate", "playback_rate", reader)
        }
        // The three required locals are known non-null here, so they pass to the non-null
        // parameters without casts.
        return AmplitudeEvent.Play(
            authorId = authorId,
            authorName = authorName,
            narratorId = narratorId,
            narratorName = narratorName,
            releaseId = releaseId,
            releaseTitle = releaseTitle,
            seriesId = seriesId,
            seriesTitle = seriesTitle,
            playbackRate = playbackRate,
            playbackTrigger = playbackTrigger,
            isbn = isbn,
            genres = genres
        )
    }

    override fun toJson(writer: JsonWriter, value_: AmplitudeEvent.Play?) {
        // A null event is refused rather than written as JSON null; callers that need nulls wrap
        // this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys go out in the same order as options; null optional values pass through the nullable
        // adapter, so whether their keys appear depends on the writer's serializeNulls setting.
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
        writer.name("playback_trigger")
        authorIdAdapter.toJson(writer, value_.playbackTrigger)
        writer.name("isbn")
        authorIdAdapter.toJson(writer, value_.isbn)
        writer.name("genres")
        authorIdAdapter.toJson(writer, value_.genres)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 41 is the exact result length: 21 characters for the prefix, 19 for the
        // class name and 1 for the closing parenthesis.
        val sb = StringBuilder(41)
        sb.append("GeneratedJsonAdapter(")
        sb.append("AmplitudeEvent.Play")
        sb.append(')')
        return sb.toString()
    }
}
