package app.settings.presentation;

/**
 * SettingsFragmentInjector - Dagger/Hilt injector for AppThemeSelectionDialog.
 */
public interface SettingsFragmentInjector {
    /**
     * Called by BaseHiltFragment on attach, guarded so it runs once.
     */
    void inject(AppThemeSelectionDialog dialog);  // Inject AppThemeSelectionDialog with dependencies
}
