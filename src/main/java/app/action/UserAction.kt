/*
 * Defines a closed set of user-initiated events, each a data class or data object carrying only
 * the values that event needs, such as a release id, profile id, rate or query. Because the
 * interface is sealed, a when expression over UserAction is checked for exhaustiveness, so a new
 * variant must be handled there.
 */
package app.action

import app.catalog.BannerLink
import app.catalog.EntityType
import app.model.NavSection
import app.playback.PlaybackTrigger

sealed interface UserAction {
    /**
     * Here playbackTrigger may be null, whereas PlaySample requires one.
     */
    data class Play(val releaseId: String, val playbackTrigger: PlaybackTrigger?) : UserAction

    data class PlaySample(val releaseId: String, val playbackTrigger: PlaybackTrigger) :
        UserAction

    data class AddToWishlist(val releaseId: String) : UserAction

    data class AddToBookshelf(val releaseId: String) : UserAction

    data class AddToFavorites(val releaseId: String) : UserAction

    data class AddBookmark(val releaseId: String) : UserAction

    data class OpenTab(val type: NavSection) : UserAction


    data class Download(val releaseId: String) : UserAction

    data class Finish(val releaseId: String) : UserAction


    data class AdjustSpeed(val playbackRate: Float) : UserAction


    data class SnoozeTimer(val timeInterval: Int) : UserAction

    /**
     * Like SuppressProfileSelector, this variant has no fields, so it is a single instance.
     */
    data object ReportProblem : UserAction

    data class Search(val searchQuery: String) : UserAction


    /**
     * Both linked fields are nullable, so a notification without a target is still representable.
     */
    data class OpenPushNotification(
        val linkedItemId: String?,
        val linkedItemType: EntityType?
    ) : UserAction

    data class LeaveRating(val value: Int, val note: String?, val releaseId: String) : UserAction

    data class OpenReleaseFromReleaseFinishScreen(val releaseId: String, val position: Int) :
        UserAction

    data class OpenBanner(val bannerId: String?, val bannerTitle: String?, val link: BannerLink) :
        UserAction

    data class CreateProfile(val kidsProfile: Boolean) : UserAction
    data class UpdateProfile(val userId: String) : UserAction
    data object SuppressProfileSelector : UserAction
    data class ChangeProfile(val userId: String) : UserAction
    data class DeleteProfile(val userId: String) : UserAction

    /**
     * Extras are free-form string pairs rather than typed fields.
     */
    data class ScreenInfo(val screenName: String, val extras: Map<String, String>) : UserAction

    data class ShareRelease(val releaseId: String, val medium: String) : UserAction

    data class PurchaseBook(val releaseId: String) : UserAction

    data class OpenEbook(val releaseId: String) : UserAction

    data class StartBook(val releaseId: String) : UserAction
}
