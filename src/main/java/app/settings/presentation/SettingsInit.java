/*
 * Static hook that the languages-state coroutine calls before it reads the supported locales.
 */
package app.settings.presentation;

public final class SettingsInit {
    // Does nothing.
    public static void init() {
    }
}
