/*
 * Exposes the audio reading system as one singleton that forwards to AudioReadingSystemEngineImpl,
 * which holds the shared state: appContext, the initialized flag, the active session and
 * wpAudioLoader. initialize must run first, because createAudioPlayer needs appContext and
 * loadWpAudioPublication checks the initialized flag. Failures come back as TelnetroResult.Error
 * values rather than as thrown exceptions. At most one player is active at a time:
 * createAudioPlayer hands each new player to replaceSession, and destroyAudioPlayer destroys the
 * session and clears it.
 */
package com.telnetro.readingsystem.audio

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import android.content.Context
import app.audio.AudioPlayerFactory
import app.audio.AudioReadingSystemEngine2 as AudioReadingSystemEngineImpl
import app.audio.BaseSyncTimeline
import app.audio.WpAudioLoadAction
import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.exception.AudioReadingSystemEngineUninitializedException
import com.telnetro.readingsystem.exception.AudioTimelineIncorrectType
import com.telnetro.readingsystem.exception.toTelnetroException
import com.telnetro.readingsystem.formatadapter.epub.EpubAudioPublication
import com.telnetro.readingsystem.formatadapter.epub.EpubMediaOverlayLoadConfig
import com.telnetro.readingsystem.formatadapter.wpaudiobook.WpAudioPublication
import com.telnetro.readingsystem.formatadapter.wpaudiobook.WpAudioPublicationEntryPoint
import com.telnetro.readingsystem.formatadapter.wpaudiobook.WpAudioPublicationLoadConfig
import app.license.LicenseManager
import reader.publication.WpAudioPublicationImpl

public object AudioReadingSystemEngine {
    public val createAudioPlayerPending: Boolean
        get() = AudioReadingSystemEngineImpl.createAudioPlayerPending

    public val initialized: Boolean
        get() = AudioReadingSystemEngineImpl.initialized

    /**
     * Gets the audio player that is currently active.
     */
    public val activeAudioPlayer: TelnetroAudioPlayer?
        get() = AudioReadingSystemEngineImpl.session

    /**
     * Create a new audio player with the following configuration:
     * @param telnetroAudioPlayerConfig The audioPlayerConfig which is responsible for configuring the player.
     */
    @Suppress(names = ["unused"])
    public suspend fun createAudioPlayer(telnetroAudioPlayerConfig: TelnetroAudioPlayerConfig): TelnetroResult<TelnetroAudioPlayer> {
        // appContext stays null until initialize has run, so a call made before initialize returns
        // the uninitialized error here. This method tests appContext, not the initialized flag.
        val context: Context = AudioReadingSystemEngineImpl.appContext
            ?: return TelnetroResult.Error(AudioReadingSystemEngineUninitializedException())

        // Only a BaseSyncTimeline is accepted, because its resourceProvider is needed to build the
        // player; any other AudioTimeline yields AudioTimelineIncorrectType.
        when (val audioTimeline = telnetroAudioPlayerConfig.audioTimeline) {
            is BaseSyncTimeline -> {
                val resourceProvider = audioTimeline.resourceProvider
                if (resourceProvider != null) {
                    // The player is built by AudioPlayerFactory from the stored application
                    // context, the whole config and the timeline's resource provider, and whatever
                    // replaceSession returns is passed back unchanged.
                    return AudioReadingSystemEngineImpl.replaceSession(
                        AudioPlayerFactory(
                            context,
                            telnetroAudioPlayerConfig,
                            resourceProvider,
                        )
                    )
                } else {
                    // A BaseSyncTimeline without a resource provider gets the same error as a
                    // wrong timeline type, so callers cannot tell the two cases apart from the
                    // error type alone.
                    return TelnetroResult.Error(AudioTimelineIncorrectType())
                }
            }

            else -> {
                return TelnetroResult.Error(AudioTimelineIncorrectType())
            }
        }
    }

    /**
     * Destroy the current audio player.
     */
    @Suppress(names = ["unused"])
    public fun destroyAudioPlayer() {
        // The session is read once into a local, so the instance that is destroyed is the one that
        // is then cleared. With no active session, the call only sets the session to null again.
        val session = AudioReadingSystemEngineImpl.session
        session?.destroy()
        AudioReadingSystemEngineImpl.session = null
    }

    /**
     * The initialization triggered the initialization of the necessary components in the reading system.
     */
    @Suppress(names = ["unused"])
    public fun initialize(context: Context) {
        // Storing the application context keeps the singleton from holding a shorter-lived context
        // such as an Activity. A repeated call overwrites the context and the loader.
        AudioReadingSystemEngineImpl.appContext = context.applicationContext
        AudioReadingSystemEngineImpl.appContext?.let {
            AudioReadingSystemEngineImpl.wpAudioLoader = LicenseManager.Provider.getInstance(it)
        }
        // The flag is set only after the context and loader are stored, so loadWpAudioPublication
        // never passes its check before they are in place.
        AudioReadingSystemEngineImpl.initialized = true
    }

    @Suppress(names = ["unused"])
    public fun loadWpAudioPublication(config: WpAudioPublicationLoadConfig): TelnetroResult<WpAudioPublication> {
        // This guard tests the flag, unlike createAudioPlayer, which tests appContext.
        if (!initialized) {
            return TelnetroResult.Error(AudioReadingSystemEngineUninitializedException())
        }

        // Any exception thrown by the factories is caught here and turned into an Error result
        // through toTelnetroException.
        return runCatching {
            when (val entryPoint: WpAudioPublicationEntryPoint = config.entryPoint) {
                is WpAudioPublicationEntryPoint.PublicationManifest -> {
                    // Only the manifest entry point skips looking for a primary entry page (index.html).
                    WpAudioPublicationImpl.Factory.createFromManifest(
                        resourceProvider = config.resourceProvider,
                        manifestUrl = entryPoint.url,
                        hashSignature = config.hashSignature,
                        skipEntryPage = true,
                    )
                }
                is WpAudioPublicationEntryPoint.PrimaryEntryPage -> {
                    WpAudioPublicationImpl.Factory.createFromPrimaryEntryPage(
                        resourceProvider = config.resourceProvider,
                        entryPageUrlString = entryPoint.url,
                        hashSignature = config.hashSignature,
                    )
                }

                // Lpf carries no URL, so the factory builds the publication from the resource
                // provider and the hash signature alone.
                WpAudioPublicationEntryPoint.Lpf -> {
                    WpAudioPublicationImpl.Factory.create(
                        config.resourceProvider,
                        config.hashSignature,
                    )
                }
            }
        }.fold(
            onSuccess = { result: WpAudioPublicationImpl ->
                TelnetroResult.Success(data = result)
            },
            onFailure = { exception: Throwable ->
                TelnetroResult.Error(exception = exception.toTelnetroException())
            }
        ).also { result: TelnetroResult<WpAudioPublicationImpl> ->
            if (result is TelnetroResult.Success<WpAudioPublicationImpl>) {
                // The load action runs on a fresh MainScope only after a successful load, and this
                // method returns before it runs. A failure inside the action cannot change the
                // result that was already returned.
                MainScope().launch { WpAudioLoadAction(config).invoke(this) }
            }
        }
    }

    /**
     * Asynchronously load an epub3 media overlay audio publication.
     */
    public suspend fun loadEpubMediaOverlayAudioPublication(config: EpubMediaOverlayLoadConfig): TelnetroResult<EpubAudioPublication> {
        // Delegates entirely, so this method adds no initialization check of its own.
        return AudioReadingSystemEngineImpl.loadEpubMediaOverlayAudioPublication(config)
    }
}
