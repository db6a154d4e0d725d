/*
 * Converts progress between a mapping container, the stored ProgressRecord, and Progress or
 * NetworkReport. Each converter is a function object wrapped by MapperRegistry.create. The network
 * converter goes through the registered record-to-progress mapper and then adds the user id.
 */
package report.mapper

import app.mapper.MapperRegistry
import app.model.Progress
import app.progress6.ProgressMappingContainer
import report.network.NetworkReport
import progress.entity.ProgressRecord

internal object ReportMappers {
    internal object ReportToBuilderMapper : (ProgressMappingContainer) -> ProgressRecord {
        /**
         * Copies every listed progress field, with entityId renamed to entityIdentifier, and adds
         * userId and pendingDispatch from the container.
         */
        override fun invoke(p1: ProgressMappingContainer): ProgressRecord {
            return ProgressRecord(
                progressId = p1.progress.id,
                dateChanged = p1.progress.dateChanged,
                entityType = p1.progress.entityType,
                entityIdentifier = p1.progress.entityId,
                userId = p1.userId,
                stopPosition = p1.progress.stopPosition,
                positionSelector = p1.progress.positionSelector,
                positionRatio = p1.progress.positionRatio,
                positionType = p1.progress.positionType,
                pendingDispatch = p1.pendingDispatch
            )
        }
    }

    internal object BuilderToReportMapper : (ProgressRecord) -> Progress {
        /**
         * Keeps only the progress fields and drops userId and pendingDispatch, so a container to
         * record to Progress round trip returns the listed fields unchanged but loses the dispatch
         * flag.
         */
        override fun invoke(p1: ProgressRecord): Progress {
            return Progress(
                id = p1.progressId,
                dateChanged = p1.dateChanged,
                entityId = p1.entityIdentifier,
                entityType = p1.entityType,
                positionRatio = p1.positionRatio,
                positionSelector = p1.positionSelector,
                positionType = p1.positionType,
                stopPosition = p1.stopPosition
            )
        }
    }

    internal object ReportToNetworkMapper : (ProgressRecord) -> NetworkReport {
        override fun invoke(p1: ProgressRecord): NetworkReport {
            return NetworkReport(
                progress = builderToReportMapper.mapper.invoke(p1),
                userId = p1.userId
            )
        }
    }

    internal val reportToBuilderMapper = MapperRegistry.create(ReportToBuilderMapper)
    internal val builderToReportMapper = MapperRegistry.create(BuilderToReportMapper)
    internal val reportToNetworkMapper = MapperRegistry.create(ReportToNetworkMapper)
}
