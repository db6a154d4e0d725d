/*
 * Reads and writes an OpenBanner event as a four-key JSON object. banner_id and banner_title are
 * optional and may be null. linked_item_id and linked_item_type must be present with non-null
 * string values, or fromJson throws. Unknown keys are skipped, and toJson emits the keys in
 * options order.
 */
package no.rensavo.analytics.tracker

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AmplitudeEvent_OpenBannerJsonAdapter(moshi: Moshi) : JsonAdapter<AmplitudeEvent.OpenBanner>() {
    /**
     * Index positions here drive the when in fromJson: 0 and 1 are the banner fields, 2 and 3 the
     * linked item, so the list and the branches must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "banner_id", "banner_title", "linked_item_id", "linked_item_type"
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "bannerId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "linkedItemId")

    override fun fromJson(reader: JsonReader): AmplitudeEvent.OpenBanner {
        var bannerId: String? = null
        var bannerTitle: String? = null
        var linkedItemId: String? = null
        var linkedItemType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> bannerId = nullableStringAdapter.fromJson(reader)
                1 -> bannerTitle = nullableStringAdapter.fromJson(reader)
                // An explicit null is rejected at the point it is read; an absent key is caught
                // later by missingProperty when the event is built.
                2 -> linkedItemId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("linkedItemId", "linked_item_id", reader)
                3 -> linkedItemType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("linkedItemType", "linked_item_type", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"linked_item_id":"a","linked_item_type":"b"} gives an event with null banner
        // fields; dropping linked_item_type makes this call throw.
        return AmplitudeEvent.OpenBanner(
            bannerId = bannerId,
            bannerTitle = bannerTitle,
            linkedItemId = linkedItemId ?: throw Util.missingProperty("linkedItemId", "linked_item_id", reader),
            linkedItemType = linkedItemType ?: throw Util.missingProperty("linkedItemType", "linked_item_type", reader)
        )
    }

    /**
     * A null event throws instead of writing JSON null; wrap the adapter with nullSafe() to allow
     * it.
     */
    override fun toJson(writer: JsonWriter, value_: AmplitudeEvent.OpenBanner?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("banner_id")
            nullableStringAdapter.toJson(writer, value_.bannerId)
            writer.name("banner_title")
            nullableStringAdapter.toJson(writer, value_.bannerTitle)
            writer.name("linked_item_id")
            stringAdapter.toJson(writer, value_.linkedItemId)
            writer.name("linked_item_type")
            stringAdapter.toJson(writer, value_.linkedItemType)
            writer.endObject()
        }
    }

    override fun toString(): String  = "GeneratedJsonAdapter(AmplitudeEvent.OpenBanner)"
}
