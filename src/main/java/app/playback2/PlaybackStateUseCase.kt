/*
 * Keeps one untyped target and treats it as a ProgressDao, a PlaybackStateDispatcher or a string
 * depending on the method, so callers must only use methods that match what they passed in. The
 * progress methods log, check the position fields for audio or ebook progress, and then insert,
 * update, rename or delete records through the DAO. syncProgress decides between insert and update
 * by first looking for an existing record. activeStateFlow turns dispatcher states into active
 * flags.
 */
package app.playback2

import app.dispatch.LogHelper
import app.catalog.PlaybackStates
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import report.mapper.ReportMappers
import app.progress6.ProgressMappingContainer
import app.model.Progress
import network.NetworkProgress
import app.playback.progress.PlaybackStateDispatcher
import app.playback.progress.PlaybackStateHolder
import progress.entity.ProgressRecord
import progress.store.ProgressDao
import app.progress.dispatch.SavingProgressLog
import app.progress.dispatch.SelectorPositionMissingLog
import app.progress.dispatch.SelectorRatioMissingLog
import app.progress.dispatch.StopPositionMissingLog
import app.progress.dispatch.UpdateStopPositionMissingLog
import app.progress.dispatch.UpdatingProgressLog
import kotlinx.coroutines.flow.distinctUntilChanged

class PlaybackStateUseCase {
    /**
     * Only kind 1 changes behaviour, in toString; the dispatcher constructor sets 0.
     */
    val kind: Int
    val target: Any?

    // Kind 1 wraps a string target and renders it as "<target>" in toString.
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(playbackStateDispatcher: PlaybackStateDispatcher) {
        kind = 0
        target = playbackStateDispatcher
    }

    /**
     * Returns null when no pending record exists for the item.
     */
    suspend fun loadState(itemId: String): NetworkProgress? = (target as ProgressDao)
        .findPendingProgress(itemId)
        ?.let { ReportMappers.reportToNetworkMapper.transform(it) as NetworkProgress }

    /**
     * distinctUntilChanged drops repeats, so two active states in a row produce a single true.
     */
    fun activeStateFlow(): Flow<Boolean> = (ActiveStateFlow((target as PlaybackStateDispatcher).observeState())).distinctUntilChanged()

    suspend fun syncPlaybackState(
        progress: Progress,
        userId: String,
    ) {
        val mapper = ReportMappers.reportToBuilderMapper
        LogHelper.info(this, SavingProgressLog(progress))
        val positionType = progress.positionType
        val dao = target as ProgressDao
        // A null positionType is treated as audio; any type other than audio or ebook is neither
        // saved nor logged as missing.
        if (positionType == null || positionType == "audio") {
            val stopPosition = progress.stopPosition
            if (stopPosition == null) LogHelper.warn(this, StopPositionMissingLog)
            else
                dao.saveProgress(
                    mapper.transform(ProgressMappingContainer(progress, userId)) as ProgressRecord
                )
        } else if (positionType == "ebook") {
            val selector = progress.positionSelector
            val ratio = progress.positionRatio
            // An ebook record is saved only when both selector and ratio are present; otherwise a
            // warning is logged.
            if (positionType == null || selector == null || ratio == null) LogHelper.warn(this, SelectorPositionMissingLog)
            else dao.saveProgress(mapper.transform(ProgressMappingContainer(progress, userId)) as ProgressRecord)
        }
    }

    // Updates the stored progress when one exists, otherwise stores it as new.
    suspend fun syncProgress(
        progress: Progress,
        userId: String,
    ) {
        val bookmark = (target as ProgressDao).findProgress(progress.entityId, progress.entityType, userId)
        // With no stored record the progress is inserted in full; otherwise only its position
        // fields are updated.
        if (bookmark == null) syncPlaybackState(progress, userId)
        else savePosition(progress, userId)
    }

    suspend fun savePosition(
        progress: Progress,
        userId: String,
    ) {
        LogHelper.info(this, UpdatingProgressLog(progress))
        val positionType = progress.positionType
        val dao = target as ProgressDao
        if (positionType == null || positionType == "audio") {
            val stopPosition = progress.stopPosition
            if (stopPosition == null) LogHelper.warn(this, UpdateStopPositionMissingLog)
            else {
                // The stop position is stored as an Int, so any fractional part is lost.
                val seconds = stopPosition.toInt()
                dao.upsertProgressState(
                    progress.entityId,
                    progress.entityType,
                    userId,
                    seconds,
                    positionType ?: "audio",
                    progress.dateChanged,
                )
            }
        } else if (positionType == "ebook") {
            val selector = progress.positionSelector
            val ratio = progress.positionRatio
            if (positionType == null || selector == null || ratio == null) LogHelper.warn(this, SelectorRatioMissingLog)
            else {
                dao.updatePlaybackPosition(
                    progress.entityId,
                    progress.entityType,
                    userId,
                    selector,
                    ratio.toFloat(),
                    positionType,
                    progress.dateChanged,
                )
            }
        }
    }

    suspend fun updatePlaybackState(
        entityId: String,
        entityType: String,
        itemType: String,
        newId: String?,
    ) {
        // A non-null newId moves the record to that id; a null one deletes the record instead.
        if (newId != null) (target as ProgressDao).updateProgressId(newId, entityId, entityType, itemType)
        else (target as ProgressDao).deleteProgress(entityId, entityType, itemType)
    }

    override fun toString(): String = when (kind) {
        // With kind 1 and a target of "abc", this renders "<abc>".
        1 -> "<${target as String?}>"
        else -> super.toString()
    }

    /**
     * Maps each PlaybackStateHolder to whether its state is in PlaybackStates.activeStates.
     */
    class ActiveStateFlow(private val flow: Flow<PlaybackStateHolder>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) = flow.collect(ActiveStateCollector(collector))

        class ActiveStateCollector<T>(private val collector: FlowCollector<Boolean>) : FlowCollector<T> {
            override suspend fun emit(value: T) = collector.emit(PlaybackStates.activeStates.contains((value as PlaybackStateHolder).state))
        }
    }
}
