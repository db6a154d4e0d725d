package no.rensavo.presentation.player

// The fragment's names for the answers of its dialogs (positive button), joined to the actions.

typealias MeteredDownloadPositiveAction = PlayerLoadAction
typealias CancelDownloadPositiveAction = PlayerCancelAction
typealias RemoveDownloadPositiveAction = PlayerStopAction
typealias LoginPositiveAction = PlayerResetAction
typealias StreamOnlyOnWifiPositiveAction = PlaybackInitiatorHandler
