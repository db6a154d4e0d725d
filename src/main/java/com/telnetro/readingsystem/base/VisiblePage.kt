package com.telnetro.readingsystem.base

import app.reading.layout.PageSpreadSlot
import locator.ContentLocator
import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.exception.TelnetroException
import scroll.Rect2

/**
 * Each operation comes in two forms. The suspending one reports failure through the returned
 * TelnetroResult, and the other reports through the onSuccess or onError callbacks.
 */
interface VisiblePage {

    val rangeLocator: ContentLocator

    val startLocator: ContentLocator

    val pageSpreadSlot: PageSpreadSlot

    val boundingClientRect: Rect2

    val readerDocumentIndexInSpine: Int

    /**
     * Fetches rects for all visible content on the page.
     */
    suspend fun fetchRectsForVisibleContent(locator: ContentLocator? = null, options: VisibleContentRectsOptions = VisibleContentRectsOptions()): TelnetroResult<VisibleContentRectsResultData>

    /**
     * Fetches rects for all visible content on the page.
     */
    fun fetchRectsForVisibleContent(locator: ContentLocator? = null, options: VisibleContentRectsOptions = VisibleContentRectsOptions(), onSuccess: (VisibleContentRectsResultData) -> Unit, onError: (TelnetroException) -> Unit)

    /**
     * Sets the content selection to the given locator.
     */
    suspend fun setContentSelection(locator: ContentLocator): TelnetroResult<Unit>

    /**
     * Sets the content selection to the given locator.
     */
    fun setContentSelection(locator: ContentLocator, onSuccess: () -> Unit, onError: (TelnetroException) -> Unit)
}
