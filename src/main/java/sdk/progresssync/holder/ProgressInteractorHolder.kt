/*
 * Wraps one progress interactor, the player emitter's lifecycle, as a value.
 */
package sdk.progresssync.holder

import sdk.progresssync.player.domain.ProgressInteractor

class ProgressInteractorHolder(val value: ProgressInteractor)
