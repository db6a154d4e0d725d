/*
 * Holds the logout log text as a lambda that builds the string when invoked.
 */
package app.session2

internal val LogoutMessage = { "Logging out" }
