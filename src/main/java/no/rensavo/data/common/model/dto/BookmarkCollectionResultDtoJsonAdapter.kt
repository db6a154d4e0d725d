/*
 * Converts between JSON objects and BookmarkCollectionResultDto by reading or writing the single
 * "bookmarks" array. Conversion of each element is passed to a list adapter taken from the Moshi
 * instance at construction, so each entry goes through whatever adapter that instance supplies for
 * BookmarkDto.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

internal class BookmarkCollectionResultDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookmarkCollectionResultDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("bookmarks")

  private val bookmarksAdapter: JsonAdapter<List<BookmarkDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BookmarkDto::class.java), emptySet(),
      "bookmarks")

  override fun fromJson(reader: JsonReader): BookmarkCollectionResultDto? {
    reader.beginObject()
    var bookmarks: List<BookmarkDto>? = null
    // Keys are matched by their index in options. Any other key is skipped together with its
    // value, and a repeated "bookmarks" key overwrites the earlier list.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          bookmarks = bookmarksAdapter.fromJson(reader)
          if (bookmarks == null) {
            throw Util.unexpectedNull("bookmarks", "bookmarks", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key fails here, after the whole object has been consumed. An explicit null has
    // already failed inside the loop.
    return BookmarkCollectionResultDto(
        bookmarks = bookmarks ?: throw Util.missingProperty("bookmarks", "bookmarks", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BookmarkCollectionResultDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bookmarks")
    bookmarksAdapter.toJson(writer, value_.bookmarks)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(BookmarkCollectionResultDto)"
}
