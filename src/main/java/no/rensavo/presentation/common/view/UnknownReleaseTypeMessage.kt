/*
 * Holds a lambda that yields a fixed message about unknown release types.
 */
package no.rensavo.presentation.common.view

val UnknownReleaseTypeMessage = { "Can't set release type overlay for unknown release type" }
