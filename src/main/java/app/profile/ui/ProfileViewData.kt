/*
 * Display data for one profile cell; the background defaults to the profile cell drawable, and
 * data-class equality covers every field.
 */
package app.profile.ui

import app.catalog.Avatar
import app.catalog.Email
import app.catalog.Msisdn
import no.rensavo.R
import app.catalog.MediaFormat

data class ProfileViewData(
  val userId: String,
  val username: String?,
  val background: Int = R.drawable.bg_avatar_profile_cell,
  val isActive: Boolean,
  val profileType: MediaFormat?,
  val avatar: Avatar?,
  val email: Email?,
  val msisdn: Msisdn?
)
