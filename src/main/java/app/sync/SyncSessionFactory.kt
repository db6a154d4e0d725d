/*
 * Supplies a fresh SyncSession, an inner instance bound to the given SyncRepository, on every
 * invocation.
 */
package app.sync

class SyncSessionFactory(
    private val synchronizer: SyncRepository
) : () -> SyncRepository.SyncSession {

    override fun invoke(): SyncRepository.SyncSession {
        return synchronizer.SyncSession()
    }
}
