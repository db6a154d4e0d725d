/*
 * A lambda yielding the persist-profiles error text, which callers invoke to get it.
 */
package app.userprofile

val PersistProfilesErrorMessage = { "Unable to persist profiles: no master user id available" }
