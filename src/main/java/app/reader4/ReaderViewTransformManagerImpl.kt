/*
 * Implements the reader's view-transform operations by turning each call into a
 * ViewOutgoingRequest sent over the view channel's input. Each suspend method builds one request
 * and sends it with the channel's id. It then waits for the reply and reports the outcome as a
 * TelnetroResult instead of throwing. Each callback overload launches the matching suspend method
 * through CallbackBridge, using this class as the coroutine scope. The canTransform and
 * activeTransform properties are kept exactly as passed in, because none of these methods change
 * them.
 */
package app.reader4

import common.CallbackBridge
import com.telnetro.core.io.TelnetroResult
import com.telnetro.nativebridge.message.view.ViewOutgoingRequest
import com.telnetro.readingsystem.base.ReaderViewTransformManager
import com.telnetro.readingsystem.base.TransformAnimationOptions
import com.telnetro.readingsystem.base.TransformData
import com.telnetro.readingsystem.base.TransformRectZoomOptions
import com.telnetro.readingsystem.exception.TelnetroException
import com.telnetro.readingsystem.exception.toTelnetroException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import scroll.Length
import scroll.LengthUnit
import scroll.Rect2
import app.bridge.handlers.ViewChannel

/**
 * A [ReaderViewTransformManager] that forwards transform requests to the view's native bridge channel.
 **/
internal class ReaderViewTransformManagerImpl(
    override var canTransform: Boolean,
    override var activeTransform: TransformData?,
    private val channel: ViewChannel
) : ReaderViewTransformManager, CoroutineScope {
    /**
     * The callback overloads pass this class to CallbackBridge.launch as its scope, so the
     * coroutines they start get Dispatchers.Main as their context.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    override suspend fun applyTransform(
        data: TransformData?,
        options: TransformAnimationOptions?
    ): TelnetroResult<Unit> {
        // Any Throwable is caught here and turned into a TelnetroException, so callers get an
        // Error result instead of an exception. This covers a failure from requireInput on the
        // channel as well as a failure reported by await.
        return try {
            val outgoingRequest = ViewOutgoingRequest.ApplyTransform(data, options)
            // Success is returned only after await resumes, so the result reflects the reply to
            // the request and not merely that it was sent.
            channel.requireInput().sendRequest(outgoingRequest, channel.channelId).await()
            TelnetroResult.Success(Unit)
        } catch (throwable: Throwable) {
            TelnetroResult.Error(throwable.toTelnetroException())
        }
    }

    override suspend fun removeActiveTransform(
        options: TransformAnimationOptions?
    ): TelnetroResult<Unit> {
        return try {
            // Only the animation options travel with this request; which transform gets removed is
            // left to the receiving side.
            val outgoingRequest = ViewOutgoingRequest.RemoveActiveTransform(options)
            channel.requireInput().sendRequest(outgoingRequest, channel.channelId).await()
            TelnetroResult.Success(Unit)
        } catch (throwable: Throwable) {
            TelnetroResult.Error(throwable.toTelnetroException())
        }
    }

    override suspend fun zoomToClientPosition(
        x: Double,
        y: Double,
        zoom: Double,
        options: TransformAnimationOptions?
    ): TelnetroResult<Unit> {
        return try {
            // x, y and zoom are forwarded as raw doubles with no range check, so values such as a
            // zero or negative zoom reach the other side as given.
            val outgoingRequest = ViewOutgoingRequest.ZoomToClientPosition(x, y, zoom, options)
            channel.requireInput().sendRequest(outgoingRequest, channel.channelId).await()
            TelnetroResult.Success(Unit)
        } catch (throwable: Throwable) {
            TelnetroResult.Error(throwable.toTelnetroException())
        }
    }

    override suspend fun zoomToClientRect(
        rect: Rect2,
        options: TransformRectZoomOptions?
    ): TelnetroResult<Unit> {
        return try {
            // A null options value is passed through unchanged here, unlike in
            // zoomToPublicationViewportRect.
            val outgoingRequest = ViewOutgoingRequest.ZoomToClientRect(rect, options)
            channel.requireInput().sendRequest(outgoingRequest, channel.channelId).await()
            TelnetroResult.Success(Unit)
        } catch (throwable: Throwable) {
            TelnetroResult.Error(throwable.toTelnetroException())
        }
    }

    override suspend fun zoomToPublicationViewportPosition(
        x: Length,
        y: Length,
        zoom: Double,
        options: TransformAnimationOptions?
    ): TelnetroResult<Unit> {
        return try {
            // The x and y positions are Length values, which carry their own units, unlike the
            // plain doubles used by zoomToClientPosition.
            val outgoingRequest = ViewOutgoingRequest.ZoomToPublicationViewportPosition(x, y, zoom, options)
            channel.requireInput().sendRequest(outgoingRequest, channel.channelId).await()
            TelnetroResult.Success(Unit)
        } catch (throwable: Throwable) {
            TelnetroResult.Error(throwable.toTelnetroException())
        }
    }

    override suspend fun zoomToPublicationViewportRect(
        rect: Rect2,
        unit: LengthUnit,
        options: TransformRectZoomOptions?
    ): TelnetroResult<Unit> {
        return try {
            // A null options value is replaced with a default-constructed
            // TransformRectZoomOptions, so this request always carries options.
            val adjustedOptions = if (options == null) TransformRectZoomOptions() else options
            val outgoingRequest = ViewOutgoingRequest.ZoomToPublicationViewportRect(rect, unit, adjustedOptions)
            channel.requireInput().sendRequest(outgoingRequest, channel.channelId).await()
            TelnetroResult.Success(Unit)
        } catch (throwable: Throwable) {
            TelnetroResult.Error(throwable.toTelnetroException())
        }
    }

    /**
     * The suspend applyTransform already returns a result instead of throwing.
     * CallbackBridge.launch receives that result together with onSuccess and onError.
     */
    override fun applyTransform(data: TransformData?, options: TransformAnimationOptions?, onSuccess: () -> Unit, onError: (TelnetroException) -> Unit) {
        CallbackBridge.launch(this, { applyTransform(data, options) }, onSuccess, onError)
    }

    override fun removeActiveTransform(options: TransformAnimationOptions?, onSuccess: () -> Unit, onError: (TelnetroException) -> Unit) {
        CallbackBridge.launch(this, { removeActiveTransform(options) }, onSuccess, onError)
    }

    override fun zoomToClientPosition(x: Double, y: Double, zoom: Double, options: TransformAnimationOptions?, onSuccess: () -> Unit, onError: (TelnetroException) -> Unit) {
        CallbackBridge.launch(this, { zoomToClientPosition(x, y, zoom, options) }, onSuccess, onError)
    }

    override fun zoomToClientRect(rect: Rect2, options: TransformRectZoomOptions?, onSuccess: () -> Unit, onError: (TelnetroException) -> Unit) {
        CallbackBridge.launch(this, { zoomToClientRect(rect, options) }, onSuccess, onError)
    }

    override fun zoomToPublicationViewportPosition(x: Length, y: Length, zoom: Double, options: TransformAnimationOptions?, onSuccess: () -> Unit, onError: (TelnetroException) -> Unit) {
        CallbackBridge.launch(this, { zoomToPublicationViewportPosition(x, y, zoom, options) }, onSuccess, onError)
    }

    /**
     * Here options is non-null, so callers of this overload never hit the null substitution inside
     * the suspend version.
     */
    override fun zoomToPublicationViewportRect(rect: Rect2, unit: LengthUnit, options: TransformRectZoomOptions, onSuccess: () -> Unit, onError: (TelnetroException) -> Unit) {
        CallbackBridge.launch(this, { zoomToPublicationViewportRect(rect, unit, options) }, onSuccess, onError)
    }
}
