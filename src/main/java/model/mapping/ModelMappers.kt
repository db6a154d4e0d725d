/*
 * Converts report and dispatch-info data between the dispatch-layer types and their entity types
 * through four mappers built by MapperRegistry.build, whose lambdas resolve names such as reportId
 * and report against the object being mapped. The mappers come in opposite pairs. bookMapper
 * flattens a ReportEnvelope's nested Report into one ReportEntity, and bookDetailMapper groups the
 * values back into a Report. shelfMapper and shelfItemMapper copy reportId and retryAttempt in
 * each direction. Every value is copied unchanged and matched by name, so adding a field to one
 * side means editing both mappers of its pair.
 */
package model.mapping

import app.model.Report
import app.mapper.DataMapper as Mapper
import app.mapper.MapperRegistry
import report.DispatchInfoEntity
import report.ReportEntity
import report.dispatch.DispatchInfo
import report.dispatch.ReportEnvelope

/**
 * Mappers for app and data models.
 */
internal object ModelMappers {

    /**
     * Maps [ReportEnvelope] to [ReportEntity].
     */
    public val bookMapper: Mapper<ReportEnvelope, ReportEntity> = MapperRegistry.build {

        // reportId is read from the envelope itself, and every other value is read from the nested
        // report. For example, report.action becomes the entity's action.
        ReportEntity(
            reportId = reportId,
            action = report.action,
            version = report.version,
            time = report.time,
            userId = report.userId,
            deviceId = report.deviceId,
            offline = report.offline,
            entityType = report.entityType,
            entityId = report.entityId,
            sentTime = report.sentTime,
            preview = report.preview,
            shop = report.shop,
            speed = report.speed,
            startPosition = report.startPosition,
            stopPosition = report.stopPosition,
            totalLen = report.totalLen,
            readerPositionRatio = report.readerPositionRatio,
            readerPositionSelector = report.readerPositionSelector,
            timeConsumed = report.timeConsumed,
            context = report.context,
            isTerminal = report.isTerminal,
        )
    }

    /**
     * Maps [ReportEntity] to [ReportEnvelope].
     */
    public val bookDetailMapper: Mapper<ReportEntity, ReportEnvelope> = MapperRegistry.build {

        // This reverses bookMapper: every column except reportId is gathered into a new Report
        // nested inside the envelope.
        ReportEnvelope(
            reportId = reportId,
            report = Report(
                action = action,
                version = version,
                time = time,
                userId = userId,
                deviceId = deviceId,
                offline = offline,
                entityType = entityType,
                entityId = entityId,
                sentTime = sentTime,
                preview = preview,
                shop = shop,
                speed = speed,
                startPosition = startPosition,
                stopPosition = stopPosition,
                totalLen = totalLen,
                readerPositionRatio = readerPositionRatio,
                readerPositionSelector = readerPositionSelector,
                timeConsumed = timeConsumed,
                context = context,
                isTerminal = isTerminal,
            )
        )
    }

    /**
     * Maps [DispatchInfoEntity] to [DispatchInfo].
     */
    public val shelfMapper: Mapper<DispatchInfoEntity, DispatchInfo> = MapperRegistry.build {

        // Only reportId and retryAttempt are mapped here, copied as they are with no default or
        // increment applied.
        DispatchInfo(
            reportId = reportId,
            retryAttempt = retryAttempt
        )
    }

    /**
     * Maps [DispatchInfo] to [DispatchInfoEntity].
     */
    public val shelfItemMapper: Mapper<DispatchInfo, DispatchInfoEntity> = MapperRegistry.build {

        // This mirrors shelfMapper and keeps reportId and retryAttempt unchanged on the way back
        // to the entity.
        DispatchInfoEntity(
            reportId = reportId,
            retryAttempt = retryAttempt
        )
    }
}
