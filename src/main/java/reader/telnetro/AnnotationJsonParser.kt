package reader.telnetro

import android.util.JsonReader
import android.util.JsonToken
import app.dispatch.LogHelper
import java.io.InputStream
import java.io.InputStreamReader

/**
 * Parses EPUB annotations from a JSON input stream.
 *
 * Supports both array and object formats, and extracts
 * annotation body values and target sources using
 * a streaming JSON reader.
 */
class AnnotationJsonParser {


    /**
     * Parse a single annotation JSON object.
     * Expects field `type`, `body`, `target`.
     */
    fun parseAnnotation(reader: JsonReader): EpubPublicationAnnotation? {
        // Any exception is logged and returns null instead of propagating to the caller.
        return try {
            reader.beginObject()
            // An empty default makes a missing "type" fail the "Annotation" check below.
            var type = ""
            var body: String? = null
            var target: String? = null

            while (reader.hasNext()) {
                when (reader.nextName()) {
                    "type" -> type = reader.nextString()
                    "body" -> {
                        // A repeated "body" key starts over, so the last one wins, and one without
                        // "value" clears an earlier value.
                        body = null
                        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                            reader.skipValue()
                        } else {
                            reader.beginObject()
                            while (reader.hasNext()) {
                                if (reader.nextName() == "value") {
                                    body = reader.nextString()
                                } else {
                                    // Skipping unknown fields keeps the reader aligned for the next
                                    // name.
                                    reader.skipValue()
                                }
                            }
                            reader.endObject()
                        }
                    }
                    "target" -> {
                        target = null
                        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                            reader.skipValue()
                        } else {
                            reader.beginObject()
                            while (reader.hasNext()) {
                                if (reader.nextName() == "source") {
                                    target = reader.nextString()
                                } else {
                                    reader.skipValue()
                                }
                            }
                            reader.endObject()
                        }
                    }
                    else -> reader.skipValue()
                }
            }


            reader.endObject()
            // All three fields are required, and type must equal "Annotation" exactly.
            if (type == "Annotation" && body != null && target != null) {
                // The body value becomes the only selector.
                EpubPublicationAnnotation(
                    selectors = listOf(body),
                    sourceUrl = target
                )
            } else null
        } catch (exception: Exception) {
            LogHelper.error(this, exception, message = ParseAnnotationFailedMessage)
            null
        }
    }

    /**
     * Parse all annotations from a JSON input stream.
     * Handles both array and object formats.
     */
    fun parseAnnotations(annotationsInputStream: InputStream): ArrayList<EpubPublicationAnnotation> {
        val annotations = ArrayList<EpubPublicationAnnotation>()

        val reader = JsonReader(InputStreamReader(annotationsInputStream, Charsets.UTF_8))
        // use closes the reader and the input stream it wraps.
        reader.use {
            // Accepts a top-level array of annotations or a single object. Any other top-level
            // token gives an empty list.
            when (reader.peek()) {
                JsonToken.BEGIN_ARRAY -> {
                    reader.beginArray()
                    while (reader.hasNext()) {
                        // An entry that failed midway leaves the reader inside it, so reading
                        // stops there and the annotations read so far are kept.
                        if (reader.peek() != JsonToken.BEGIN_OBJECT) return annotations
                        // Invalid entries are dropped and the rest keep their order.
                        parseAnnotation(reader)?.let(annotations::add)
                    }
                    reader.endArray()
                }

                JsonToken.BEGIN_OBJECT -> parseAnnotation(reader)?.let(annotations::add)

                else -> {
                    /* Unsupported JSON format */
                }
            }
        }

        return annotations
    }

}

private val ParseAnnotationFailedMessage = { -> "Unable to parse annotation" }
