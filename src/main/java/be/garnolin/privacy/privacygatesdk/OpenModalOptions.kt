/*
 * Optional display settings for the consent modal; a null darkModeEnabled is read as false.
 */
package be.garnolin.privacy.privacygatesdk

class OpenModalOptions(
    val purposeToHighlight: String? = null,
    val darkModeEnabled: Boolean? = false
)
