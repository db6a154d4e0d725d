package app.di

/** Builder of the components of the activity's fragments, sharing the activity's providers. */
class ChildComponentBuilder(
    val appComponent: ApplicationComponent,
    val activityModule: ComponentBuilder,
    val activityComponent: ActivityComponent,
)
