package app.reader5

import android.view.View
import android.view.ViewGroup
import app.blur.ApplicationStartupTask
import app.content.ContentItem
import app.dispatch.LogHelper
import app.theme.Theme
import common.ReaderEngineComponent
import common.readerEngineComponent
import dagger.internal.Provider
import identity.IdentityFactory
import no.rensavo.BeatApplication
import no.rensavo.sdk.android.reader.view.ReaderView
import okhttp3.OkHttpClient
import reader.telnetro.TelnetroReaderSystem
import reader2.LinkHandler
import reader2.ListenersDispatcher
import reader2.PublicationLoadError
import reader2.ReaderConfig
import reader2.ReaderPageFactory
import reader2.ReaderSystem
import reader2.ReaderViewCallbacks
import reader2.ReaderViewHolderFactory
import reader2.UriListener

/**
 * Start-up task: sets up the app's reading engine (common.readerEngineComponent), which every
 * reader view (ReaderView) takes its controllers and its event dispatcher from.
 */
internal class ReaderEngineInitializer(
    private val okHttpClient: OkHttpClient,
    private val eventDispatcherProvider: Provider<ListenersDispatcher>,
) : ApplicationStartupTask {

    override val priority = 30_000_000

    override fun start(application: BeatApplication) {
        val configuration = ReaderEngineConfiguration(LicensedReaderSystem(okHttpClient))
        LogHelper.info(this, ReaderEngineInitMessage(configuration))
        readerEngineComponent = ReaderEngineComponent(ReaderEngineComponent.Dependencies(configuration), eventDispatcherProvider)
    }
}

/**
 * The Telnetro reading system, built when the first reader view asks for a controller. No licence key
 * is configured for it, and the SDK refuses a blank one (IllegalArgumentException from
 * TelnetroReaderFramework.setLicenseOptions): then the view gets a [RefusedReaderController], and
 * opening a publication ends in the reader's load error.
 */
internal class LicensedReaderSystem(private val okHttpClient: OkHttpClient) : ReaderSystem, ReaderViewHolderFactory {
    private val system = lazy {
        TelnetroReaderSystem(telnetroApiKey = "", telnetroApiSecret = "", identityFactory = object : IdentityFactory {},
                okHttpClient = okHttpClient)
    }

    override val controllerFactory: ReaderViewHolderFactory get() = this

    override fun createViewHolder(listenersDispatcher: ListenersDispatcher, viewGroup: ViewGroup): ReaderViewCallbacks {
        val readerSystem = try {
            system.value
        } catch (refused: IllegalArgumentException) {
            LogHelper.error(this, refused) { "The reading system refused its licence options" }
            return RefusedReaderController(listenersDispatcher, refused)
        }
        return readerSystem.controllerFactory.createViewHolder(listenersDispatcher, viewGroup)
    }
}

/** A reader view's controller when the reading system refused to start: every publication fails to load. */
internal class RefusedReaderController(
    private val dispatcher: ListenersDispatcher,
    private val refusal: Throwable,
) : ReaderViewCallbacks {

    override fun loadPublication(item: ContentItem, startingPosition: String?, decryptorFactory: ReaderPageFactory?, config: ReaderConfig?) {
        dispatcher.dispatchItemResult(item, PublicationLoadError("Unable to load publication for item: " + item.hashCode(), refusal))
    }

    override fun isAtEnd() = false

    override fun applyBackgroundColor(theme: Theme) {}

    override fun close() {}

    override fun notifyReaderReady() {}

    override fun onStart() {}

    override fun openLocator(locator: String) {}

    override fun seekToPageIndex(page: Int) {}

    override fun setOnClickListener(listener: View.OnClickListener?, view: ReaderView) {}

    override fun setErrorListener(handler: LinkHandler) {}

    override fun setEventListener(listener: UriListener?) {}
}
