/*
 * Wraps one reader interactor, a refresh callback, as a value.
 */
package sdk.progresssync.reader.holder

import sdk.progresssync.reader.domain.ReaderProgressInteractor

class ReaderInteractorHolder(val value: ReaderProgressInteractor)
