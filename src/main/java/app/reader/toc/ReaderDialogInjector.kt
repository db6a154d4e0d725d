package app.reader.toc

import actiondialog.AbstractDialogFragment

/**
 * Injection entry point for the reader's sheets that have no Hilt base (ReaderContentDialogFragment,
 * WebViewDialogFragment): the activity's component is cast to it at attach and sets the image loader.
 */
interface ReaderDialogInjector {
    fun injectReaderDialog(fragment: AbstractDialogFragment)
}
