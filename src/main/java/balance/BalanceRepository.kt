package balance

import app.api2.ApiCallSupport
import app.api2.ApiService
import app.cache.CacheEvent
import app.catalog.Balance
import app.catalog.CurrencyUnit
import app.config.SettingsStore
import app.error.AuthError
import common.result.Result
import common.result.toUnit

/**
 * The user's balances (GET users/{uid}/balances). A fetch keeps them in [store] under
 * [BALANCES_KEY], where the My Books screens observe them (credits.LoadUserCreditsLambda reduces
 * the list to its XCR amount).
 */
class BalanceRepository(
    private val apiClient: ApiService,
    private val runner: ApiCallSupport,
    val store: SettingsStore
) {

    /** Fetches the balances of [userId] and stores them; a null user gives AuthError. */
    suspend fun resolve(userId: String?): Result<Unit> {
        userId ?: return Result.Error(AuthError())
        val result = runner.api({ body, _ ->
            body.balances.map { dto ->
                Balance(dto.amount, CurrencyUnit.values().firstOrNull { it.name == dto.currency.uppercase() } ?: CurrencyUnit.UNKNOWN)
            }
        }) { apiClient.getUserBalances(userId) }
        if (result is Result.Success) store.put(CacheEvent(BALANCES_KEY, result.data))
        return result.toUnit()
    }

    companion object {
        const val BALANCES_KEY = "key_balances"
    }
}
