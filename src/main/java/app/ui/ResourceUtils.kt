package app.ui

/** The share card reads its sizes through the app's resource helper (app.sharecard adds displayWidth/dimensionPixelSize). */
typealias ResourceUtils = app.resources.ResourceUtils
