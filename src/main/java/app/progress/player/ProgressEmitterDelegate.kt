/*
 * Exposes a progress emitter as a lifecycle whose start() just calls init().
 */
package app.progress.player

import emitter.EmitterLifecycle
import emitter.ProgressEmitter

class ProgressEmitterDelegate(
    private val emitter: ProgressEmitter
) : EmitterLifecycle {

    /** Initializes the underlying progress emitter. */
    override fun start() = this.emitter.init()
}
