/*
 * Converts AmplitudeEvent.Search to and from a JSON object whose only required key is
 * search_query. fromJson skips any other key and fails if search_query is null or absent.
 */
package no.rensavo.analytics.tracker

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AmplitudeEvent_SearchJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AmplitudeEvent.Search>() {
    /**
     * With one name, selectName returns 0 for search_query and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("search_query")

    private val searchQueryAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "searchQuery")

    override fun fromJson(reader: JsonReader): AmplitudeEvent.Search {
        var searchQuery: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    searchQuery = searchQueryAdapter.fromJson(reader)
                    // An explicit null is rejected here, while a missing key is reported after the
                    // loop.
                    if (searchQuery == null) {
                        throw Util.unexpectedNull("searchQuery", "search_query", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"query":"x"} skips the unknown key and then fails here, because search_query
        // never appeared.
        if (searchQuery == null) {
            throw Util.missingProperty("searchQuery", "search_query", reader)
        }
        return AmplitudeEvent.Search(searchQuery)
    }

    override fun toJson(writer: JsonWriter, value_: AmplitudeEvent.Search?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("search_query")
        searchQueryAdapter.toJson(writer, value_.searchQuery)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 43 is the exact result length: 21 + 21 + 1 characters.
        val sb = StringBuilder(43)
        sb.append("GeneratedJsonAdapter(")
        sb.append("AmplitudeEvent.Search")
        sb.append(')')
        return sb.toString()
    }
}
