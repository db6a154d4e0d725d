// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.exception.TelnetroException
import scroll.Length
import scroll.LengthUnit
import scroll.Rect2

/** Zoom and pan of the reader view. */
interface ReaderViewTransformManager {
    var canTransform: Boolean
    var activeTransform: TransformData?

    suspend fun applyTransform(data: TransformData?, options: TransformAnimationOptions? = null): TelnetroResult<Unit>
    fun applyTransform(data: TransformData?, options: TransformAnimationOptions?, onSuccess: () -> Unit, onError: (TelnetroException) -> Unit)

    suspend fun removeActiveTransform(options: TransformAnimationOptions? = null): TelnetroResult<Unit>
    fun removeActiveTransform(options: TransformAnimationOptions?, onSuccess: () -> Unit, onError: (TelnetroException) -> Unit)

    suspend fun zoomToClientPosition(x: Double, y: Double, zoom: Double, options: TransformAnimationOptions? = null): TelnetroResult<Unit>
    fun zoomToClientPosition(x: Double, y: Double, zoom: Double, options: TransformAnimationOptions?, onSuccess: () -> Unit, onError: (TelnetroException) -> Unit)

    suspend fun zoomToClientRect(rect: Rect2, options: TransformRectZoomOptions? = null): TelnetroResult<Unit>
    fun zoomToClientRect(rect: Rect2, options: TransformRectZoomOptions?, onSuccess: () -> Unit, onError: (TelnetroException) -> Unit)

    suspend fun zoomToPublicationViewportPosition(x: Length, y: Length, zoom: Double, options: TransformAnimationOptions? = null): TelnetroResult<Unit>
    fun zoomToPublicationViewportPosition(x: Length, y: Length, zoom: Double, options: TransformAnimationOptions?, onSuccess: () -> Unit, onError: (TelnetroException) -> Unit)

    suspend fun zoomToPublicationViewportRect(rect: Rect2, unit: LengthUnit, options: TransformRectZoomOptions? = null): TelnetroResult<Unit>
    fun zoomToPublicationViewportRect(rect: Rect2, unit: LengthUnit, options: TransformRectZoomOptions, onSuccess: () -> Unit, onError: (TelnetroException) -> Unit)
}
