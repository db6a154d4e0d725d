/*
 * Declares the engine contract for loading EPUB and PDF publications, unloading them, creating and
 * destroying sync media players, registering license event listeners and building zip resource
 * providers from a RandomAccessDataSource. The publications, the reader view, the players and
 * document search are exposed as read-only properties. Loading, player creation and listener
 * registration each have a counterpart method: unloadPublication, destroySyncMediaPlayer and
 * removeOnLicenseEventListener.
 */
package com.telnetro.readingsystem.base

import com.telnetro.core.io.TelnetroResult
import com.telnetro.core.io.RandomAccessDataSource
import com.telnetro.core.io.ZipResourceProvider
import com.telnetro.readingsystem.listener.OnLicenseEventListener
import app.zipinfo.ZipResourceProviderOptions

/**
 * Most operations come in pairs: a suspend form that returns TelnetroResult, and a callback form
 * that reports through onSuccess or onError.
 */
public interface ReadingSystemEngine {

    public val readerPublications: List<ReaderPublication>

    public val readerView: com.telnetro.readingsystem.base.ReaderView

    public val syncMediaPlayers: List<SyncMediaPlayer>

    public val readerDocumentSearch: com.telnetro.readingsystem.search.ReaderDocumentSearch

    public suspend fun loadEpub(config: EpubRandomAccessDataSourceLoadConfig): TelnetroResult<EpubReaderPublication>

    public fun loadEpub(config: EpubRandomAccessDataSourceLoadConfig, onSuccess: com.telnetro.readingsystem.listener.CBSuccess<EpubReaderPublication>, onError: com.telnetro.readingsystem.listener.CBError)

    public suspend fun loadPdf(config: PdfRandomAccessDataSourceLoadConfig): TelnetroResult<PdfReaderPublication>

    public fun loadPdf(config: PdfRandomAccessDataSourceLoadConfig, onSuccess: com.telnetro.readingsystem.listener.CBSuccess<PdfReaderPublication>, onError: com.telnetro.readingsystem.listener.CBError)

    /**
     * An EPUB can also be loaded from a resource provider config, while a PDF only has the data
     * source form.
     */
    public suspend fun loadEpub(config: EpubResourceProviderLoadConfig): TelnetroResult<EpubReaderPublication>

    public fun loadEpub(config: EpubResourceProviderLoadConfig, onSuccess: com.telnetro.readingsystem.listener.CBSuccess<EpubReaderPublication>, onError: com.telnetro.readingsystem.listener.CBError)

    public fun unloadPublication(readerPublication: ReaderPublication)

    /**
     * This method does not suspend; its result comes straight back as a TelnetroResult, and
     * options defaults to a new SyncMediaPlayerInitOptions.
     */
    @Suppress("UnusedParameter")
    public fun createSyncMediaPlayer(timeline: SyncMediaTimeline, options: SyncMediaPlayerInitOptions = SyncMediaPlayerInitOptions()): TelnetroResult<SyncMediaPlayer>

    public fun destroySyncMediaPlayer(player: SyncMediaPlayer)

    /**
     * This overload builds a player from an audio player and, unlike the timeline form, suspends.
     */
    @Suppress("UnusedParameter")
    public suspend fun createSyncMediaPlayer(telnetroAudioPlayer: com.telnetro.readingsystem.audio.TelnetroAudioPlayer): TelnetroResult<SyncMediaPlayer>

    public fun addOnLicenseEventListener(listener: OnLicenseEventListener)

    public fun removeOnLicenseEventListener(listener: OnLicenseEventListener)

   /**
    * The options default to a new ZipResourceProviderOptions, so only the data source is required.
    */
   public suspend fun createZipResourceProvider(dataSource: RandomAccessDataSource, zipResourceProviderOptions: ZipResourceProviderOptions = ZipResourceProviderOptions()): TelnetroResult<ZipResourceProvider>


    /**
     * The defaulted options come before the callbacks, so a caller that omits the options must
     * pass onSuccess by name.
     */
    public fun createZipResourceProvider(dataSource: RandomAccessDataSource, zipResourceProviderOptions: ZipResourceProviderOptions = ZipResourceProviderOptions(), onSuccess: com.telnetro.readingsystem.listener.CBSuccess<ZipResourceProvider>, onError: com.telnetro.readingsystem.listener.CBError)
}
