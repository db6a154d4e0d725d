package app.player

/**
 * The full-screen player's controls row (its tap callbacks, the release and progress it shows) under the
 * name its click helpers use: no.rensavo.presentation.player.PlayerAdapter.
 */
typealias PlayerController = no.rensavo.presentation.player.PlayerAdapter
