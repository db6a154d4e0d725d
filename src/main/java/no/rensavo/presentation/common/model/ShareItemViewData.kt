package no.rensavo.presentation.common.model

/** A row of the share sheet: the target with its title and icon. */
typealias ShareItemViewData = app.browse.ShareTarget
