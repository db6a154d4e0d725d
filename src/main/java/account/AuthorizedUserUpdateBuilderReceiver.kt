package account

/** Receiver of an account-update builder; ModelMappers turns it into an AuthorizedUserUpdateDto. */
class AuthorizedUserUpdateBuilderReceiver
