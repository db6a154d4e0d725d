/*
 * Holds the native end of the message link with the reader web page. Requests and notifications
 * are wrapped in envelopes with ids from one counter and passed to onNotification, or held in a
 * queue until BridgeFlushAction marks the bridge started. Each request gets a CompletableDeferred,
 * stored by id in pendingResponses. Construction wires the configured channels to this bridge and
 * sends the engine its license configuration, so the API key and secret must already be set.
 * BridgeDestroyAction later clears this shared state; after that, requests fail at once and
 * notifications are not sent.
 */
package app.webbridge

import kotlinx.coroutines.CompletableDeferred
import android.util.Log
import app.bridge.handlers.AnnotationLayerChannel
import app.bridge.handlers.NativeAudioPlayerChannel
import app.bridge.handlers.NativeBridgeChannels
import app.bridge.handlers.RandomAccessDataSourceChannel
import app.bridge.handlers.ReaderPublicationClient
import app.bridge.handlers.SearchIteratorClient
import app.bridge.handlers.SyncMediaChannel
import app.bridge.handlers.TtsChannel
import app.bridge.handlers.ViewChannel
import app.bridge.json.NativeBridgeJson
import app.reader4.LicenseConfig
import com.telnetro.nativebridge.message.NativeBridgeChannelId
import com.telnetro.nativebridge.message.NativeBridgeEnvelope
import com.telnetro.nativebridge.message.NativeBridgeMessage
import com.telnetro.nativebridge.message.NativeEnvelopeType
import com.telnetro.nativebridge.message.console.ConsoleNotification
import com.telnetro.nativebridge.message.console.ConsoleNotificationLogType
import com.telnetro.nativebridge.message.readingsystemengine.ReadingSystemEngineLicenseOptions
import com.telnetro.nativebridge.message.readingsystemengine.ReadingSystemEngineOutgoingNotification
import com.telnetro.nativebridge.message.readingsystemengine.WebClientOptions
import com.telnetro.readingsystem.base.TelnetroReaderFramework
import com.telnetro.readingsystem.exception.ApiKeyNotSetException
import com.telnetro.readingsystem.exception.BridgeDestroyedException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * This file exposes the [NativeBridge] message channel.
 */

/**
 * A representation of the native side of the communication channel between the native code and the
 * reader user interface.
 */
internal class NativeBridge(
  internal val config: NativeBridgeChannels,
  onStart: () -> Unit,
  onNotification: ((NativeBridgeEnvelope) -> Unit)?,
) : MessageChannel, CoroutineScope {

  /**
   * A flag indicating if bridge should handle outgoing messages immediately or store them in an outgoing message queue.
   * The flag is set to true when the bridge is started, right before `onStart` is called.
   */
  internal var started: Boolean = false

  /**
   * A flag indicating if bridge has been destroyed.
   */
  internal var destroyed: Boolean = false

  /**
   * Deferreds for requests still waiting for a reply, keyed by request id.
   */
  internal val pendingResponses = HashMap<Int, CompletableDeferred<NativeBridgeMessage>>()
  /**
   * Envelopes dispatched before start, kept in order; BridgeFlushAction drains and clears them.
   */
  internal val queue = ArrayList<NativeBridgeEnvelope>()
  internal var onNotification: ((NativeBridgeEnvelope) -> Unit)? = onNotification
  internal val onStart: () -> Unit
  /**
   * Shared by requests and notifications: if a request takes 1, the next notification takes 2.
   */
  private var nextId = 1

  internal val ttsChannel: TtsChannel
  internal val searchChannel: SearchIteratorClient
  internal val nativeAudioPlayerChannel: NativeAudioPlayerChannel
  internal val viewChannel: ViewChannel
  internal val dataSourceHandler: RandomAccessDataSourceChannel
  internal val annotationLayerChannel: AnnotationLayerChannel
  internal val readerPublicationChannel: ReaderPublicationClient
  internal val syncMediaChannel: SyncMediaChannel

  /**
   * Coroutines launched in this scope run on the Android main thread.
   */
  override val coroutineContext: CoroutineContext
    get() = Dispatchers.Main

  init {
    ttsChannel = config.auxiliaryChannel;
    searchChannel = config.readerDocumentSearchChannel
    nativeAudioPlayerChannel = config.nativeAudioPlayerChannel
    viewChannel = config.viewChannel
    dataSourceHandler = config.randomAccessChannel
    annotationLayerChannel = config.annotationLayerChannel
    readerPublicationChannel = config.readerPublicationChannel
    syncMediaChannel = config.syncMediaTimelineChannel
    
    // Points every listed channel's input at this bridge, so those channels send through it.
    for (cfg in config.channels) {
      cfg.input = this
    }

    this.onStart = onStart

    // Construction fails with ApiKeyNotSetException when either license credential is missing.
    val apiKey = LicenseConfig.apiKey
      ?: throw ApiKeyNotSetException()

    val apiSecret = LicenseConfig.apiSecret
      ?: throw ApiKeyNotSetException()

    val licenseOptions = ReadingSystemEngineLicenseOptions(licenseApiKey = apiKey, licenseApiSecret = apiSecret)

    val msg = ReadingSystemEngineOutgoingNotification.Configuration(
      licenseOptions = licenseOptions,
      shouldSendRandomAccessFetchedNotification = false,
      webClientOptions = WebClientOptions(
        acceptWasmForCFI = true,
        useSharedArrayBuffer = false,
      )
    )

    // Runs after the loop above, so the engine channel's input is already set if that channel is
    // listed in config.channels. A notification that this bridge dispatches now is queued, because
    // started is still false.
    config.readingSystemEngineChannel.requireInput().sendNotification(msg, NativeBridgeChannelId.READING_SYSTEM_ENGINE)
  }

  override fun sendRequest(
    message: NativeBridgeMessage,
    channelId: NativeBridgeChannelId
  ): CompletableDeferred<NativeBridgeMessage> {
    // A destroyed bridge hands back a deferred that has already failed, and uses no id.
    if(destroyed) {
      return CompletableDeferred<NativeBridgeMessage>().apply {
        completeExceptionally(BridgeDestroyedException());
      };
    }
    val requestId = nextId++
    val envelope = NativeBridgeEnvelope(
      type = NativeEnvelopeType.REQUEST,
      id = requestId,
      data =  message,
      channelId = channelId,
    )
    val pending = CompletableDeferred<NativeBridgeMessage>()
    // Registered before dispatch, so the deferred exists by the time a reply for this id can be
    // handled.
    pendingResponses[requestId] = pending
    dispatch(envelope);
    return pending;
  }

  /**
   * Runs the block only while the bridge is alive. After destroy it logs a warning to the debug
   * log when debugging is enabled, and clears pendingResponses.
   */
  fun runIfActive(run: ()->Unit) {
    if(!destroyed) {
      run();
    } else {
      val msg = ConsoleNotification(
        logType = ConsoleNotificationLogType.WARN,
        message = "Bridge was destroyed, create new instance of TelnetroReadingSystemView in order to use the reader!",
      );
      if(TelnetroReaderFramework.debugEnabled) {
        Log.d("TelnetroWebViewConsole", NativeBridgeJson.toJson(msg));
      }
      pendingResponses.clear();
    }
  }

  fun dispatch(envelope: NativeBridgeEnvelope) {
    // Queue messages until the bridge has officially started
    if (started) {
      // With no onNotification set, as after destroy, the envelope is dropped.
      onNotification?.invoke(envelope)
    } else {
      queue.add(envelope)
    }
  }

  override fun sendNotification(
    message: NativeBridgeMessage,
    channelId: NativeBridgeChannelId
  ) {
    runIfActive {
      val id = nextId++
      dispatch(
        NativeBridgeEnvelope(
          type = NativeEnvelopeType.NOTIFICATION,
          id = id,
          data = message,
          channelId = channelId
        )
      )
    }
  }
}
