package app.touch

/** The view a touch gesture (scroll) lands on. */
typealias TouchView = android.view.View
