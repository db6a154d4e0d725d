package app.userprofile

/** The user endpoints (features, tracking id, credentials, sign-up) under the name their request lambdas use. */
typealias UserRemoteDataSource = AccountRepository
