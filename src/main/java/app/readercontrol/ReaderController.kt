/*
 * Lets code in this package name the reader's controller type without an import.
 */
package app.readercontrol

typealias ReaderController = app.reader.ReaderController
