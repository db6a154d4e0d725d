package app.settings.presentation;

/**
 * LayoutFragmentInjector - Dagger/Hilt injector for SettingsFragment.
 */
public interface LayoutFragmentInjector {
    /**
     * Called by BaseHiltLayoutFragment on attach, guarded so it runs once.
     */
    void inject(SettingsFragment fragment);  // injectable method for SettingsFragment
}
