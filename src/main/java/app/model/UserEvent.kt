package app.model

import java.time.LocalDateTime

/** An event of a user; entity is what it concerns, if anything. */
data class UserEvent(
    val id: String,
    val type: String,
    val time: LocalDateTime?,
    val description: String?,
    val user: UserRef,
    val entity: UserRef?
)
