/*
 * A lambda yielding the save-profile error text, which callers invoke to get it.
 */
package app.userprofile

val SaveProfileErrorMessage = { "Unable save new user profile: no master user id available" }
