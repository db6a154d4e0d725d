package app.handlers

import app.catalog.PlaybackItemType
import app.playback.progress.PlaybackProgressListener

/** The playback handler of each item type. */
typealias ActionHandlers = Map<PlaybackItemType, PlaybackProgressListener>
