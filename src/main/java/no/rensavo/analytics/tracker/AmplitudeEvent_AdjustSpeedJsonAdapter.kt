/*
 * Maps AdjustSpeed events to and from JSON objects, pairing a BigDecimal playback rate with
 * release and contributor strings. Three properties are required: playback_rate, release_id and
 * release_title. fromJson enforces them in two places: a present key holding null fails as soon as
 * it is read, and an absent key fails after the object closes. The options list, the when branches
 * and toJson all follow one key order that starts with playback_rate. Three member adapters are
 * resolved once from the Moshi instance in the constructor and reused on every call.
 */
package no.rensavo.analytics.tracker

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

class AmplitudeEvent_AdjustSpeedJsonAdapter(moshi: Moshi) : JsonAdapter<AmplitudeEvent.AdjustSpeed>() {
    /**
     * A key's position in this list is its branch number in fromJson, so playback_rate is 0 and
     * series_title is 10. Reordering here without renumbering the branches would store values in
     * the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "playback_rate",
        "narrator_id",
        "narrator_name",
        "release_id",
        "release_title",
        "isbn",
        "genres",
        "author_id",
        "author_name",
        "series_id",
        "series_title",
    )

    /**
     * The BigDecimal adapter is looked up once here, in the constructor, and reused for both
     * reading and writing the rate.
     */
    private val playbackRateAdapter: JsonAdapter<BigDecimal> = moshi.adapter(
        BigDecimal::class.java,
        emptySet(),
        "playbackRate"
    )

    /**
     * Serves all eight optional strings, from narratorId through seriesTitle; the narratorId label
     * reflects only its first use.
     */
    private val narratorIdAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "narratorId"
    )

    /**
     * A non-null-typed String adapter for the two required release fields. The null checks in
     * fromJson are still what actually reject a null.
     */
    private val releaseIdAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "releaseId"
    )

    /**
     * Example trace: for {"playback_rate":1.5,"release_id":"r","release_title":"T","extra":true},
     * playback_rate hits branch 0 and the two release keys hit branches 3 and 4. "extra" returns
     * -1 and is skipped. The result has the narrator, author, series, isbn and genres properties
     * all null.
     */
    override fun fromJson(reader: JsonReader): AmplitudeEvent.AdjustSpeed? {
        var playbackRate: BigDecimal? = null
        var releaseId: String? = null
        var releaseTitle: String? = null
        var narratorId: String? = null
        var narratorName: String? = null
        var isbn: String? = null
        var genres: String? = null
        var authorId: String? = null
        var authorName: String? = null
        var seriesId: String? = null
        var seriesTitle: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when(reader.selectName(options)) {
                0 -> {
                    playbackRate = playbackRateAdapter.fromJson(reader)
                    // An explicit JSON null for the rate fails here, and the error names both the
                    // property playbackRate and the key playback_rate.
                    if (playbackRate == null) {
                        throw Util.unexpectedNull(
                            "playbackRate",
                            "playback_rate",
                            reader
                        )
                    }
                }
                1 -> {
                    narratorId = narratorIdAdapter.fromJson(reader)
                }
                2 -> {
                    narratorName = narratorIdAdapter.fromJson(reader)
                }
                3 -> {
                    releaseId = releaseIdAdapter.fromJson(reader)
                    if (releaseId == null) {
                        throw Util.unexpectedNull(
                            "releaseId",
                            "release_id",
                            reader
                        )
                    }
                }
                4 -> {
                    releaseTitle = releaseIdAdapter.fromJson(reader)
                    if (releaseTitle == null) {
                        throw Util.unexpectedNull(
                            "releaseTitle",
                            "release_title",
                            reader
                        )
                    }
                }
                5 -> {
                    isbn = narratorIdAdapter.fromJson(reader)
                }
                6 -> {
                    genres = narratorIdAdapter.fromJson(reader)
                }
                7 -> {
                    authorId = narratorIdAdapter.fromJson(reader)
                }
                8 -> {
                    authorName = narratorIdAdapter.fromJson(reader)
                }
                9 -> {
                    seriesId = narratorIdAdapter.fromJson(reader)
                }
                10 -> {
                    seriesTitle = narratorIdAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown keys are consumed name first, then value, which leaves the reader on
                    // the next name for hasNext.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checked in the order rate, release id, release title, so when all three are absent the
        // error names playback_rate. Every branch but the last throws, so the if-expression yields
        // an event only when all three were seen.
        return if (playbackRate == null) {
            throw Util.missingProperty(
                "playbackRate",
                "playback_rate",
                reader
            )
        } else if (releaseId == null) {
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
            // Smart casts make playbackRate, releaseId and releaseTitle non-null here because each
            // earlier branch threw.
            AmplitudeEvent.AdjustSpeed(
                playbackRate = playbackRate,
                narratorId = narratorId,
                narratorName = narratorName,
                releaseId = releaseId,
                releaseTitle = releaseTitle,
                isbn = isbn,
                genres = genres,
                authorId = authorId,
                authorName = authorName,
                seriesId = seriesId,
                seriesTitle = seriesTitle
            )
        }
    }

    /**
     * Emits eleven keys in options order, passing optional strings to narratorIdAdapter as null
     * rather than leaving them out here.
     */
    override fun toJson(writer: JsonWriter, value_: AmplitudeEvent.AdjustSpeed?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("playback_rate")
        playbackRateAdapter.toJson(writer, value_.playbackRate)
        writer.name("narrator_id")
        narratorIdAdapter.toJson(writer, value_.narratorId)
        writer.name("narrator_name")
        narratorIdAdapter.toJson(writer, value_.narratorName)
        writer.name("release_id")
        releaseIdAdapter.toJson(writer, value_.releaseId)
        writer.name("release_title")
        releaseIdAdapter.toJson(writer, value_.releaseTitle)
        writer.name("isbn")
        narratorIdAdapter.toJson(writer, value_.isbn)
        writer.name("genres")
        narratorIdAdapter.toJson(writer, value_.genres)
        writer.name("author_id")
        narratorIdAdapter.toJson(writer, value_.authorId)
        writer.name("author_name")
        narratorIdAdapter.toJson(writer, value_.authorName)
        writer.name("series_id")
        narratorIdAdapter.toJson(writer, value_.seriesId)
        writer.name("series_title")
        narratorIdAdapter.toJson(writer, value_.seriesTitle)
        writer.endObject()
    }

    override fun toString(): String {
        // 48 is the exact label length: 21 for the prefix, 15 for "AmplitudeEvent.", 11 for
        // "AdjustSpeed" and 1 for ")".
        val sb: StringBuilder = StringBuilder(48)

        sb.append(
            "GeneratedJsonAdapter(AmplitudeEvent.AdjustSpeed)"
        )
        val result = sb.toString()
        return result
    }
}
