package app.network

import kotlinx.coroutines.flow.Flow

/**
 * What the start reads to decide on the profile picker: whether the current account has several
 * registered profiles ([userProfiles]) and which account is current ([accountProvider]).
 */
class NetworkState(val userProfiles: UserProfiles, val accountProvider: AccountProvider) {
    fun interface UserProfiles {
        fun observeRegisteredUsers(accountId: String?): Flow<Boolean?>
    }

    fun interface AccountProvider {
        fun current(): String?
    }
}
