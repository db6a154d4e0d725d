package app.auth5

/** What a partner (OpenID) login completes with: the login context's handle, and the partner if any. */
data class OpenIdCredentials(val handle: String, val partnerId: String?)
