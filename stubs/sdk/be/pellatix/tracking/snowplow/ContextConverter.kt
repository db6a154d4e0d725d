// Stand-in for the tracking SDK (be.pellatix), which no registry serves: this type is written from the app's calls to it.
package be.pellatix.tracking.snowplow

/** Turns event attributes into contexts; a context it cannot read becomes an error from [errorFactory]. */
class ContextConverter(val errorFactory: ErrorFactory)
