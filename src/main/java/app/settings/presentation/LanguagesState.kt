/*
 * Holds whether languages are supported and the starting language, if any.
 */
package app.settings.presentation

data class LanguagesState(
        val languagesSupported: Boolean,
        val initialLanguage: String?
)
