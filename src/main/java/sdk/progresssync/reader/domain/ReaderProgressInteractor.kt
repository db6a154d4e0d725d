package sdk.progresssync.reader.domain

/** The reader broker's interactor: its emitter behind a refresh callback (DelegatingProgressEmitter). */
typealias ReaderProgressInteractor = app.callbacks.RefreshCallback
