package app.browse

import androidx.annotation.StringRes
import no.rensavo.R

/**
 * An entity a screen tried to open could not be found on the server. Each case names the kind of
 * entity (for the "not found" dialog) and, when known, the entity's id or title.
 */
sealed class ActorLoadResult {
    /** A release was not found; [id] is the release id the server still knows it under, if any. */
    data class Success(val id: String?) : ActorLoadResult()

    /** An actor (author, narrator...) was not found; [name] is the stored name, if any. */
    data class ActorLoaded(val name: String?) : ActorLoadResult()

    /** A release group (collection) was not found. */
    data class Loaded(val id: String?) : ActorLoadResult()

    /** The entity's title to show, or null to use the kind's generic name. */
    fun getTitle(): String? = when (this) {
        is ActorLoaded -> name
        else -> null
    }

    @StringRes
    fun getMessageRes(): Int = when (this) {
        is Success -> R.string.entity_type_release
        is ActorLoaded -> R.string.entity_type_actor
        is Loaded -> R.string.entity_type_release_group
    }
}
