package app.screen

import app.userprofile.UserAvatarRepository

/** The profile repository the start and login read ("don't show the profile picker again"). */
class RouterHolder(val router: UserAvatarRepository)
