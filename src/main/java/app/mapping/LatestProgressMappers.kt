package app.mapping

import app.entity.ReleaseTrackProgressRecord
import app.playback.progress.LatestPlaybackProgress

/** A release's own progress record as its latest progress ([ReleaseProgressMapper]: the local position). */
val toReleaseLatestProgress: (ReleaseTrackProgressRecord) -> LatestPlaybackProgress = ReleaseProgressMapper

/** A context's progress record as its latest progress ([AudiobookPositionMapper]: the remote position). */
val toContextLatestProgress: (ReleaseTrackProgressRecord) -> LatestPlaybackProgress = AudiobookPositionMapper
