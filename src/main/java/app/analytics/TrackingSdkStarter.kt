package app.analytics

import app.blur.ApplicationStartupTask
import app.config.ConfigLoader
import app.config.ConfigLoader.Companion.getBooleanProperty
import app.config.ConfigLoader.Companion.getStringProperty
import app.privacy.ConsentHolder
import be.pellatix.tracking.config.Environment
import be.pellatix.tracking.config.InitConfigHandler
import be.pellatix.tracking.config.Platform
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import no.rensavo.BeatApplication

/**
 * Starts the tracking SDK (be.pellatix) when tracking.enabled is on: creates its InitConfigHandler
 * for the config's profile (tracking.profile), which fetches the init config once the app comes to
 * the foreground; tracking.baseUrl, when set, points the init-config host elsewhere. The privacy
 * gate's consent is handed to the SDK whenever it changes.
 */
class TrackingSdkStarter(
    private val config: ConfigLoader,
    private val consentHolder: ConsentHolder,
) : ApplicationStartupTask {

    override val priority = 30_000_000

    override fun start(application: BeatApplication) {
        if (!config.getBooleanProperty("tracking.enabled")) return
        config.getStringProperty("tracking.baseUrl").takeIf { it.isNotBlank() }?.let { Environment.baseUrl = it.trimEnd('/') }
        val handler = InitConfigHandler(
            context = application,
            platform = Platform(config.getStringProperty("tracking.profile")),
            environment = Environment.PRODUCTION,
            initialisationOptions = emptyList(),
        )
        MainScope().launch { consentHolder.state.filterNotNull().collect { handler.setConsent(it) } }
    }
}
