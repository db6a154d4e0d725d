package be.pellatix.tracking.config

enum class Environment {
    PRODUCTION, ACCEPTANCE;

    /**
     * The platform's profileName becomes a path segment, giving each platform its own init
     * endpoint.
     */
    internal fun host(platform: Platform): String =
        baseUrl?.let { "$it/mobile/${platform.profileName}/trackingsdk/init" } ?: when (this) {
            PRODUCTION -> "https://tracking-module.api.tracker.example/mobile/${platform.profileName}/trackingsdk/init"
            ACCEPTANCE -> "https://tracking-module-nonprod.api.tracker.example/mobile/${platform.profileName}/trackingsdk/init"
        }

    companion object {
        /** When set (the host app's setting), the init config is fetched from this server for every environment. */
        @Volatile
        var baseUrl: String? = null
    }
}
