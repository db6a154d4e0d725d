package sdk.progresssync.event

/**
 * What a position is synced under: the entity (a release, a track) and the user it belongs to.
 * A broker's [sdk.progresssync.broker.AccountState] makes one for each item the player or reader shows.
 */
data class SyncEvent(val entityType: String, val entityId: String, val userId: String)
