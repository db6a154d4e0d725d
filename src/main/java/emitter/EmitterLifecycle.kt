package emitter

/** The running part of a progress broker (its emitter), started once. */
interface EmitterLifecycle {
    fun start()
}
