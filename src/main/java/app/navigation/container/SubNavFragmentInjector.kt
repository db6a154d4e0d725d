package app.navigation.container

/** Injection entry point for the home containers; the activity's component is cast to it at attach. */
interface SubNavFragmentInjector {
    fun injectSubNavFragment(fragment: SubNavFragment)
}
