/*
 * Wraps a ProgressRepository in a holder that exposes it as value.
 */
package app.common

import sdk.progresssync.client.repository.ProgressRepository

class RepositoryHolder(val value: ProgressRepository)
