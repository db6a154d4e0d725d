/*
 * Converts AddBookmark events to and from JSON objects with ten snake_case string keys, using
 * Moshi's streaming reader and writer. fromJson matches each name against the prebuilt options
 * table and keeps the values in local variables. It builds the event only after the whole object
 * has been read. toJson writes the same ten keys in a fixed order. release_id and release_title
 * are required and must not be null, while the other eight may be null or absent.
 */
package no.rensavo.analytics.tracker

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import no.rensavo.analytics.tracker.AmplitudeEvent.AddBookmark

public class AmplitudeEvent_AddBookmarkJsonAdapter(moshi: Moshi) : JsonAdapter<AddBookmark>() {
  /**
   * The index order here must match the branches in fromJson; for example, position 4 is
   * release_id. Reordering the keys without renumbering the branches would store values in the
   * wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("author_id", "author_name",
      "narrator_id", "narrator_name", "release_id", "release_title", "series_id", "series_title",
      "isbn", "genres")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "authorId")

  /**
   * Both String adapters come from the same Moshi lookup and differ only in how this class handles
   * a null result.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "releaseId")

  /**
   * A key that appears twice overwrites its earlier value, so the last occurrence wins. Example:
   * {"release_id":"r1","release_title":"T","x":1} gives an event with those two values, skips x
   * and leaves the other eight fields null.
   */
  public override fun fromJson(reader: JsonReader): AddBookmark {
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
        // An explicit JSON null here throws at once through unexpectedNull, while an absent key is
        // caught only after endObject, by missingProperty.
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
    return AddBookmark(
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
   * A null event is rejected rather than written as JSON null. Whether null optional fields appear
   * in the output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: AddBookmark?) {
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
   * 48 is the exact length of the result: 21 characters for the prefix, 26 for the class name and
   * 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("AmplitudeEvent.AddBookmark").append(')')
    }
}
