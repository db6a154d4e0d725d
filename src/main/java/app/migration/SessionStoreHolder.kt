/*
 * Holds a single SessionStore and adds no behaviour of its own.
 */
package app.migration

import app.session.SessionStore

class SessionStoreHolder(@Suppress("unused") val sessionStore: SessionStore)
