package be.garnolin.privacy.privacygatesdk

/** The host's answer to a login request from the gate: a null token means the login was cancelled. */
data class PrivacyGateSdkLoginResult(val accessToken: String?)
