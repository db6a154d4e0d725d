package app.di

/** The activity-retained component: lives as long as the activity's view-model store. */
class ComponentBuilder(val appComponent: ApplicationComponent)
