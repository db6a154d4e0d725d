package app.navigation.container

/** A fragment that hosts one home container (a tab with its own back stack). */
interface SubNavContainer
