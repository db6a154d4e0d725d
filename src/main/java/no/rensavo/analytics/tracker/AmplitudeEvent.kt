/*
 * Defines the analytics events the app reports, each as a type that supplies a fixed event name
 * and a properties map built from its own fields. Most events are Kotlin data classes: their @Json
 * annotations set the snake_case keys, and their @JsonClass annotation has Moshi generate an
 * adapter at build time. Their toMap passes the instance to MapSerializer, which finds that
 * adapter by runtime class and turns the object into a map instead of a JSON string. The
 * profile-selector event has no fields and returns an empty map without touching Moshi. Callers
 * read name and toMap(moshi) separately, and the Moshi they pass must be able to adapt every
 * property type used here.
 */
package no.rensavo.analytics.tracker

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import java.math.BigDecimal

/**
 * Every implementation supplies both members. Because name is a constant per type, two instances
 * of one type always report the same event name and differ only in their property maps.
 */
interface AmplitudeEvent {
    /**
     * Each implementation returns a fixed string literal, so this value never depends on the
     * event's fields.
     */
    val name: String
    /**
     * Moshi is passed in rather than stored, so events stay plain values and the caller decides
     * which adapters are registered. For the data classes below, it must resolve an adapter for
     * BigDecimal, which Moshi does not provide built in.
     */
    fun toMap(moshi: Moshi): Map<String, *>

    /**
     * release_id, release_title and playback_rate are non-null, so they always appear in the map.
     * Every other field is nullable, and under Moshi's default writer settings a null value is
     * left out of the map rather than stored as null. playback_trigger is nullable here but
     * required in PlaySample.
     */
    @JsonClass(generateAdapter = true)
    data class Play(
        @Json(name = "author_id")
        val authorId: String?,
        @Json(name = "author_name")
        val authorName: String?,
        @Json(name = "narrator_id")
        val narratorId: String?,
        @Json(name = "narrator_name")
        val narratorName: String?,
        @Json(name = "release_id")
        val releaseId: String,
        @Json(name = "release_title")
        val releaseTitle: String,
        @Json(name = "series_id")
        val seriesId: String?,
        @Json(name = "series_title")
        val seriesTitle: String?,
        @Json(name = "playback_rate")
        val playbackRate: BigDecimal,
        @Json(name = "playback_trigger")
        val playbackTrigger: String?,
        @Json(name = "isbn")
        val isbn: String?,
        @Json(name = "genres")
        val genres: String?
    ) : AmplitudeEvent {
        // The getter returns the same literal on every read. This string, not the class name, is
        // the reported event name, so renaming the class leaves the event unchanged.
        override val name: String get() = "play"
        // Delegates to MapSerializer, which depends on the adapter generated from the @JsonClass
        // annotation above. Removing that annotation leaves Moshi without a generated adapter for
        // this class.
        override fun toMap(moshi: Moshi): Map<String, *> = MapSerializer.serialize(this, moshi)
    }

    /**
     * An event with no properties. The class is sealed with one object subclass, so
     * SuppressProfileSelectorSingleton is the only instance that can exist.
     */
    sealed class SuppressProfileSelectorEvent : AmplitudeEvent {
        /**
         * Both overrides are final, so the subclass can change neither the event name nor the
         * empty property map.
         */
        final override val name: String get() = "suppress_profile_selector"
        final override fun toMap(moshi: Moshi): Map<String, *> = emptyMap<String, Any>()
        object SuppressProfileSelectorSingleton : SuppressProfileSelectorEvent()
    }

    /**
     * The four profile events share one required field, profile_type, and differ only in name. For
     * example, CreateProfile("kid") yields the name create_profile and the map {profile_type=kid}.
     */
    @JsonClass(generateAdapter = true)
    data class CreateProfile(
        @Json(name = "profile_type")
        val profileType: String
    ) : AmplitudeEvent {
        override val name: String get() = "create_profile"
        override fun toMap(moshi: Moshi): Map<String, *> = MapSerializer.serialize(this, moshi)
    }

    @JsonClass(generateAdapter = true)
    data class UpdateProfile(
        @Json(name = "profile_type")
        val profileType: String
    ) : AmplitudeEvent {
        override val name: String get() = "update_profile"
        override fun toMap(moshi: Moshi): Map<String, *> = MapSerializer.serialize(this, moshi)
    }

    @JsonClass(generateAdapter = true)
    data class DeleteProfile(
        @Json(name = "profile_type")
        val profileType: String
    ) : AmplitudeEvent {
        override val name: String get() = "delete_profile"
        override fun toMap(moshi: Moshi): Map<String, *> = MapSerializer.serialize(this, moshi)
    }

    @JsonClass(generateAdapter = true)
    data class ChangeProfile(
        @Json(name = "profile_type")
        val profileType: String
    ) : AmplitudeEvent {
        /**
         * Unlike its siblings, this event name does not mirror the class name: ChangeProfile
         * reports profile_changed rather than change_profile.
         */
        override val name: String get() = "profile_changed"
        override fun toMap(moshi: Moshi): Map<String, *> = MapSerializer.serialize(this, moshi)
    }

    /**
     * Has the same release fields as Play plus release_type, but playback_rate is nullable here. A
     * StartBook without a rate therefore omits that key, while Play always sends it.
     */
    @JsonClass(generateAdapter = true)
    data class StartBook(
        @Json(name = "author_id")
        val authorId: String?,
        @Json(name = "author_name")
        val authorName: String?,
        @Json(name = "narrator_id")
        val narratorId: String?,
        @Json(name = "narrator_name")
        val narratorName: String?,
        @Json(name = "release_id")
        val releaseId: String,
        @Json(name = "release_title")
        val releaseTitle: String,
        @Json(name = "release_type")
        val releaseType: String?,
        @Json(name = "series_id")
        val seriesId: String?,
        @Json(name = "series_title")
        val seriesTitle: String?,
        @Json(name = "playback_rate")
        val playbackRate: BigDecimal?,
        @Json(name = "isbn")
        val isbn: String?,
        @Json(name = "genres")
        val genres: String?
    ) : AmplitudeEvent {
        override val name: String get() = "start_book"
        override fun toMap(moshi: Moshi): Map<String, *> = MapSerializer.serialize(this, moshi)
    }

    /**
     * The release events from here through Download share one set of ten fields, with only
     * release_id and release_title required, and differ only in name. A field added to one class
     * reaches no other event unless it is added to each class separately.
     */
    @JsonClass(generateAdapter = true)
    data class AddBookmark(
        @Json(name = "author_id")
        val authorId: String?,
        @Json(name = "author_name")
        val authorName: String?,
        @Json(name = "narrator_id")
        val narratorId: String?,
        @Json(name = "narrator_name")
        val narratorName: String?,
        @Json(name = "release_id")
        val releaseId: String,
        @Json(name = "release_title")
        val releaseTitle: String,
        @Json(name = "series_id")
        val seriesId: String?,
        @Json(name = "series_title")
        val seriesTitle: String?,
        @Json(name = "isbn")
        val isbn: String?,
        @Json(name = "genres")
        val genres: String?
    ) : AmplitudeEvent {
        override val name: String get() = "add_bookmark"
        override fun toMap(moshi: Moshi): Map<String, *> = MapSerializer.serialize(this, moshi)
    }

    @JsonClass(generateAdapter = true)
    data class AddToBookshelf(
        @Json(name = "author_id")
        val authorId: String?,
        @Json(name = "author_name")
        val authorName: String?,
        @Json(name = "narrator_id")
        val narratorId: String?,
        @Json(name = "narrator_name")
        val narratorName: String?,
        @Json(name = "release_id")
        val releaseId: String,
        @Json(name = "release_title")
        val releaseTitle: String,
        @Json(name = "series_id")
        val seriesId: String?,
        @Json(name = "series_title")
        val seriesTitle: String?,
        @Json(name = "isbn")
        val isbn: String?,
        @Json(name = "genres")
        val genres: String?
    ) : AmplitudeEvent {
        override val name: String get() = "add_to_bookshelf"
        override fun toMap(moshi: Moshi): Map<String, *> = MapSerializer.serialize(this, moshi)
    }

    @JsonClass(generateAdapter = true)
    data class AddToWishlist(
        @Json(name = "author_id")
        val authorId: String?,
        @Json(name = "author_name")
        val authorName: String?,
        @Json(name = "narrator_id")
        val narratorId: String?,
        @Json(name = "narrator_name")
        val narratorName: String?,
        @Json(name = "release_id")
        val releaseId: String,
        @Json(name = "release_title")
        val releaseTitle: String,
        @Json(name = "series_id")
        val seriesId: String?,
        @Json(name = "series_title")
        val seriesTitle: String?,
        @Json(name = "isbn")
        val isbn: String?,
        @Json(name = "genres")
        val genres: String?
    ) : AmplitudeEvent {
        /**
         * The event name spells wish list as two words, add_to_wish_list, unlike the class name.
         */
        override val name: String get() = "add_to_wish_list"
        override fun toMap(moshi: Moshi): Map<String, *> = MapSerializer.serialize(this, moshi)
    }

    @JsonClass(generateAdapter = true)
    data class AddToFavorites(
        @Json(name = "author_id")
        val authorId: String?,
        @Json(name = "author_name")
        val authorName: String?,
        @Json(name = "narrator_id")
        val narratorId: String?,
        @Json(name = "narrator_name")
        val narratorName: String?,
        @Json(name = "release_id")
        val releaseId: String,
        @Json(name = "release_title")
        val releaseTitle: String,
        @Json(name = "series_id")
        val seriesId: String?,
        @Json(name = "series_title")
        val seriesTitle: String?,
        @Json(name = "isbn")
        val isbn: String?,
        @Json(name = "genres")
        val genres: String?
    ) : AmplitudeEvent {
        /**
         * The event name is favourite, with British spelling and no add_to prefix, so a search by
         * class name will not find it.
         */
        override val name: String get() = "favourite"
        override fun toMap(moshi: Moshi): Map<String, *> = MapSerializer.serialize(this, moshi)
    }

    /**
     * value is a non-null Int, so it is always in the map, while note is optional. Read back from
     * the map, Int properties appear as Long, because Moshi's in-memory value writer stores whole
     * numbers as Long.
     */
    @JsonClass(generateAdapter = true)
    data class LeaveRating(
        @Json(name = "value")
        val value: Int,
        @Json(name = "note")
        val note: String?,
        @Json(name = "author_id")
        val authorId: String?,
        @Json(name = "author_name")
        val authorName: String?,
        @Json(name = "narrator_id")
        val narratorId: String?,
        @Json(name = "narrator_name")
        val narratorName: String?,
        @Json(name = "release_id")
        val releaseId: String,
        @Json(name = "release_title")
        val releaseTitle: String,
        @Json(name = "series_id")
        val seriesId: String?,
        @Json(name = "series_title")
        val seriesTitle: String?,
        @Json(name = "isbn")
        val isbn: String?,
        @Json(name = "genres")
        val genres: String?
    ) : AmplitudeEvent {
        override val name: String get() = "leave_rating"
        override fun toMap(moshi: Moshi): Map<String, *> = MapSerializer.serialize(this, moshi)
    }

    @JsonClass(generateAdapter = true)
    data class PurchaseBook(
        @Json(name = "author_id")
        val authorId: String?,
        @Json(name = "author_name")
        val authorName: String?,
        @Json(name = "narrator_id")
        val narratorId: String?,
        @Json(name = "narrator_name")
        val narratorName: String?,
        @Json(name = "release_id")
        val releaseId: String,
        @Json(name = "release_title")
        val releaseTitle: String,
        @Json(name = "series_id")
        val seriesId: String?,
        @Json(name = "series_title")
        val seriesTitle: String?,
        @Json(name = "isbn")
        val isbn: String?,
        @Json(name = "genres")
        val genres: String?
    ) : AmplitudeEvent {
        override val name: String get() = "purchase_book"
        override fun toMap(moshi: Moshi): Map<String, *> = MapSerializer.serialize(this, moshi)
    }

    @JsonClass(generateAdapter = true)
    data class Download(
        @Json(name = "author_id")
        val authorId: String?,
        @Json(name = "author_name")
        val authorName: String?,
        @Json(name = "narrator_id")
        val narratorId: String?,
        @Json(name = "narrator_name")
        val narratorName: String?,
        @Json(name = "release_id")
        val releaseId: String,
        @Json(name = "release_title")
        val releaseTitle: String,
        @Json(name = "series_id")
        val seriesId: String?,
        @Json(name = "series_title")
        val seriesTitle: String?,
        @Json(name = "isbn")
        val isbn: String?,
        @Json(name = "genres")
        val genres: String?
    ) : AmplitudeEvent {
        override val name: String get() = "download"
        override fun toMap(moshi: Moshi): Map<String, *> = MapSerializer.serialize(this, moshi)
    }

    /**
     * index_in_collection is a required String rather than a number, so the map carries it as
     * text. The event name at the override below is longer than the class name suggests.
     */
    @JsonClass(generateAdapter = true)
    data class OpenReleaseFromEndOfReleaseScreen(
        @Json(name = "author_id")
        val authorId: String?,
        @Json(name = "author_name")
        val authorName: String?,
        @Json(name = "narrator_id")
        val narratorId: String?,
        @Json(name = "narrator_name")
        val narratorName: String?,
        @Json(name = "release_id")
        val releaseId: String,
        @Json(name = "release_title")
        val releaseTitle: String,
        @Json(name = "series_id")
        val seriesId: String?,
        @Json(name = "series_title")
        val seriesTitle: String?,
        @Json(name = "index_in_collection")
        val indexInCollection: String,
        @Json(name = "isbn")
        val isbn: String?,
        @Json(name = "genres")
        val genres: String?
    ) : AmplitudeEvent {
        override val name: String get() = "open_recommended_release_from_end_of_release_screen"
        override fun toMap(moshi: Moshi): Map<String, *> = MapSerializer.serialize(this, moshi)
    }

    @JsonClass(generateAdapter = true)
    data class AdjustSpeed(
        @Json(name = "playback_rate")
        val playbackRate: BigDecimal,
        @Json(name = "narrator_id")
        val narratorId: String?,
        @Json(name = "narrator_name")
        val narratorName: String?,
        @Json(name = "release_id")
        val releaseId: String,
        @Json(name = "release_title")
        val releaseTitle: String,
        @Json(name = "isbn")
        val isbn: String?,
        @Json(name = "genres")
        val genres: String?,
        @Json(name = "author_id")
        val authorId: String?,
        @Json(name = "author_name")
        val authorName: String?,
        @Json(name = "series_id")
        val seriesId: String?,
        @Json(name = "series_title")
        val seriesTitle: String?
    ) : AmplitudeEvent {
        override val name: String get() = "adjust_speed"
        override fun toMap(moshi: Moshi): Map<String, *> = MapSerializer.serialize(this, moshi)
    }


    /**
     * Adds an optional medium to the shared release fields. A null medium drops its key, as with
     * any other null field.
     */
    @JsonClass(generateAdapter = true)
    data class ShareRelease(
        @Json(name = "author_id")
        val authorId: String?,
        @Json(name = "author_name")
        val authorName: String?,
        @Json(name = "narrator_id")
        val narratorId: String?,
        @Json(name = "narrator_name")
        val narratorName: String?,
        @Json(name = "release_id")
        val releaseId: String,
        @Json(name = "release_title")
        val releaseTitle: String,
        @Json(name = "series_id")
        val seriesId: String?,
        @Json(name = "series_title")
        val seriesTitle: String?,
        @Json(name = "isbn")
        val isbn: String?,
        @Json(name = "genres")
        val genres: String?,
        @Json(name = "medium")
        val medium: String?
    ) : AmplitudeEvent {
        override val name: String get() = "share_release"
        override fun toMap(moshi: Moshi): Map<String, *> = MapSerializer.serialize(this, moshi)
    }


    /**
     * Has no narrator fields, unlike the audio events, so its map never holds narrator_id or
     * narrator_name.
     */
    @JsonClass(generateAdapter = true)
    data class OpenEbook(
        @Json(name = "author_id")
        val authorId: String?,
        @Json(name = "author_name")
        val authorName: String?,
        @Json(name = "release_id")
        val releaseId: String,
        @Json(name = "release_title")
        val releaseTitle: String,
        @Json(name = "series_id")
        val seriesId: String?,
        @Json(name = "series_title")
        val seriesTitle: String?,
        @Json(name = "isbn")
        val isbn: String?,
        @Json(name = "genres")
        val genres: String?
    ) : AmplitudeEvent {
        override val name: String get() = "open_ebook"
        override fun toMap(moshi: Moshi): Map<String, *> = MapSerializer.serialize(this, moshi)
    }

    /**
     * banner_id and banner_title may be null, but the linked item's id and type are required.
     * Every map from this event therefore names the item the banner pointed to.
     */
    @JsonClass(generateAdapter = true)
    data class OpenBanner(
        @Json(name = "banner_id")
        val bannerId: String?,
        @Json(name = "banner_title")
        val bannerTitle: String?,
        @Json(name = "linked_item_id")
        val linkedItemId: String,
        @Json(name = "linked_item_type")
        val linkedItemType: String
    ) : AmplitudeEvent {
        override val name: String get() = "open_banner"
        override fun toMap(moshi: Moshi): Map<String, *> = MapSerializer.serialize(this, moshi)
    }

    /**
     * Both fields are nullable. With no linked item and default null handling, the map is empty,
     * but the event name is still available from name.
     */
    @JsonClass(generateAdapter = true)
    data class OpenPushNotification(
        @Json(name = "linked_item_id")
        val linkedItemId: String?,
        @Json(name = "linked_item_type")
        val linkedItemType: String?
    ) : AmplitudeEvent {
        override val name: String get() = "open_push_notification"
        override fun toMap(moshi: Moshi): Map<String, *> = MapSerializer.serialize(this, moshi)
    }

    /**
     * Records what is playing when a problem is reported. All five fields are nullable, so the
     * event can be built even when nothing is playing. The two progress values are Ints, so they
     * reach the map as Long.
     */
    @JsonClass(generateAdapter = true)
    data class ReportProblem(
        @Json(name = "now_playing_release_id")
        val nowPlayingReleaseId: String?,
        @Json(name = "now_playing_release_progress")
        val nowPlayingReleaseProgress: Int?,
        @Json(name = "now_playing_release_title")
        val nowPlayingReleaseTitle: String?,
        @Json(name = "now_playing_track_id")
        val nowPlayingTrackId: String?,
        @Json(name = "now_playing_track_progress")
        val nowPlayingTrackProgress: Int?
    ) : AmplitudeEvent {
        /**
         * Places the type after get(), which is equivalent to the other name overrides.
         */
        override val name get() :String = "report_problem"
        override fun toMap(moshi: Moshi): Map<String, *> = MapSerializer.serialize(this, moshi)
    }

    /**
     * Has the same fields as Play except playback_trigger, with playback_rate required.
     */
    @JsonClass(generateAdapter = true)
    data class Finish(
        @Json(name = "author_id")
        val authorId: String?,
        @Json(name = "author_name")
        val authorName: String?,
        @Json(name = "narrator_id")
        val narratorId: String?,
        @Json(name = "narrator_name")
        val narratorName: String?,
        @Json(name = "release_id")
        val releaseId: String,
        @Json(name = "release_title")
        val releaseTitle: String,
        @Json(name = "series_id")
        val seriesId: String?,
        @Json(name = "series_title")
        val seriesTitle: String?,
        @Json(name = "playback_rate")
        val playbackRate: BigDecimal,
        @Json(name = "isbn")
        val isbn: String?,
        @Json(name = "genres")
        val genres: String?
    ) : AmplitudeEvent {
        override val name: String get() = "finish"
        override fun toMap(moshi: Moshi): Map<String, *> = MapSerializer.serialize(this, moshi)
    }

    /**
     * Unlike Play, playback_trigger is non-null here, so the map always contains it.
     */
    @JsonClass(generateAdapter = true)
    data class PlaySample(
        @Json(name = "author_id")
        val authorId: String?,
        @Json(name = "author_name")
        val authorName: String?,
        @Json(name = "narrator_id")
        val narratorId: String?,
        @Json(name = "narrator_name")
        val narratorName: String?,
        @Json(name = "release_id")
        val releaseId: String,
        @Json(name = "release_title")
        val releaseTitle: String,
        @Json(name = "series_id")
        val seriesId: String?,
        @Json(name = "series_title")
        val seriesTitle: String?,
        @Json(name = "playback_rate")
        val playbackRate: BigDecimal,
        @Json(name = "playback_trigger")
        val playbackTrigger: String,
        @Json(name = "isbn")
        val isbn: String?,
        @Json(name = "genres")
        val genres: String?
    ) : AmplitudeEvent {
        override val name: String get() = "play_sample"
        override fun toMap(moshi: Moshi): Map<String, *> = MapSerializer.serialize(this, moshi)
    }

    /**
     * time_interval is a required Int and always present. This event carries no series fields.
     */
    @JsonClass(generateAdapter = true)
    data class SnoozeTimer(
        @Json(name = "time_interval")
        val timeInterval: Int,
        @Json(name = "author_id")
        val authorId: String?,
        @Json(name = "author_name")
        val authorName: String?,
        @Json(name = "narrator_id")
        val narratorId: String?,
        @Json(name = "narrator_name")
        val narratorName: String?,
        @Json(name = "release_id")
        val releaseId: String,
        @Json(name = "release_title")
        val releaseTitle: String,
        @Json(name = "isbn")
        val isbn: String?,
        @Json(name = "genres")
        val genres: String?

    ) : AmplitudeEvent {
        override val name: String get() = "snooze_timer"
        override fun toMap(moshi: Moshi): Map<String, *> = MapSerializer.serialize(this, moshi)
    }

    /**
     * Carries only the query text, under the key search_query, and it is required.
     */
    @JsonClass(generateAdapter = true)
    data class Search(
        @Json(name = "search_query")
        val searchQuery: String

    ) : AmplitudeEvent {
        override val name: String get() ="search"
        override fun toMap(moshi: Moshi): Map<String, *> = MapSerializer.serialize(this, moshi)
    }

    /**
     * type is stored as given. The class does no validation, so any string is accepted and sent.
     */
    @JsonClass(generateAdapter = true)
    data class OpenTab(
        @Json(name = "type")
        val type : String
    ):AmplitudeEvent {
        override val name :String get() ="open_tab"
        override fun toMap(moshi: Moshi): Map<String, *> = MapSerializer.serialize(this, moshi)
    }

    // Serialize this object to a map so it can be used as Amplitude's Event Properties object
    object MapSerializer {
        fun serialize(value: AmplitudeEvent, moshi: Moshi): Map<String, *> {
            // Moshi caches adapters per type, so repeated calls on the same Moshi reuse the
            // generated adapter. If no adapter can be created for the runtime class, this call
            // throws.
            val adapter = moshi.adapter<AmplitudeEvent>(value.javaClass)
            // The cast is unchecked. It holds for every data class here because each one
            // serializes as a JSON object, and any other JSON shape would fail with a
            // ClassCastException. With default writer settings, null properties are left out and
            // whole numbers arrive as Long.
            return adapter.toJsonValue(value) as Map<String, *>
        }

    }
}
