/*
 * Wraps a single ReaderController in a holder exposing it read-only.
 */
package app.controller

import app.readercontrol.ReaderController

public class ControllerHolder(
    public val controller: ReaderController,
)
