/*
 * Implements the reading-system engine: it loads EPUB and PDF publications, keeps them in a shared
 * session registry and unloads them, and creates and destroys sync media players. Each load first
 * registers its data source or resource provider under a fresh id from the registry's counter. It
 * then asks the engine channel to open the publication, wraps the reply in a publication object
 * and registers the session. A failed load removes the id it registered, and a successful one
 * launches a follow-up continuation in the engine's main-thread scope. Callback overloads run the
 * matching suspend overload through CallbackBridge, and license events are fanned out to the
 * registered listeners.
 */
package app.reader4

import app.audio.AudioPlayerImpl
import app.audio.BaseSyncTimeline
import app.audio.MediaSessionAudioPlayer
import app.bridge.handlers.NativeBridgeChannels
import app.bridge.handlers.ReaderPublicationClient
import app.bridge.handlers.ReadingSystemEngineChannel
import common.CallbackBridge
import app.encryption.EncryptingResourceProvider as EpubResourceProviderImpl
import app.dispatch.TraceProvider
import app.reader.font.IdpfFontObfuscation
import app.license.LicenseManager as EngineEventHub
import nativeaudio.NativeAudioPlayerAdapter
import app.publication.PublicationData
import search2.SearchAgentRegistry
import counters.SyncPlayerCounter as TimelineIdGenerator
import app.zipinfo.ZipResourceProviderOptions
import app.zip.ZipStreamProvider as ZipResourceProviderImpl

import com.telnetro.core.io.TelnetroResult
import com.telnetro.core.io.RandomAccessDataSource
import com.telnetro.core.io.ZipResourceProvider
import com.telnetro.nativebridge.message.NativeBridgeChannelId
import com.telnetro.nativebridge.message.readingsystemengine.ReadingSystemEngineOutgoingNotification
import com.telnetro.readingsystem.audio.TelnetroAudioPlayer
import com.telnetro.readingsystem.base.TelnetroReaderFramework
import com.telnetro.readingsystem.base.EngineEventDataType
import com.telnetro.readingsystem.base.EpubRandomAccessDataSourceLoadConfig
import com.telnetro.readingsystem.base.EpubReaderPublication
import com.telnetro.readingsystem.base.EpubResourceProviderLoadConfig
import com.telnetro.readingsystem.base.LicenseEngineEventData
import com.telnetro.readingsystem.base.PdfRandomAccessDataSourceLoadConfig
import com.telnetro.readingsystem.base.PdfReaderPublication
import com.telnetro.readingsystem.base.ReaderPublication
import com.telnetro.readingsystem.base.ReaderView
import com.telnetro.readingsystem.base.ReadingSystemEngine
import com.telnetro.readingsystem.base.SyncMediaPlayer
import com.telnetro.readingsystem.base.SyncMediaPlayerInitOptions
import com.telnetro.readingsystem.base.SyncMediaTimeline
import com.telnetro.readingsystem.exception.TelnetroException
import com.telnetro.readingsystem.exception.toTelnetroException
import com.telnetro.readingsystem.listener.OnLicenseEventListener
import com.telnetro.readingsystem.search.ReaderDocumentSearch

import android.util.Log

import java.util.ArrayList
import java.util.Calendar

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import kotlin.coroutines.CoroutineContext

/**
 * The constructor wires this engine into the bridge channels it receives, so one channel manager
 * should back one engine; later assignments of the same channel fields would point them at another
 * engine.
 */
public class ReadingSystemEngineImpl internal constructor(
    internal val sessionRegistry: SessionRegistry,
    val channelManager: NativeBridgeChannels,
    val eventHub: EngineEventHub,
) : ReadingSystemEngine, CoroutineScope {
    /**
     * Created with this engine and added to the license state's listeners during init.
     */
    internal val eventListener: LicenseEventListener = LicenseEventListener(this)
    /**
     * Parent job of every coroutine launched in this scope; as a SupervisorJob, one failing child
     * does not cancel the others or the scope.
     */
    val job: CompletableJob
    /**
     * Listeners receive dispatchLicenseEvent calls in the order they were added; adding the same
     * listener twice makes it get each event twice.
     */
    val licenseListeners: ArrayList<OnLicenseEventListener>
    val readerPublicationClient: ReaderPublicationClient
    val channelHub: ReadingSystemEngineChannel
    /**
     * The single reader view returned by readerView; unloadPublication checks its documents before
     * removing a publication.
     */
    internal val readerViewImpl: ReaderViewImpl
    /**
     * Built over the bridge's search channel and set back on that channel in init, so searches on
     * the channel and on readerDocumentSearch reach the same registry.
     */
    internal val searchRegistry: SearchAgentRegistry

    /**
     * The channel back-references are set first, so replies on those channels can reach this
     * engine before the rest of the fields are filled in.
     */
    init {
        channelManager.engineEventChannel.engine = this
        val engineChannel = channelManager.readingSystemEngineChannel
        val publicationClient = channelManager.readerPublicationClient
        publicationClient.engine = this
        channelManager.syncMediaChannel.engine = this
        eventHub.licenseState.listeners.add(eventListener)
        job = SupervisorJob()
        licenseListeners = ArrayList()
        readerPublicationClient = publicationClient
        channelHub = engineChannel
        readerViewImpl = ReaderViewImpl(
            channelManager.readerViewChannel,
            channelManager.readerViewClient,
            this,
            eventHub,
        )
        val searchChannel = channelManager.searchChannel
        val search = SearchAgentRegistry(searchChannel)
        searchChannel.search = search
        searchRegistry = search
    }

    /**
     * All launches in this class, such as the post-load continuation, resume on the main
     * dispatcher under the supervisor job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * toList makes a snapshot; loads and unloads after the call do not change a list already
     * returned.
     */
    override val readerPublications: List<ReaderPublication>
        get() = sessionRegistry.sessions.values.toList()

    override val readerView: ReaderView
        get() = readerViewImpl

    /**
     * Players from both createSyncMediaPlayer overloads are kept in the registry's views map under
     * their player ids.
     */
    override val syncMediaPlayers: List<SyncMediaPlayer>
        get() = sessionRegistry.views.values.toList()

    override val readerDocumentSearch: ReaderDocumentSearch
        get() = searchRegistry

    /**
     * Callback form of the data-source EPUB load, run by CallbackBridge in this engine's scope
     * with both callbacks.
     */
    override fun loadEpub(
        config: EpubRandomAccessDataSourceLoadConfig,
        onSuccess: (EpubReaderPublication) -> Unit,
        onError: (TelnetroException) -> Unit,
    ) {
        CallbackBridge.launchWithCallbacks(
            this,
            { loadEpub(config) },
            onSuccess,
            onError,
        )
    }

    /**
     * Picks between two load paths using a framework-wide flag; the native path first builds a zip
     * resource provider from the data source.
     */
    override suspend fun loadEpub(config: EpubRandomAccessDataSourceLoadConfig): TelnetroResult<EpubReaderPublication> {
        // With the native provider switched off, the publication is opened from the raw data
        // source by the engine channel.
        if (!TelnetroReaderFramework.useNativeResourceProvider) {
            return loadEpubFromDataSource(config)
        }
        // The timer is started here, and loadEpubFromProvider is called with trace = false below
        // so it keeps this start; the logged time then includes building the zip provider.
        TraceProvider.sectionStartNanos = Calendar.getInstance().timeInMillis

        val publicationDataSource = config.publicationDataSource

        // A failure to read the archive is returned unchanged, and nothing has been put into the
        // registry by this method at that point.
        when (val zipResourceProviderResult =
            ZipResourceProvider.create(publicationDataSource, config.zipResourceProviderOptions)
        ) {
            is TelnetroResult.Success -> {
                val zipResourceProvider = zipResourceProviderResult.data
                val readerPublicationOptions = config.readerPublicationOptions
                val readingSessionOptions = config.readingSessionOptions
                val epubResourceProviderLoadConfig =
                    EpubResourceProviderLoadConfig(
                        zipResourceProvider,
                        readingSessionOptions,
                        readerPublicationOptions,
                        zipResourceProvider.zipArchiveInformation.archiveInfo.digest,
                        config.encryptionMethods,
                    )
                // The archive digest and encryption methods from the original config are carried
                // into the provider config.
                return loadEpubFromProvider(epubResourceProviderLoadConfig, trace = false)
            }

            is TelnetroResult.Error -> {
                // The error result is passed back as is.
                return zipResourceProviderResult
            }
        }
    }

    /**
     * Callback form of createZipResourceProvider, run by CallbackBridge in this engine's scope.
     */
    override fun createZipResourceProvider(
        dataSource: RandomAccessDataSource,
        zipResourceProviderOptions: ZipResourceProviderOptions,
        onSuccess: (ZipResourceProvider) -> Unit,
        onError: (TelnetroException) -> Unit,
    ) {
        CallbackBridge.launchWithCallbacks(
            this,
            { createZipResourceProvider(dataSource, zipResourceProviderOptions) },
            onSuccess,
            onError,
        )
    }

    /**
     * Obtains the zip archive information through the bridge and wraps it with the data source in
     * a local zip provider.
     */
    override suspend fun createZipResourceProvider(
        dataSource: RandomAccessDataSource,
        zipResourceProviderOptions: ZipResourceProviderOptions,
    ): TelnetroResult<ZipResourceProvider> {
        // Placeholder until the data source has been registered
        var dataSourceId = SourceId.DataSourceId(-1)
        // Any exception in the block, including from the channel fetch, becomes an error result
        // through toTelnetroException.
        val result = runCatching {
            // Post-increment: if nextId is 5, this source is stored under id 5 and the counter
            // moves to 6. Data sources and resource providers share this counter, so their ids do
            // not clash.
            val nextId = sessionRegistry.nextId++
            val newDataSourceId = SourceId.DataSourceId(nextId)
            sessionRegistry.dataSources[newDataSourceId] = dataSource
            dataSourceId = newDataSourceId
            // The data source is registered under its id before this fetch and removed again in
            // either branch below, so it is only in the registry while the fetch runs.
            val zipArchiveInformation = channelManager.resourceProviderChannel.fetchZipArchiveInformation(
                nextId,
                dataSource.size,
                zipResourceProviderOptions,
            )
            // Wrapping the value here lets both outcomes go through the same when below.
            TelnetroResult.Success(zipArchiveInformation)
        }.getOrElse { error -> TelnetroResult.Error(error.toTelnetroException()) }
        // dataSourceId still holds -1 if the block threw before the id was assigned; removing -1
        // then removes nothing.
        return when (result) {
            is TelnetroResult.Success -> {
                // The returned provider holds the data source itself, so it no longer needs its
                // registry entry.
                sessionRegistry.dataSources.remove(dataSourceId)
                TelnetroResult.Success(
                    ZipResourceProviderImpl(
                        dataSource,
                        result.data,
                        zipResourceProviderOptions.chunkCacheSize,
                        emptyMap(),
                    ),
                )
            }

            is TelnetroResult.Error -> {
                sessionRegistry.dataSources.remove(dataSourceId)
                TelnetroResult.Error(result.exception)
            }
        }
    }

    /**
     * Sends one license event to every listener; with no listeners nothing happens.
     */
    fun dispatchLicenseEvent(params: LicenseEngineEventData) {
        for (listener in licenseListeners) {
            // The type decides which callback is invoked; any type not listed here is ignored for
            // every listener.
            when (params.type) {
                EngineEventDataType.LICENSE_READING_SESSION_BLOCKED -> {
                    listener.onLicenseReadingSessionBlocked(params)
                }
                EngineEventDataType.LICENSE_READING_SESSION_CONTINUED -> {
                    listener.onLicenseReadingSessionContinued(params)
                }
                EngineEventDataType.LICENSE_READING_SESSION_OFFLINE -> {
                    listener.onLicenseReadingSessionOffline(params)
                }
                EngineEventDataType.LICENSE_READING_SESSION_PENDING -> {
                    listener.onLicenseReadingSessionPending(params)
                }
                EngineEventDataType.LICENSE_READING_SESSION_STARTED -> {
                    listener.onLicenseReadingSessionStarted(params)
                }
                else -> {
                    // Do nothing
                }
            }
        }
    }

    /**
     * Callback form of the provider-based EPUB load, run by CallbackBridge in this engine's scope.
     */
    public override fun loadEpub(
        config: EpubResourceProviderLoadConfig,
        onSuccess: (EpubReaderPublication) -> Unit,
        onError: (TelnetroException) -> Unit,
    ) {
        CallbackBridge.launchWithCallbacks(
            this,
            { loadEpub(config) },
            onSuccess,
            onError,
        )
    }
    /**
     * Callers of this overload start their own load timer, unlike the native data-source path,
     * which has already started it.
     */
    override suspend fun loadEpub(config: EpubResourceProviderLoadConfig): TelnetroResult<EpubReaderPublication> {
        return loadEpubFromProvider(config = config, trace = true)
    }

    /**
     * Opens an EPUB from a random-access data source that stays registered for as long as the
     * publication is loaded.
     */
    suspend fun loadEpubFromDataSource(config: EpubRandomAccessDataSourceLoadConfig): TelnetroResult<EpubReaderPublication> {
        // Placeholder until the data source has been registered
        var dataSourceId = SourceId.DataSourceId(-1)
        // Registration, load, wrapping and session registration are all inside runCatching, so a
        // throw at any step reaches the error branch below.
        val result = runCatching {
            val publicationDataSource = config.publicationDataSource
            // Post-increment: the id takes the counter's current value, and the counter moves on
            // by one.
            val newDataSourceId = SourceId.DataSourceId(sessionRegistry.nextId++)
            sessionRegistry.dataSources[newDataSourceId] = publicationDataSource
            dataSourceId = newDataSourceId
            TraceProvider.sectionStartNanos = Calendar.getInstance().timeInMillis
            // The engine channel opens the publication by id, so the data source must be in the
            // registry before this call.
            val loadResult = channelHub.loadEpub(dataSourceId, config)
            // The config's encryption methods are passed straight to the publication on this path.
            val publication = EpubPublicationImpl(
                loadResult,
                config.readerPublicationOptions,
                config.encryptionMethods,
                readerPublicationClient,
                this,
                channelManager.syncMediaChannel,
                channelManager.bridgeChannel,
                channelManager.decoder,
            )
            // After this call the publication is listed by readerPublications and can be unloaded.
            sessionRegistry.registerSession(publication, config.readingSessionOptions)
            // The time is only logged when diagnostics are on and a start was recorded; for
            // example a start of 1000 and a now of 1250 logs 250ms.
            if (TelnetroReaderFramework.diagnosticsEnabled && TraceProvider.sectionStartNanos != 0L) {
                Log.d("TelnetroDiagnostics", "publication loaded in ${Calendar.getInstance().timeInMillis - TraceProvider.sectionStartNanos}ms")
            }
            // Resetting to 0 keeps a later load that starts no timer from logging a stale
            // duration.
            TraceProvider.sectionStartNanos = 0L
            TelnetroResult.Success(publication)
        }.getOrElse { error -> TelnetroResult.Error(error.toTelnetroException()) }
        // The continuation is launched only after a successful load, so the publication is already
        // registered when it runs.
        return when (result) {
            is TelnetroResult.Success -> {
                val readingSessionOptions = config.readingSessionOptions
                // The launch does not wait for the continuation; this method returns while it is
                // still pending on the main dispatcher.
                launch { PublicationLoadedContinuation(this@ReadingSystemEngineImpl, readingSessionOptions, result.data.sourcePublication.hashSignature)() }
                TelnetroResult.Success(result.data)
            }

            is TelnetroResult.Error -> {
                // Only the data source is removed on failure, keeping the registry free of sources
                // with no publication.
                sessionRegistry.dataSources.remove(dataSourceId)
                TelnetroResult.Error(result.exception)
            }
        }
    }

    /**
     * Opens an EPUB from a resource provider; trace says whether this call starts the load timer
     * itself.
     */
    suspend fun loadEpubFromProvider(config: EpubResourceProviderLoadConfig, trace: Boolean): TelnetroResult<EpubReaderPublication> {
        // Placeholder until the resource provider has been registered
        var resourceProviderId = SourceId.ResourceProviderId(-1)
        val result = runCatching {
            val nativeResourceProvider = config.resourceProvider
            // Uses the same counter as data sources, so a provider id never equals an id already
            // handed out to a data source.
            val newResourceProviderId = SourceId.ResourceProviderId(sessionRegistry.nextId++)
            sessionRegistry.resourceProviders[newResourceProviderId] = nativeResourceProvider
            resourceProviderId = newResourceProviderId
            // When false, a start time set by the caller stays in place and the logged time covers
            // the caller's work too.
            if(trace) {
                TraceProvider.sectionStartNanos = Calendar.getInstance().timeInMillis
            }

            // The engine channel reads the publication through the provider registered above, by
            // its id.
            val loadResult = channelHub.loadEpubWithResourceProvider(resourceProviderId, config)

            // A mutable copy, so adding the font method does not change the caller's config list.
            val encryptionMethods = config.encryptionMethods.toMutableList()
            val epubMetadata = (loadResult.publicationData as? PublicationData.EpubPublicationData)?.epubMetadata
            epubMetadata?.uniqueIdentifier?.name?.value?.let {
                encryptionMethods.add(IdpfFontObfuscation(it))
            }

            // Encrypted resources are served through a decrypting provider
            if (encryptionMethods.isNotEmpty()) {
                // The plain provider in the registry is replaced by a wrapper built from the
                // encryption entries, the methods and the original provider; the id stays the
                // same.
                sessionRegistry.resourceProviders[resourceProviderId] = EpubResourceProviderImpl(
                    loadResult.encryptionEntries,
                    encryptionMethods,
                    config.resourceProvider,
                )
            }
            // The publication gets an empty encryption-method list and the original config
            // provider, while the registry entry may be the wrapping provider from above.
            val publication = EpubPublicationImpl(
                loadResult,
                config.readerPublicationOptions,
                emptyList(),
                readerPublicationClient,
                this,
                channelManager.syncMediaChannel,
                channelManager.bridgeChannel,
                channelManager.decoder,
                config.resourceProvider,
            )
            // After this call the publication is listed by readerPublications and can be unloaded.
            sessionRegistry.registerSession(publication, config.readingSessionOptions)
            if (TelnetroReaderFramework.diagnosticsEnabled && TraceProvider.sectionStartNanos != 0L) {
                Log.d("TelnetroDiagnostics", "publication loaded in ${Calendar.getInstance().timeInMillis - TraceProvider.sectionStartNanos}ms")
            }
            TraceProvider.sectionStartNanos = 0L
            TelnetroResult.Success(publication)
        }.getOrElse { error -> TelnetroResult.Error(error.toTelnetroException()) }
        // The same success and failure handling as the data-source path, but keyed on the resource
        // provider map.
        return when (result) {
            is TelnetroResult.Success -> {
                val readingSessionOptions = config.readingSessionOptions
                launch { PublicationLoadedContinuation(this@ReadingSystemEngineImpl, readingSessionOptions, result.data.sourcePublication.hashSignature)() }
                TelnetroResult.Success(result.data)
            }

            is TelnetroResult.Error -> {
                // Removes whichever provider was stored under the id, plain or wrapping; with the
                // placeholder -1 nothing is removed.
                sessionRegistry.resourceProviders.remove(resourceProviderId)
                TelnetroResult.Error(result.exception)
            }
        }
    }

    /**
     * Callback form of the PDF load, run by CallbackBridge in this engine's scope.
     */
    override fun loadPdf(
        config: PdfRandomAccessDataSourceLoadConfig,
        onSuccess: (PdfReaderPublication) -> Unit,
        onError: (TelnetroException) -> Unit,
    ) {
        CallbackBridge.launchWithCallbacks(
            this,
            { loadPdf(config) },
            onSuccess,
            onError,
        )
    }

    /**
     * Opens a PDF from a data source with the same register, load, register-session and
     * clean-up-on-error steps as the EPUB data-source path.
     */
    override suspend fun loadPdf(config: PdfRandomAccessDataSourceLoadConfig): TelnetroResult<PdfReaderPublication>  {
        // Placeholder until the data source has been registered
        var dataSourceId = SourceId.DataSourceId(-1)
        val result = runCatching {
            val publicationDataSource = config.publicationDataSource
            val newDataSourceId = SourceId.DataSourceId(sessionRegistry.nextId++)
            sessionRegistry.dataSources[newDataSourceId] = publicationDataSource
            dataSourceId = newDataSourceId
            TraceProvider.sectionStartNanos = Calendar.getInstance().timeInMillis
            // The engine channel opens the PDF using the data-source id registered just above.
            val createResult = channelHub.loadPdf(dataSourceId, config)
            // PDF publications get no encryption methods.
            val publication = PdfReaderPublicationImpl(
                createResult,
                config.readerPublicationOptions,
                readerPublicationClient,
                channelManager.bridgeChannel,
                channelManager.syncMediaChannel,
                this,
                channelManager.decoder,
            )
            sessionRegistry.registerSession(publication, config.readingSessionOptions)
            if (TelnetroReaderFramework.diagnosticsEnabled && TraceProvider.sectionStartNanos != 0L) {
                Log.d("TelnetroDiagnostics", "publication loaded in ${Calendar.getInstance().timeInMillis - TraceProvider.sectionStartNanos}ms")
            }
            TraceProvider.sectionStartNanos = 0L
            TelnetroResult.Success(publication)
        }.getOrElse { error -> TelnetroResult.Error(error.toTelnetroException()) }
        // Failures are returned as results and not thrown, so callers get the error branch of the
        // result.
        return when (result) {
            is TelnetroResult.Success -> {
                val readingSessionOptions = config.readingSessionOptions
                launch { PublicationLoadedContinuation(this@ReadingSystemEngineImpl, readingSessionOptions, result.data.sourcePublication.hashSignature)() }
                TelnetroResult.Success(result.data)
            }

            is TelnetroResult.Error -> {
                // Removes the data source registered for this failed load.
                sessionRegistry.dataSources.remove(dataSourceId)
                TelnetroResult.Error(result.exception)
            }
        }
    }

    /**
     * Duplicates are not filtered out here.
     */
    override fun addOnLicenseEventListener(listener: OnLicenseEventListener) {
        licenseListeners.add(listener)
    }

    /**
     * Removes one occurrence; removing a listener that was never added does nothing.
     */
    override fun removeOnLicenseEventListener(listener: OnLicenseEventListener) {
        licenseListeners.remove(listener)
    }

    /**
     * Removes a publication and its source from the registry and tells the engine side to unload
     * it by id.
     */
    override fun unloadPublication(readerPublication: ReaderPublication) {
        // Publications made by another implementation are rejected with an exception, not ignored.
        if (readerPublication !is ReaderPublicationImpl) {
            throw IllegalArgumentException("Reader publication was not created by this instance of ReadingSystemEngine!")
        }
        // Also rejects a publication created by a different engine instance.
        if (readerPublication.engine != this) {
            throw IllegalArgumentException("Reader publication was not created by this instance of ReadingSystemEngine!")
        }

        // A publication that is not registered, for example one already unloaded, returns quietly,
        // so a second unload is a no-op.
        if (!sessionRegistry.sessions.containsValue(readerPublication)) {
            return
        }
        // Prevent unloading of a publication that is currently being rendered inside this readerView
        if (readerViewImpl.readerDocuments.any { it.readerPublication == readerPublication }) {
            // Nothing is removed when this throws, so the publication stays loaded and can be
            // unloaded once no reader document shows it.
            throw IllegalStateException("That reader publication is currently being rendered inside this engine readerView")
        }

        // The publication records which kind of source it was loaded from, and only that registry
        // map is touched.
        when (val sourceId = readerPublication.metadata) {
            is SourceId.DataSourceId -> {
                sessionRegistry.dataSources.remove(sourceId)
            }
            is SourceId.ResourceProviderId -> {
                sessionRegistry.resourceProviders.remove(sourceId)
            }
        }
        // The session options and the session are removed under the same publication id.
        val publicationId = readerPublication.publicationId
        sessionRegistry.sessionOptions.remove(publicationId)
        sessionRegistry.sessions.remove(publicationId)
        // The engine side is notified only after the registry entries are gone.
        channelHub.bridge.sendNotification(
            ReadingSystemEngineOutgoingNotification.UnloadPublication(publicationId),
            NativeBridgeChannelId.READING_SYSTEM_ENGINE,
        )
    }

    /**
     * Creates a player for a timeline made by this engine, tells the engine side about it and
     * registers it.
     */
    override fun createSyncMediaPlayer(
        timeline: SyncMediaTimeline,
        options: SyncMediaPlayerInitOptions
    ): TelnetroResult<SyncMediaPlayer> {
        // A timeline from another implementation throws here and is not returned as an error
        // result.
        if (timeline !is SyncMediaTimelineWrapper) {
            throw IllegalArgumentException("Timeline instance was not created by this ReadingSystem")
        }
        // Player id and init options come from the player object, so the notification below uses
        // the values it settled on.
        val player = SyncMediaPlayerImpl(
            timeline,
            options,
            channelManager.syncMediaChannel,
        )
        val result = TelnetroResult.Success(player)
        // The timeline's session id goes to the engine side as the timeline id.
        val timelineId = player.timeline.sessionId
        val playerId = player.playerId
        channelHub.bridge.sendNotification(
            ReadingSystemEngineOutgoingNotification.CreateSyncMediaPlayer(player.initOptions, playerId, timelineId),
            NativeBridgeChannelId.READING_SYSTEM_ENGINE,
        )
        // The player is registered after the notification is sent; this method returns success on
        // every path that does not throw.
        sessionRegistry.views[playerId] = player
        return result
    }

    /**
     * Builds a sync media player from an audio player and hands that audio player's media session
     * over to it.
     */
    override suspend fun createSyncMediaPlayer(player: TelnetroAudioPlayer): TelnetroResult<SyncMediaPlayer> {
        if (player !is AudioPlayerImpl) {
            throw IllegalArgumentException("TelnetroAudioPlayer instance was not created by this ReadingSystem")
        }
        // Only audio players whose timeline is a BaseSyncTimeline can give timeline data; any
        // other returns an error without touching the registry.
        val timelineData = (player.audioTimeline as? BaseSyncTimeline)?.createTimelineData() ?: return TelnetroResult.Error(
            TelnetroException(
                "The given TelnetroAudioPlayer is not created from an EPUB publication and cannot be used to create a SyncMediaPlayer. " +
                    "Please use AudioReadingSystemEngine.loadEpubMediaOverlayAudioPublication to create an epub audio publication and use it " +
                    "with AudioReadingSystemEngine.createAudioPlayer(TelnetroAudioPlayerConfig) to create a compatible TelnetroAudioPlayer"
            )
        )

        // Post-increment on a separate counter: the timeline gets the current value and the
        // counter moves on by one.
        val timelineId = TimelineIdGenerator.nextId++
        val syncMediaChannel = channelManager.syncMediaChannel

        val timelineWrapper = SyncMediaTimelineWrapper(
            timelineId,
            timelineData,
            syncMediaChannel,
        )

        // The wrapper player is created with default init options.
        val playerImpl = SyncMediaPlayerImpl(
            timelineWrapper,
            SyncMediaPlayerInitOptions(),
            syncMediaChannel,
        )
        // The native player must exist before the audio player is attached; if this fails, nothing
        // has been registered or sent, so the error is returned without clean-up.
        try {
            channelHub.createNativeSyncMediaPlayer(
                playerImpl.playerId,
                timelineId,
                timelineData.syncMediaFormat,
                timelineData.publicationHashSignature,
                timelineData.readerDocumentIndexes,
            )
        } catch (error: Exception) {
            return TelnetroResult.Error(error.toTelnetroException())
        }

        // The attach result gives the timeline index and audio player index used below.
        val result = try {
            val initialPosition = player.timelinePosition
            val mediaItems = player.mediaSessionPlayer.durationChanges
            channelManager.syncMediaChannel.attachAudioPlayer(
                playerImpl.playerId,
                player.paused,
                player.ready,
                initialPosition,
                mediaItems,
                playerImpl.syncInterval,
            )
        } catch (error: Exception) {
            // The native player was already created, so it is destroyed before returning, which
            // sends the destroy notification for its id.
            destroySyncMediaPlayer(playerImpl)
            return TelnetroResult.Error(error.toTelnetroException())
        }

        // The player is only registered once both native steps have worked.
        sessionRegistry.views[playerImpl.playerId] = playerImpl

        // Copies the audio player's current playback state into the new player so both start in
        // the same state.
        playerImpl.apply {
            val paused = player.paused
            val ready = player.ready
            val seeking = player.seeking
            val volume = player.volume
            val muted = player.muted
            val playbackRate = player.playbackRate
            val initialPosition = player.timelinePosition
            val timelineIndex = result.timelineIndex
            this.paused = paused
            this.ready = ready
            // When not seeking, the pending position is cleared first, and the call below then
            // sets it to the initial position; either way the pending position ends as the initial
            // position.
            if (!seeking) {
                setPendingPosition(null)
            }
            this.seeking = seeking
            this.volume = volume
            this.muted = muted
            this.playbackRate = playbackRate
            this.initialPosition = initialPosition
            // Both the current and the initial timeline index take the index from the attach
            // result.
            setPendingPosition(initialPosition)
            this.timelineIndex = timelineIndex
            initialTimelineIndex = timelineIndex
        }

        // The handover must run in this order: detach the old delegate, build the adapter, then
        // install it on the media session and on the native channel.
        val mediaSessionPlayer = player.mediaSessionPlayer
        val nativeAudioPlayerChannel = channelManager.nativeAudioPlayerChannel
        // Detaching first stops the old delegate from handling the session while the adapter is
        // built.
        mediaSessionPlayer.audioPlayerDelegate.detach()
        val mediaController = mediaSessionPlayer.mediaController
        val playbackListeners = mediaSessionPlayer.pendingItems
        val audioPlayerIndex = result.audioPlayerIndex
        // Built over the new player, the native audio channel, the session's media controller, its
        // pending items and the audio player index from the attach result.
        val audioPlayerAdapter = NativeAudioPlayerAdapter(
            playerImpl,
            nativeAudioPlayerChannel,
            mediaController,
            playbackListeners,
            audioPlayerIndex,
        )
        // From here on the media session works through the adapter, which destroySyncMediaPlayer
        // checks to find this player.
        mediaSessionPlayer.audioPlayerDelegate = audioPlayerAdapter
        // The adapter's constructor already sent the initial seek state to the web client.
        // Events on the native audio channel are routed to this adapter from here on.
        nativeAudioPlayerChannel.delegate = audioPlayerAdapter
        return TelnetroResult.Success(playerImpl)
    }

    /**
     * Detaches the player from the shared media session if it is attached there, then marks it
     * destroyed, unregisters it and notifies the engine side.
     */
    override fun destroySyncMediaPlayer(player: SyncMediaPlayer) {
        if (player !is SyncMediaPlayerImpl) {
            throw IllegalArgumentException("Player was not created by this ReadingSystem")
        }

        // If the audio players' media session has this player attached, remove the player. Every
        // AudioPlayerImpl shares that one session player (null before any audio player exists).
        val mediaSessionPlayer = MediaSessionAudioPlayer.instance
        // There is no session player until an audio player exists, and then there is nothing to
        // detach.
        if (mediaSessionPlayer != null) {
            val audioPlayerAdapter = mediaSessionPlayer.audioPlayerDelegate as? NativeAudioPlayerAdapter
            // Only the adapter bound to this exact player is detached; a session driven by another
            // player is left alone.
            if (audioPlayerAdapter != null && audioPlayerAdapter.syncMediaPlayer == player) {
                mediaSessionPlayer.updatePlaybackState(player)
                channelManager.nativeAudioPlayerChannel.delegate = null
            }
        }

        // Marked destroyed before it is removed and the notification is sent.
        player.destroyed = true
        val playerId = player.playerId
        // Removing an id that was never registered, as on the attach-failure path, does nothing.
        sessionRegistry.views.remove(playerId)
        // The notification is sent even if the player was not in the registry.
        channelHub.bridge.sendNotification(
            ReadingSystemEngineOutgoingNotification.DestroySyncMediaPlayer(playerId),
            NativeBridgeChannelId.READING_SYSTEM_ENGINE,
        )
    }
}
