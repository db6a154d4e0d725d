package home

/** Injection entry point for HomeFragment; the activity's component is cast to it at attach. */
interface HomeFragmentInjector {
    fun injectHomeFragment(fragment: HomeFragment)
}
