package app.nav

/** A home container's navigator: TransitionNavigator, its screens in the container's R.id.container_content. */
typealias ContainerNavigator = TransitionNavigator
