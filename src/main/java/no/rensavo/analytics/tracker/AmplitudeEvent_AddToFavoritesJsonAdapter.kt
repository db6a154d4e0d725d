/*
 * Serializes AddToFavorites events to and from JSON objects with ten snake_case string keys using
 * Moshi's JsonReader and JsonWriter. While reading, it matches names against the options table,
 * keeps each value in a local variable and creates the event once the object is closed. While
 * writing, it outputs the ten keys in one fixed order. Only release_id and release_title are
 * mandatory and must not be null; the other eight accept null or absence.
 */
package no.rensavo.analytics.tracker

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import no.rensavo.analytics.tracker.AmplitudeEvent.AddToFavorites

public class AmplitudeEvent_AddToFavoritesJsonAdapter(moshi: Moshi) :
    JsonAdapter<AddToFavorites>() {
  /**
   * The branch numbers in fromJson refer to positions in this list. For example, 4 is release_id
   * and 9 is genres, so any reordering has to be mirrored there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("author_id", "author_name",
      "narrator_id", "narrator_name", "release_id", "release_title", "series_id", "series_title",
      "isbn", "genres")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "authorId")

  /**
   * Both adapters are obtained from the same Moshi String lookup. The difference in null handling
   * lives in fromJson, not in the adapters.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "releaseId")

  /**
   * When a key occurs more than once, the last value is kept. Example:
   * {"release_id":"r1","release_title":"T","isbn":"x","isbn":"y"} produces an event with isbn y
   * and all other optional fields null.
   */
  public override fun fromJson(reader: JsonReader): AddToFavorites {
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
      when (reader.selectName(options)) {
        0 -> authorId = nullableStringAdapter.fromJson(reader)
        1 -> authorName = nullableStringAdapter.fromJson(reader)
        2 -> narratorId = nullableStringAdapter.fromJson(reader)
        3 -> narratorName = nullableStringAdapter.fromJson(reader)
        // An explicit null throws right away through unexpectedNull. A key that never appears is
        // detected by missingProperty only after the whole object has been consumed.
        4 -> releaseId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("releaseId",
            "release_id", reader)
        5 -> releaseTitle = stringAdapter.fromJson(reader) ?: throw unexpectedNull("releaseTitle",
            "release_title", reader)
        6 -> seriesId = nullableStringAdapter.fromJson(reader)
        7 -> seriesTitle = nullableStringAdapter.fromJson(reader)
        8 -> isbn = nullableStringAdapter.fromJson(reader)
        9 -> genres = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AddToFavorites(
        authorId = authorId,
        authorName = authorName,
        narratorId = narratorId,
        narratorName = narratorName,
        releaseId = releaseId ?: throw missingProperty("releaseId", "release_id", reader),
        releaseTitle = releaseTitle ?: throw missingProperty("releaseTitle", "release_title",
            reader),
        seriesId = seriesId,
        seriesTitle = seriesTitle,
        isbn = isbn,
        genres = genres
    )
  }

  /**
   * A null event is refused rather than written as JSON null. Null optional fields are kept or
   * dropped depending on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: AddToFavorites?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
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
    writer.name("isbn")
    nullableStringAdapter.toJson(writer, value_.isbn)
    writer.name("genres")
    nullableStringAdapter.toJson(writer, value_.genres)
    writer.endObject()
  }

  /**
   * The capacity of 51 matches the result exactly: a 21-character prefix, a 29-character class
   * name and a closing parenthesis.
   */
  public override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("AmplitudeEvent.AddToFavorites").append(')')
    }
}
