/*
 * Gates a suspend block on per-release access flags read from the local release data source.
 * checkOnlineAccess runs the block unless online access is explicitly disabled. checkOfflineAccess
 * needs an enabled offline entry whose expiration date, if set, is still ahead. Both read their
 * rows through fetchAccess, which yields nothing without a manifest id. On refusal they log a
 * message supplier and return Result.Error without invoking the block.
 */
package app.config

import app.catalog.AccessState
import common.result.Result
import app.error.ErrorResult
import app.error.SuccessResult
import app.mapping.AccessFactory
import app.entity.ApiResponse
import app.release.ReleaseLocalDataSource
import app.dispatch.LogHelper
import java.time.OffsetDateTime

abstract class AccessGate(private val dataSource: ReleaseLocalDataSource) {

    suspend fun <T> checkOnlineAccess(
        externalId: String,
        manifestId: String?,
        block: suspend () -> Result<T>
    ): Result<T> {
        // enabled is null when no row exists or when manifestId is null.
        val onlineAllowed = fetchAccess(
            externalId = externalId,
            accessType = "online_access",
            manifestId = manifestId
        )?.enabled

        val offlineAllowed = fetchAccess(
            externalId = externalId,
            accessType = "offline_access",
            manifestId = manifestId
        )?.enabled

        return when {
            // Order matters: online false with offline true yields SuccessResult(true). Online
            // null or true runs the block, so a missing row allows streaming. Online false with
            // offline false or missing yields SuccessResult(false).
            onlineAllowed == false && offlineAllowed == true -> {
                LogHelper.error(this, OnlineForbiddenMessage)
                Result.Error(SuccessResult(true))
            }

            onlineAllowed != false -> block()

            else -> {
                LogHelper.error(this, OnlineAndOfflineForbiddenMessage)
                Result.Error(SuccessResult(false))
            }
        }
    }

    suspend fun <T> checkOfflineAccess(
        externalId: String,
        manifestId: String?,
        block: suspend () -> Result<T>
    ): Result<T> {
        val offlineAccessResponse = fetchAccess(
            externalId = externalId,
            accessType = "offline_access",
            manifestId = manifestId
        )

        // A row that the factory maps to any other AccessState subtype becomes null here and
        // counts as not allowed.
        val offlineAccess = offlineAccessResponse?.let {
            AccessFactory.featureFromEntity(
                it
            )
        } as? AccessState.OfflineAccess

        // A missing access entry counts as "not allowed".
        val isOfflineAllowed = offlineAccess?.enabled == true


        val expirationDate = offlineAccess
            ?.properties
            ?.expirationDate

        // True when the date is still ahead or none is set; a past date makes it false and blocks
        // below.
        val isOfflineExpired = expirationDate?.isAfter(OffsetDateTime.now()) ?: true

        if (isOfflineAllowed.not() || isOfflineExpired.not()) {
            LogHelper.error(this, OfflineViolation(isOfflineAllowed, expirationDate))
            return Result.Error(
                ErrorResult(
                    2,
                    "Offline access not allowed or expired",
                    null
                )
            )
        }
        return block()
    }

    /** The stored access feature row of the release for the user; a guest (no user) has none. */
    private suspend fun fetchAccess(externalId: String, accessType: String, manifestId: String?): ApiResponse? =
        manifestId?.let { dataSource.getAccess(externalId, it, accessType) }
}
