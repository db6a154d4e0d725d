package app.screen

import androidx.core.os.bundleOf
import app.navigation.RatingOperation
import app.rating.RatingFragment

/** The review screen of a release: a new rating, or the user's rating to change ([operation]). */
fun DestinationFactory.releaseRatingDestination(releaseId: String, operation: RatingOperation): RouteDestination =
    RouteDestination(
        tag = "Rating($releaseId)",
        screen = { _ -> RatingFragment().apply { arguments = bundleOf("release_id" to releaseId, "rating_operation" to operation) } },
    )
