package app.viewmodel

/** The screens' base view model, under the name the web and contents screens use. */
typealias BaseViewModel = app.base.BaseViewModel2
