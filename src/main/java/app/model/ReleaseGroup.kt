/*
 * Names a group of releases, with an optional description text.
 */
package app.model

data class ReleaseGroup(val id: String, val name: String, val description: String?)
