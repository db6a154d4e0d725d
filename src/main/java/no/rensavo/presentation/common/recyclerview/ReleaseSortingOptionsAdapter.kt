package no.rensavo.presentation.common.recyclerview

/** The sort button row above release lists: [app.ui.list.ActionAdapter] (onClick, state holder, menu). */
typealias ReleaseSortingOptionsAdapter = app.ui.list.ActionAdapter
