/*
 * Builds an AdjustSpeed event from the current player data and account, then hands it to send;
 * when no player data loads, nothing is sent.
 */
package no.rensavo.analytics.tracker

/**
 * Coroutine body for [AmplitudeEventTracker.logAdjustSpeed].
 */
internal suspend fun AmplitudeEventTracker.logAdjustSpeedCoroutine(speed: Float) {
    val data = loadPlayerData() ?: return
    val account = loadAccount(data)
    // The speed goes through toString before becoming a BigDecimal, so 1.1f becomes 1.1 rather
    // than the float's full binary expansion.
    send(
        AmplitudeEvent.AdjustSpeed(
            playbackRate = speed.toString().toBigDecimal(),
            narratorId = data.mainNarrator?.actorId,
            narratorName = data.mainNarrator?.actorName,
            releaseId = data.release.id,
            releaseTitle = data.release.title,
            isbn = extractIsbn(data.externalIds),
            genres = data.genres.joinWithComma(),
            authorId = data.mainAuthor?.actorId,
            authorName = data.mainAuthor?.actorName,
            seriesId = account?.id,
            seriesTitle = account?.name,
        )
    )
}
