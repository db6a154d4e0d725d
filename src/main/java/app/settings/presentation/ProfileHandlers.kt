package app.settings.presentation

/** Switches to the profile with the given user id (a tap on a profile of the Settings strip). */
typealias SwitchUserProfileHandler = (String) -> Unit

/** Opens the add-profile screen (the add cell of the Settings strip). */
typealias NavigateToAddUserProfileHandler = () -> Unit
