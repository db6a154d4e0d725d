/*
 * Supplies, only when invoked, a fixed message that a redirect URL was handled.
 */
package app.login

internal val RedirectHandledMessage = { "Redirect url has been handled" }
