package app.releasegroup

/** The ids the user's release lists and groups are keyed by (server ids, as strings). */
typealias UserId = String
typealias ReleaseId = String
typealias ReleaseGroupId = String
typealias TrackId = String
