package app.navigation

import java.io.Serializable

/**
 * What the rating screen does (its "rating_operation" argument): rate a release for the first time,
 * or edit the user's existing rating of it.
 */
sealed class RatingOperation : Serializable {

    /** A new rating, starting from no stars. */
    object Create : RatingOperation() {
        private fun readResolve(): Any = Create
    }

    /** The user's rating [ratingId], shown with its stars and comment to be changed. */
    data class Edit(val ratingId: String, val value: Int, val comment: String?) : RatingOperation()

    /** The stars the screen starts with. */
    fun count(): Int = when (this) {
        is Create -> 0
        is Edit -> value
    }
}
