package app.reader.toc

import actiondialog.AbstractDialogFragment
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Injection entry point for the sheets that have no Hilt base (the reader's contents and web sheets,
 * the bookmark, purchase and share sheets): at attach, the activity's component sets the image loader.
 */
interface ReaderDialogInjector {
    fun injectReaderDialog(fragment: AbstractDialogFragment)
}

/** Has the activity's component inject this sheet (called from its onAttach). */
fun AbstractDialogFragment.injectFromActivity() =
    ((requireActivity() as GeneratedComponentManager<*>).generatedComponent() as ReaderDialogInjector)
        .injectReaderDialog(this)
