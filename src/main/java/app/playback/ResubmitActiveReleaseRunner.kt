/*
 * Asks the controller's router to play the session with the given resource type; itemType may be
 * null and is passed on unchanged.
 */
package app.playback

import app.catalog.PlaybackItemType
import app.catalog.ResourceType

internal suspend fun ResubmitActiveReleaseRunner(
    controller: BeatPlaybackController,
    sessionId: String,
    type: ResourceType,
    itemType: PlaybackItemType?,
) = controller.router.playWithSource(sessionId, type, itemType)
