/*
 * Converts a banner link between a one-key JSON object and a BannerLinkDto. On read, the first key
 * becomes the entity type and its value supplies the id: an IdDto object for the listed entity
 * kinds, or a bare string for "url". Missing pieces are logged and produce a null result. On
 * write, the entity type becomes the key and the id is wrapped in an IdDto. The nested factory
 * gives Moshi this adapter only for BannerLinkDto.
 */
package bannerlink

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.dispatch.error
import app.dispatch.warn
import app.release2.BannerLinkDto
import no.rensavo.sdk.android.apiclient.data.model.dto.IdDto
import java.lang.reflect.Type

class BannerLinkJsonAdapter(moshi: Moshi) : JsonAdapter<BannerLinkDto>() {

    private val idDtoAdapter: JsonAdapter<IdDto> = moshi.adapter(IdDto::class.java)

    override fun fromJson(reader: JsonReader): BannerLinkDto? {
        if (reader.peek() == JsonReader.Token.NULL) {
            // nextNull consumes the JSON null, so the reader stays positioned and the result is
            // null.
            return reader.nextNull()
        }
        var id: String? = null
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            val name = reader.nextName()
            // Only the first key names the entity type; later keys are skipped
            if (type == null) {
                type = name
                when (name) {
                    "releases-by-banner-group",
                    "actor",
                    "series",
                    "artist",
                    "release-group",
                    "paginated-release-group",
                    "banner-group",
                    "release" -> {
                        // A null IdDto leaves id null, which later makes the whole result null.
                        id = idDtoAdapter.fromJson(reader)?.id
                    }
                    "url" -> {
                        id = reader.nextString()
                    }
                    else -> {
                        // The type stays set but id stays null, so the link is dropped; skipping
                        // the value keeps the reader aligned for endObject.
                        error { "Unknown entity type for banner link: $type" }
                        reader.skipValue()
                    }
                }
            } else {
                reader.skipValue()
            }
        }
        reader.endObject()
        if (type == null) warn(NoEntityTypeMessage)
        if (id == null) warn(NoValueMessage)
        // Both parts are needed: {"url":"x"} yields a DTO from "x" and "url", while {} or an
        // unknown key yields null.
        return id?.let { value -> type?.let { BannerLinkDto(value, it) } }
    }

    override fun toJson(writer: JsonWriter, value: BannerLinkDto?) {
        writer.beginObject()
        // A null value is written as an empty object {}.
        if (value != null) {
            writer.name(value.entityType)
            val id = IdDto(value.entityId)
            idDtoAdapter.toJson(writer, id)
        }
        writer.endObject()
    }

    class BannerLinkAdapterFactory : JsonAdapter.Factory {

        /**
         * Annotations are ignored, so every request for BannerLinkDto gets this adapter.
         */
        override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? =
            if (type == BannerLinkDto::class.java) BannerLinkJsonAdapter(moshi) else null
    }
}
