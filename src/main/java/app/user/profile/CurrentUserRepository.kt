package app.user.profile

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

/** The signed-in profile's id, as the profile use cases read it: the account's profiles' holder. */
typealias CurrentUserRepository = ProfileRepositoryHolder

/** The signed-in profile's id; waits while no one is signed in. */
val CurrentUserRepository.currentUserId: Flow<String> get() = getUserIdFlow().filterNotNull()
