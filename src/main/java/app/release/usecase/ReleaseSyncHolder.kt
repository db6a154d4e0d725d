/*
 * Wraps a ReleasesSyncScheduler and exposes it unchanged.
 */
package app.release.usecase

import sync.releases.ReleasesSyncScheduler

class ReleaseSyncHolder(val scheduler: ReleasesSyncScheduler)
