package app.catalog

/** What happened to the API client's credentials (CredentialEventTracker emits these). */
enum class ApiClientEvent {
    CREDENTIAL_UPDATE,
    CREDENTIAL_REFRESH_SUCCESS,
    CREDENTIAL_REFRESH_ERROR
}

/** The same events under the name CredentialEventTracker uses. */
typealias CredentialEvent = ApiClientEvent
