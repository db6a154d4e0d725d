/*
 * Models access flags for a release: each variant pairs a release id with an enabled switch.
 * Variants under PropertiedAccessState also expose nullable Properties, so callers can read them
 * through that shared supertype without casting to a concrete class.
 */
package app.catalog

import app.catalog.AccessProperties.OfflineProperties
import app.catalog.AccessProperties.Properties

/**
 * AccessState is not sealed, so a when over it needs an else branch.
 */
interface AccessState {
  val enabled: Boolean
  val releaseId: String
  
  sealed interface PropertiedAccessState : AccessState {
    val properties: Properties?
  }
  /**
   * OfflineAccess carries OfflineProperties rather than Properties and implements plain
   * AccessState, so it cannot be reached through PropertiedAccessState.
   */
  data class OfflineAccess(
    override val enabled: Boolean,
    override val releaseId: String,
    val properties: OfflineProperties?
  ) : AccessState
  data class OnlineAccess(
    override val enabled: Boolean,
    override val releaseId: String,
  ) : AccessState
  data class Preview(
    override val enabled: Boolean,
    override val releaseId: String,
  ) : AccessState
  data class Borrowing(
    override val enabled: Boolean,
    override val releaseId: String,
    override val properties: Properties?
  ) : PropertiedAccessState
  data class Wishlisting(
    override val enabled: Boolean,
    override val releaseId: String,
    override val properties: Properties?
  ) : PropertiedAccessState
  data class Favoriting(
    override val enabled: Boolean,
    override val releaseId: String,
    override val properties: Properties?
  ) : PropertiedAccessState
  data class Finishing(
    override val enabled: Boolean,
    override val releaseId: String,
    override val properties: Properties?
  ) : PropertiedAccessState
}
