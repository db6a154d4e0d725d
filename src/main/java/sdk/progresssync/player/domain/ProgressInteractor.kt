package sdk.progresssync.player.domain

/** The player broker's interactor is its emitter's lifecycle. */
typealias ProgressInteractor = emitter.EmitterLifecycle
