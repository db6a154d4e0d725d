/*
 * Turns a player progress emitter into the broker's interactor.
 */
package sdk.progresssync.player.interactor

import app.progress.player.PlayerProgressEmitter
import app.progress.player.ProgressEmitterDelegate
import app.provider.ProviderSource
import sdk.progresssync.player.domain.ProgressInteractor

/** The player broker's interactor: starting it starts the emitter. */
class InteractorFactory(private val emitter: ProviderSource<PlayerProgressEmitter>) : ProviderSource<ProgressInteractor> {
    /**
     * Each call asks the emitter provider again and wraps what it returns in a new delegate, so
     * calls share an emitter only if that provider reuses one.
     */
    override fun get(): ProgressInteractor = ProgressEmitterDelegate(emitter.get())
}
