/*
 * Pairs the profile list with whether adding another profile is allowed.
 */
package app.profile.ui

data class ProfilesViewData constructor(
  val profiles: List<ProfileViewData>,
  val profileAddAllowed: Boolean
)
