/*
 * Wraps reader view navigation calls as suspendable callable objects. Each object holds its
 * ReaderViewImpl and any arguments, and invoking it runs the matching goTo, goToStart, next or
 * previous call and returns that call's result.
 */
package app.reader4

import com.telnetro.readingsystem.base.ReaderPublicationNavigationItem
import com.telnetro.readingsystem.base.ReaderViewGotoOptions
import locator.ContentLocator

/**
 * The locator and options are fixed at construction, so a later invocation goes to the target
 * given then.
 */
internal class GoToLocationContinuation(
    private val readerView: ReaderViewImpl,
    private val locator: ContentLocator,
    private val options: ReaderViewGotoOptions
) {
    suspend operator fun invoke() = readerView.goTo(locator, options)
}

internal class GoToItemContinuation(
    private val readerView: ReaderViewImpl,
    private val item: ReaderPublicationNavigationItem,
    private val options: ReaderViewGotoOptions
) {
    suspend operator fun invoke() = readerView.goTo(item, options)
}

/**
 * Unlike the GoTo continuations, this class and the two below take no arguments besides the view.
 */
internal class GoToStartReference(private val receiver: ReaderViewImpl) {
    suspend operator fun invoke() = receiver.goToStart()
}

internal class NextReference(private val receiver: ReaderViewImpl) {
    suspend operator fun invoke() = receiver.next()
}

internal class PreviousReference(private val receiver: ReaderViewImpl) {
    suspend operator fun invoke() = receiver.previous()
}
