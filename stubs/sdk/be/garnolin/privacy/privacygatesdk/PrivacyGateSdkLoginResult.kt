// Stand-in for the privacy gate SDK (be.garnolin), which no registry serves: this type is written from the app's calls to it.
package be.garnolin.privacy.privacygatesdk

/** The host's answer to a login request from the gate: a null token means the login was cancelled. */
data class PrivacyGateSdkLoginResult(val accessToken: String?)
