/*
 * Wraps one ReaderController and exposes it unchanged as the interactor property.
 */
package reporting.reader.interactor

import app.reader.ReaderController

class ReaderInteractorHolder(val interactor: ReaderController)
