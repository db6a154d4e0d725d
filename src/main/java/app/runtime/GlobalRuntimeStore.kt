package app.runtime

/** The switch use case's name for the app's one runtime store. */
typealias GlobalRuntimeStore = runtime.GlobalRuntimeStore
