package app.mapper

/** A [ListMapper] whose item mapper also takes one argument shared by the whole list. */
typealias ListBiMapper<I, O> = ListMapper<I, O>

typealias BiListMapper<I, O> = ListMapper<I, O>
