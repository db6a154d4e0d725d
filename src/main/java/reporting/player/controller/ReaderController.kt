/*
 * Gives app.reader.ReaderController the name ReaderController in the player controller package.
 */
package reporting.player.controller

typealias ReaderController = app.reader.ReaderController
