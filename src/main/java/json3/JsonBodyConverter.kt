/*
 * Turns a value into a JSON HTTP request body. The value is written through the type adapter into
 * an in-memory buffer as UTF-8, and those bytes become the body, tagged with a JSON media type.
 */
package json3

import com.google.gson.Gson
import json.TypeAdapter
import json.stream.JsonWriter
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import retrofit2.Converter
import java.io.OutputStreamWriter
import java.nio.charset.Charset

class JsonBodyConverter<T>(
    private val gson: Gson,
    private val adapter: TypeAdapter<T>
) : Converter<T, RequestBody> {

    companion object {
        private val JSON_MEDIA_TYPE = "application/json; charset=UTF-8".toMediaType()
        private val UTF_8 = Charset.forName("UTF-8")
    }

    override fun convert(value: T): RequestBody {
        val buffer = Buffer()
        val writer = OutputStreamWriter(buffer.outputStream(), UTF_8)
        val jsonWriter = JsonWriter(writer)
        // Null-valued fields are left out of the output instead of being written as null.
        jsonWriter.serializeNulls = false
        adapter.write(jsonWriter, value)
        // Closing flushes the OutputStreamWriter's internal buffer into the okio Buffer; without
        // it, the read below could miss trailing bytes.
        jsonWriter.close()
        return buffer.readByteString().toRequestBody(JSON_MEDIA_TYPE)
    }
}
