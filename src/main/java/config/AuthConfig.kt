package config

/** The app's OAuth client at the API server (config.properties auth.*). */
data class AuthConfig(
    val clientId: String,
    val clientSecret: String
)
